/*
 * Forwards the game's account calls to one IUser plugin that SySdk.newPlugin builds from a class
 * name, through a single shared instance. Until init has set a plugin, each forwarding call does
 * nothing, isSupport answers false, isNeedCallSuper answers true and getExtraData answers an empty
 * string.
 */
package com.suyousdk;

import android.app.Activity;

import com.dravirel.sdk.IUser;
import com.dravirel.sdk.UserExtraData;
import com.dravirel.sdk.listener.CustomListener;
import com.dravirel.sdk.log.SyLog;

import org.json.JSONObject;

/**
 * Hands the game's account calls to the user plugin that the SDK's config names.
 */
public class SyUser {
	private static final SyUser instance = new SyUser();
	private IUser user;

	public static SyUser getInstance() {
		return instance;
	}

	void init(Activity activity, String pluginClass) throws Exception {
		// Cleared first so that if newPlugin throws, every call sees no plugin rather than the
		// previous one.
		user = null;
		user = SySdk.newPlugin(IUser.class, pluginClass, activity);
	}

	public IUser getIUser() {
		return user;
	}

	public void login() {
		// While the channel's init is pending the plugin cannot log in yet; SySdk runs the login
		// when the init finishes.
		if (user != null && !SySdk.getInstance().deferLogin())
			user.login();
	}

	public void logout() {
		if (user != null)
			user.logout();
	}

	public void exit() {
		if (user != null)
			user.exit();
	}

	public void submitExtraData(UserExtraData extraData) {
		if (user != null)
			user.submitExtraData(extraData);
	}

	public boolean isSupport(String method) {
		return user != null && user.isSupportMethod(method);
	}

	public boolean isNeedCallSuper(String funcName) {
		return user == null || user.isNeedCallSuper(funcName);
	}

	public String getExtraData(String name, JSONObject params) {
		return user == null ? "" : user.getExtraData(name, params);
	}

	/**
	 * Writes func into the caller's params object before handing it on as a string. Success (code
	 * 0) is reported as soon as the plugin call returns; an unsupported name gives code -1 with a
	 * msg. If params is null, or the JSON work or the plugin call throws, the error is only
	 * printed and the listener hears nothing.
	 */
	public void customExtraData(String name, JSONObject params, CustomListener listener) {
		JSONObject result = new JSONObject();
		try {
			result.put("func", name);
			if (isSupport(name)) {
				params.put("func", name);
				user.customExtraData(params.toString());
				result.put("code", 0);
				listener.success(result);
			} else {
				SyLog.i("SySdk", "customExtraData " + name + " not supported by the channel");
				result.put("code", -1);
				result.put("msg", "not supported: " + name);
				listener.fail(result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
