package com.flamingo.sdk.access;

/** Stand-in for the Guopan channel SDK (com.flamingo.sdk.access): no network, see GPApiFactory. */
public interface IGPUserObsv {
	void onFinish(GPUserResult result);
}
