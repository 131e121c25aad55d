package com.dravirel.sdk.listener;

import com.dravirel.sdk.PayParams;
import com.dravirel.sdk.verify.SyAccount;

import org.json.JSONObject;

/**
 * Hears the SDK server's answers for a plugin.
 */
public interface HelpListener {
	void account(SyAccount account);

	void order(PayParams payParams, JSONObject order);
}
