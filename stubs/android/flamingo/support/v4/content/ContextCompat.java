package android.flamingo.support.v4.content;

import android.content.Context;
import android.os.Process;

/**
 * Stand-in for the support library that the Guopan channel SDK bundles: the platform's own
 * permission check.
 */
public class ContextCompat {
	public static int checkSelfPermission(Context context, String permission) {
		return context.checkPermission(permission, Process.myPid(), Process.myUid());
	}
}
