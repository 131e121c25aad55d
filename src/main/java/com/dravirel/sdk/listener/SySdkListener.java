/*
 * Callbacks from SySdk to the game's side; SySdk checks for a null listener before each call, so
 * calls made before setSDKListener are dropped.
 */
package com.dravirel.sdk.listener;

import com.dravirel.sdk.InitResult;
import com.dravirel.sdk.PayResult;
import com.dravirel.sdk.verify.SyAccount;
import com.dravirel.sdk.verify.SyToken;

/**
 * What the SDK tells the game.
 */
public interface SySdkListener {
	void onInitResult(InitResult result);

	/**
	 * Called on the main thread; a failed verification gives a token with isSuc false and empty
	 * strings.
	 */
	void onAuthResult(SyToken token);

	void onPayResult(PayResult result);

	void onLoginResult(String result);

	void onLogout();

	void onSwitchAccount();

	void onSwitchAccount(SyAccount account);

	void onCustomData(String key, String data);

	/**
	 * SySdk sends 1001 once the privacy agreement is accepted and 11 when an order request fails.
	 */
	void onResult(int code, String message);
}
