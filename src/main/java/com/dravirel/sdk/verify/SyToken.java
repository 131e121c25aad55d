package com.dravirel.sdk.verify;

/**
 * The SDK server's answer to a verification; not a success when it refused or did not answer.
 */
public class SyToken {
	private final boolean suc;
	private final String userID;
	private final String token;
	private final String username;

	public SyToken(boolean suc, String userID, String token, String username) {
		this.suc = suc;
		this.userID = userID;
		this.token = token;
		this.username = username;
	}

	public boolean isSuc() { return suc; }
	public String getUserID() { return userID; }
	public String getToken() { return token; }
	public String getUsername() { return username; }
}
