package com.dravirel.sdk.plugin;

import android.app.Activity;
import android.util.Log;

import com.dravirel.sdk.IAnalytics;
import com.suyousdk.SySdk;

import java.util.HashMap;
import java.util.Map;

/**
 * The analytics plugins that the SDK's config names: "analytics.NAME" for each named one and
 * "adAnalytics" for the ad attribution. Each is made once, when first asked for.
 */
public class Analytics {
	private static final Analytics instance = new Analytics();
	private final Map<String, IAnalytics> plugins = new HashMap<String, IAnalytics>();
	private Activity activity;

	public static Analytics getInstance() {
		return instance;
	}

	public void init(Activity activity) {
		this.activity = activity;
		plugins.clear();
	}

	public IAnalytics getAnalytics(String name) {
		return plugin("analytics." + name);
	}

	public IAnalytics getAdAnalytics() {
		return plugin("adAnalytics");
	}

	private IAnalytics plugin(String key) {
		IAnalytics plugin = plugins.get(key);
		String cls = plugin == null ? SySdk.getInstance().getSDKParams().getString(key) : null;
		if (cls != null) {
			try {
				plugin = SySdk.newPlugin(IAnalytics.class, cls, activity);
				plugins.put(key, plugin);
			} catch (Exception e) {
				Log.e("Analytics", "cannot create " + cls, e);
			}
		}
		return plugin;
	}
}
