package com.dravirel.sdk.listener;

import org.json.JSONObject;

/**
 * Hears how a custom call to the user plugin went.
 */
public interface CustomListener {
	void success(JSONObject jsonObject);

	void fail(JSONObject jsonObject);
}
