package com.flamingo.sdk.access;

/** Stand-in for the Guopan channel SDK (com.flamingo.sdk.access): no network, see GPApiFactory. */
public class GPUploadPlayerInfoResult {
	public int mResultCode;

	public GPUploadPlayerInfoResult(int mResultCode) {
		this.mResultCode = mResultCode;
	}
}
