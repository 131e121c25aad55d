package com.suyousdk;

import android.app.Activity;

import com.dravirel.sdk.IPay;
import com.dravirel.sdk.PayParams;

/**
 * Hands purchases to the pay plugin that the SDK's config names.
 */
public class SyPay {
	private static final SyPay instance = new SyPay();
	private IPay pay;

	public static SyPay getInstance() {
		return instance;
	}

	void init(Activity activity, String pluginClass) throws Exception {
		pay = null;
		pay = SySdk.newPlugin(IPay.class, pluginClass, activity);
	}

	public void pay(Activity activity, PayParams params) {
		if (pay != null)
			pay.pay(activity, params);
	}
}
