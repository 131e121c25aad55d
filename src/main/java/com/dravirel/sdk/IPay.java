package com.dravirel.sdk;

import android.app.Activity;

/**
 * The pay plugin of a channel, named in the SDK's config.
 */
public interface IPay {
	boolean isSupportMethod(String method);

	void pay(Activity activity, PayParams params);
}
