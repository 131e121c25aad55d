package com.dravirel.sdk;

import org.json.JSONObject;

/**
 * The user plugin of a channel, named in the SDK's config.
 */
public interface IUser {
	void login();

	void logout();

	void switchLogin();

	void exit();

	void submitExtraData(UserExtraData extraData);

	void customExtraData(String strParams);

	boolean isSupportMethod(String method);

	String getExtraData(String name, JSONObject params);

	boolean isNeedCallSuper(String funcName);
}
