/*
 * Drives one scripted session: run builds and sets up the chosen activity, starts the SDK server
 * at the URL from the SDK config, then reads the call file and, for each line, either clicks a
 * view or dialog button or calls the named one-String method on the activity by reflection. After
 * setup and after every line, settle pumps the main looper and prints only what is new since the
 * previous settle, which it tracks in the three fields. Output lines start with "> " for a played
 * call, "< " for what came back and "! " when a click found no target.
 */
package launch;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.dravirel.sdk.server.SdkServer;
import com.suyousdk.SySdk;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, its host: com.dravirel.mrzj.MainActivity (or, with
 * -Dapp=channel, the channel demo), then plays the game's calls from the file -Dcalls names, one a
 * line: "GameCallInto|CallStringFunc|CallIntFunc|CallBoolFunc JSON" or "click ID-NAME|BUTTON-TEXT".
 * It prints each answer, each message the game receives, the channel's and the analytics' calls,
 * toasts, dialogs and started activities.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
	/**
	 * Index of the first ShadowLog entry not yet printed; settle moves it to the log's size, so
	 * each entry is printed at most once.
	 */
	private int logsSeen;
	/**
	 * The intent seen at the previous settle, compared by identity so a peeked intent is not
	 * printed twice.
	 */
	private Intent lastIntent;
	/**
	 * The latest dialog at the previous settle; a dialog is reported only when it differs from
	 * this one.
	 */
	private Dialog lastDialog;

	@Test
	public void run() throws Exception {
		// Any value of the app property other than "channel", or none at all, picks the game's
		// activity.
		Class<? extends Activity> cls = "channel".equals(System.getProperty("app"))
				? com.dravirel.channel.MainActivity.class : com.dravirel.mrzj.MainActivity.class;
		Activity activity = Robolectric.buildActivity(cls).setup().get();
		// getSDKParams is only filled by SySdk.init, so this relies on that init having run during
		// setup; otherwise it returns null and this line throws.
		SdkServer.start(SySdk.getInstance().getSDKParams().getString("server"));
		// Settling before any call prints startup output, such as the privacy dialog or its
		// result, ahead of the first call.
		settle(activity);
		String file = System.getProperty("calls");
		// Without the calls property the list is empty, so the run only starts the app, settles
		// once and stops the server.
		List<String> lines = file == null ? java.util.Collections.<String>emptyList()
				: Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8);
		for (String line : lines) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			System.out.println("> " + line);
			// Only the first space splits the line, so JSON with spaces stays whole: "CallIntFunc
			// {"a": 1}" gives verb CallIntFunc and arg {"a": 1}, and a line with no space gives an
			// empty arg.
			int space = line.indexOf(' ');
			String verb = space < 0 ? line : line.substring(0, space);
			String arg = space < 0 ? "" : line.substring(space + 1).trim();
			if (verb.equals("click")) {
				click(activity, arg);
			} else {
				// getMethod finds only public methods with exactly one String parameter; an
				// unknown verb throws NoSuchMethodException and ends the run before the server is
				// stopped.
				Method method = activity.getClass().getMethod(verb, String.class);
				Object answer = method.invoke(activity, arg);
				// Void methods print nothing; a null answer from any other method prints as
				// "null".
				if (method.getReturnType() != void.class)
					System.out.println("< answer: " + answer);
			}
			settle(activity);
		}
		SdkServer.stop();
	}

	/**
	 * Tries the argument first as a view id name in the app's package, then as the exact text of a
	 * visible button on the latest showing AlertDialog, checked positive, negative, then neutral.
	 */
	private void click(Activity activity, String what) {
		// getIdentifier gives 0 for an unknown name, and a known id may have no view in the
		// current layout, so both are checked.
		int id = activity.getResources().getIdentifier(what, "id", activity.getPackageName());
		if (id != 0 && activity.findViewById(id) != null) {
			activity.findViewById(id).performClick();
			return;
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog instanceof AlertDialog && dialog.isShowing()) {
			for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
				Button button = ((AlertDialog) dialog).getButton(which);
				if (button != null && button.getVisibility() == View.VISIBLE && what.contentEquals(button.getText())) {
					button.performClick();
					return;
				}
			}
		}
		System.out.println("! nothing to click: " + what);
	}

	/** Runs the main looper until the background work (the SDK server's answers) has come back. */
	private void settle(Activity activity) throws InterruptedException {
		// Ten rounds of idle plus a 50 ms sleep give worker threads about half a second to post
		// back, and each later idle runs what they posted.
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
		for (; logsSeen < logs.size(); logsSeen++) {
			ShadowLog.LogItem item = logs.get(logsSeen);
			// Unity lines starting with UnitySendMessage lose that prefix and its space; GPApi and
			// Analytics lines keep their tag; all other entries are skipped.
			if (item.tag.equals("Unity") && item.msg.startsWith("UnitySendMessage"))
				System.out.println("< game hears: " + item.msg.substring("UnitySendMessage ".length()));
			else if (item.tag.equals("GPApi") || item.tag.equals("Analytics"))
				System.out.println("< " + item.tag + ": " + item.msg);
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Reported once: only when the latest dialog is showing and is not the one recorded at the
		// previous settle.
		if (dialog != null && dialog.isShowing() && dialog != lastDialog)
			System.out.println("< dialog shown: " + shadowOf(dialog).getTitle());
		lastDialog = dialog;
		// Toasts are reset at the end of every settle, so any toast found here was shown since the
		// previous settle.
		if (ShadowToast.getLatestToast() != null)
			System.out.println("< toast: " + ShadowToast.getTextOfLatestToast());
		// peek leaves the intent queued, so the same one returns next time and the identity check
		// keeps it from being printed again.
		Intent intent = shadowOf(activity).peekNextStartedActivity();
		if (intent != null && intent != lastIntent)
			System.out.println("< started: " + intent);
		lastIntent = intent;
		ShadowToast.reset();
	}
}
