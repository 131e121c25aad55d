/*
 * Registers a single battery receiver on the application context and turns each battery intent
 * into a JSON message with level and charging, sent to the game through EngineCallback. The
 * receiver lives in a static field, so repeated InitBatteryState calls do nothing until
 * UnRegisterReceiver clears it.
 */
package Device;

import Common.EngineCallback;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import org.json.JSONObject;

/**
 * Reports the battery's level (percent) and charging state to the game on every change.
 */
public class BatteryData {
	private static BroadcastReceiver receiver;

	public static void InitBatteryState(Activity activity) {
		if (receiver != null)
			return;
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
				int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
				int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
				try {
					JSONObject obj = new JSONObject();
					// Scaled to percent with integer division: level 45 with scale 50 gives 90; a
					// scale of 0 or below sends the raw level.
					obj.put("level", scale > 0 ? level * 100 / scale : level);
					// A full battery also counts as charging.
					obj.put("charging", status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL);
					EngineCallback.Do("BatteryModule", "BatteryChanged", obj.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		// ACTION_BATTERY_CHANGED is sticky, so the receiver runs once right after registering,
		// with the current state.
		activity.getApplicationContext().registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	public static void UnRegisterReceiver(Activity activity) {
		if (receiver == null)
			return;
		activity.getApplicationContext().unregisterReceiver(receiver);
		// Clearing the field lets a later InitBatteryState register again.
		receiver = null;
	}
}
