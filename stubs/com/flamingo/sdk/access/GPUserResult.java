package com.flamingo.sdk.access;

/** Stand-in for the Guopan channel SDK (com.flamingo.sdk.access): no network, see GPApiFactory. */
public class GPUserResult {
	public int mErrCode;

	public GPUserResult(int mErrCode) {
		this.mErrCode = mErrCode;
	}
}
