package com.flamingo.sdk.access;

/** Stand-in for the Guopan channel SDK (com.flamingo.sdk.access): no network, see GPApiFactory. */
public class GPSDKInitResult {
	public int mInitErrCode;

	public GPSDKInitResult(int mInitErrCode) {
		this.mInitErrCode = mInitErrCode;
	}
}
