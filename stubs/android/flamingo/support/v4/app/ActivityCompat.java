package android.flamingo.support.v4.app;

import android.app.Activity;
import android.flamingo.support.v4.content.ContextCompat;

/**
 * Stand-in for the support library that the Guopan channel SDK bundles: the platform's own
 * permission calls.
 */
public class ActivityCompat extends ContextCompat {
	public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
		activity.requestPermissions(permissions, requestCode);
	}
}
