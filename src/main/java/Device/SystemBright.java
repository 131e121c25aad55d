/*
 * Sets this window's brightness on the UI thread and reads the system brightness setting.
 */
package Device;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * This window's brightness and the system's brightness setting, both on the 0-255 scale.
 */
public class SystemBright {
	public static void SetBright(final Activity activity, final int bright) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
				// Maps 0-255 onto the window's 0-1 range, so 128 gives about 0.502; the value is
				// not clamped.
				lp.screenBrightness = bright / 255f;
				activity.getWindow().setAttributes(lp);
			}
		});
	}

	public static int getSystemBrightness(Activity activity) {
		// Returns 0 when the setting cannot be read.
		return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
	}
}
