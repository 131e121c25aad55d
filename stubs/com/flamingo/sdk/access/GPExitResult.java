package com.flamingo.sdk.access;

/** Stand-in for the Guopan channel SDK (com.flamingo.sdk.access): no network, see GPApiFactory. */
public class GPExitResult {
	public int mResultCode;

	public GPExitResult(int mResultCode) {
		this.mResultCode = mResultCode;
	}
}
