package com.dravirel.sdk.plugin;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.dravirel.sdk.IAnalytics;

import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for the analytics services that can't be had here (the "shushu" data analytics and the
 * ad attribution): it logs each tracked event with its name and properties, and keeps a distinct
 * id, made once and stored, as its answer to GetTaDistinctId; other names get "".
 */
public class LogAnalytics implements IAnalytics {
	private final SharedPreferences prefs;

	public LogAnalytics(Activity activity) {
		prefs = activity.getSharedPreferences("analytics", Activity.MODE_PRIVATE);
	}

	@Override
	public void customExtraData(String json) {
		try {
			JSONObject event = new JSONObject(json);
			String name = event.optString("event_name", event.optString("func"));
			JSONObject properties = event.optJSONObject("properties");
			Log.i("Analytics", "track " + name + " " + (properties != null ? properties : event));
		} catch (Exception e) {
			Log.e("Analytics", "not an event: " + json);
		}
	}

	@Override
	public String customExtraDataRet(String name) {
		if (!"GetTaDistinctId".equals(name))
			return "";
		String id = prefs.getString("distinct_id", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString("distinct_id", id).apply();
		}
		return id;
	}
}
