package com.dravirel.sdk.verify;

/**
 * The channel's signed-in account, sent to the SDK server for verification.
 */
public class SyAccount {
	private String sdkUserID;
	private String token;
	private String sdkUsername;

	public String getSdkUserID() { return sdkUserID; }
	public void setSdkUserID(String sdkUserID) { this.sdkUserID = sdkUserID; }
	public String getToken() { return token; }
	public void setToken(String token) { this.token = token; }
	public String getSdkUsername() { return sdkUsername; }
	public void setSdkUsername(String sdkUsername) { this.sdkUsername = sdkUsername; }
}
