package com.dravirel.sdk;

import org.json.JSONObject;

/**
 * A user plugin with nothing to add: no extra data, and the activity's own state handling kept.
 */
public abstract class UserAdapter implements IUser {
	@Override
	public String getExtraData(String name, JSONObject params) {
		return "";
	}

	@Override
	public boolean isNeedCallSuper(String funcName) {
		return true;
	}
}
