/*
 * Passes tag and message straight to Log.i.
 */
package com.dravirel.sdk.log;

import android.util.Log;

public class SyLog {
	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
