/*
 * Base for the Robolectric tests. It starts activities, runs the main looper, and reads back
 * messages logged under a tag through ShadowLog. Text sent to the game is read from the Unity tag,
 * with escaped quotes and slashes undone so tests can match plain JSON. The await helpers wait for
 * background work by idling the looper and sleeping 20 ms, up to 250 times, about five seconds.
 */
package com.dravirel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.dravirel.sdk.server.SdkServer;
import com.flamingo.sdk.access.GPApiFactory;
import com.suyousdk.SySdk;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Starts activities as the app does and reads what the game hears (the Unity stand-in's log). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected <T extends Activity> T start(Class<T> cls) throws Exception {
		T activity = Robolectric.buildActivity(cls).setup().get();
		// Starts SdkServer with the server value from the SDK params, once the activity is set up.
		SdkServer.start(SySdk.getInstance().getSDKParams().getString("server"));
		return activity;
	}

	@After
	public void resetStandIns() {
		// These GPApiFactory fields are static and outlive a test in the same JVM, so each test
		// resets them.
		GPApiFactory.sPay = false;
		GPApiFactory.sLastPayment = null;
		GPApiFactory.sLastPlayerInfo = null;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String logs(String tag) {
		StringBuilder text = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			text.append(item.msg).append('\n');
		return text.toString();
	}

	protected static String heard() {
		return logs("Unity").replace("\\\"", "\"").replace("\\/", "/");
	}

	/** Waits (running the main looper) until the background work has logged text under tag. */
	protected static boolean await(String tag, String text) throws InterruptedException {
		return await(tag, text, 1);
	}

	protected static boolean await(String tag, String text, int times) throws InterruptedException {
		for (int i = 0; i < 250; i++) {
			idle();
			// With limit -1 the piece count is the match count plus one, so more than times pieces
			// means at least times matches.
			if (logs(tag).replace("\\\"", "\"").split(java.util.regex.Pattern.quote(text), -1).length > times)
				return true;
			Thread.sleep(20);
		}
		return false;
	}

	protected static String awaitToast() throws InterruptedException {
		for (int i = 0; i < 250 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(20);
			idle();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void click(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		idle();
	}

	protected static void acceptPrivacy() {
		// The privacy dialog shown at start is the latest alert, so clicking its positive button
		// accepts it.
		click(AlertDialog.BUTTON_POSITIVE);
	}
}
