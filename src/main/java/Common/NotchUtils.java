package Common;

import android.app.Activity;
import android.content.res.Resources;

/**
 * Notch height for phones that report it as a system dimension rather than a display cutout.
 */
public class NotchUtils {
	public static int getNotchHeight(Activity activity) {
		Resources res = activity.getResources();
		int id = res.getIdentifier("notch_height", "dimen", "android");
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}
}
