/*
 * Builds a JSON description of the device from Build fields, and flags an emulator when known
 * substrings appear in its fingerprint, model, hardware or product name.
 */
package Emulator;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describes the phone and tells emulators from real phones by their Build fields.
 */
public class EmulatorHelper {
	public interface OnEmulatorListener {
		void onResult(boolean isEmulator);
	}

	public static String getDeviceInfo() throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("brand", Build.BRAND);
		obj.put("model", Build.MODEL);
		obj.put("release", Build.VERSION.RELEASE);
		obj.put("sdk", Build.VERSION.SDK_INT);
		return obj.toString();
	}

	public static void isEmulator(Context context, OnEmulatorListener listener) {
		// String.valueOf turns a null field into "null", so lower-casing never meets null.
		String fingerprint = String.valueOf(Build.FINGERPRINT).toLowerCase();
		String model = String.valueOf(Build.MODEL).toLowerCase();
		String hardware = String.valueOf(Build.HARDWARE).toLowerCase();
		String product = String.valueOf(Build.PRODUCT).toLowerCase();
		// One match is enough: hardware "ranchu" alone makes the result true.
		boolean emulator = fingerprint.startsWith("generic") || fingerprint.contains("emulator")
				|| model.contains("emulator") || model.contains("android sdk built for")
				|| hardware.equals("goldfish") || hardware.equals("ranchu") || hardware.contains("vbox")
				|| product.startsWith("sdk") || product.contains("vbox") || product.contains("emulator");
		// The listener is called synchronously on the caller's thread, before this method returns.
		listener.onResult(emulator);
	}
}
