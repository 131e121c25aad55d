package com.flamingo.sdk.access;

/** Stand-in for the Guopan channel SDK (com.flamingo.sdk.access): no network, see GPApiFactory. */
public class GPPayResult {
	public int mErrCode;

	public GPPayResult(int mErrCode) {
		this.mErrCode = mErrCode;
	}
}
