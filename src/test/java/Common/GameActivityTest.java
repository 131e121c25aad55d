/*
 * Runs the game's MainActivity under Robolectric and checks it end to end: startup with the
 * privacy dialog, lifecycle, input, memory, screen and orientation events, and the calls the game
 * makes as JSON with module and func keys. Calls go in through GameCallInto, CallStringFunc and
 * CallIntFunc. Answers are read from what the game heard on the Unity log tag. Each test begins
 * with startGame, which clicks through the privacy dialog first.
 */
package Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dravirel.AppTest;
import com.dravirel.mrzj.MainActivity;
import com.unity3d.player.UnityPlayer;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileInputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDisplay;

public class GameActivityTest extends AppTest {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	private MainActivity startGame() throws Exception {
		// setup takes the activity through create, start and resume and makes it visible, so the
		// privacy dialog is already up when acceptPrivacy clicks it.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		acceptPrivacy();
		return activity;
	}

	private String string(String module, String func, String more) {
		// The request is built by concatenation, so more must be empty or start with a comma and
		// hold ready JSON pairs, as in ,"bright":51.
		return activity.CallStringFunc("{\"module\":\"" + module + "\",\"func\":\"" + func + "\"" + more + "}");
	}

	private int integer(String module, String func) {
		return activity.CallIntFunc("{\"module\":\"" + module + "\",\"func\":\"" + func + "\"}");
	}

	private void call(String module, String func, String more) {
		activity.GameCallInto("{\"module\":\"" + module + "\",\"func\":\"" + func + "\"" + more + "}");
		// Idling the main looper runs any work the call posted before the test reads what the game
		// heard.
		idle();
	}

	@Test
	public void startShowsUnityInitsTheSdkAndStartsCrashReportAfterPrivacy() throws Exception {
		startGame();
		assertTrue(((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		assertTrue(logs("SDKDelegate").contains("privacy got accepted"));
		// accepted once: a later start goes on without asking
		Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		// Splitting with limit -1 keeps trailing empty parts, so the piece count minus one is the
		// number of matches. Two means the second start logged acceptance again without a click.
		assertEquals(2, logs("SDKDelegate").split("privacy got accepted", -1).length - 1);
	}

	@Test
	public void lifecycleInputAndMemoryReachUnity() throws Exception {
		startGame();
		// The heard sequence expects the restart to reach the game as start, and a focus gain
		// between resume and the focus loss sent next.
		controller.pause().stop().restart().resume();
		activity.onWindowFocusChanged(false);
		assertTrue(heard().contains("pause\nstop\nstart\nresume\nwindowFocusChanged true\nwindowFocusChanged false\n"));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
		activity.dispatchKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), "ab", 0, 0));
		activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// Four events are injected: key down, key up, the multiple-character key event carrying
		// "ab", and the touch.
		assertEquals(4, heard().split("injectEvent", -1).length - 1);
		activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
		// RUNNING_LOW is not passed on as low memory. RUNNING_CRITICAL and onLowMemory each are,
		// which gives the count of two below.
		assertFalse(heard().contains("lowMemory"));
		activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
		activity.onLowMemory();
		assertEquals(2, heard().split("lowMemory", -1).length - 1);
		Bundle state = new Bundle();
		controller.saveInstanceState(state);
		assertTrue(state.containsKey("android:viewHierarchyState"));
		controller.pause().stop().destroy();
		// Destroy is heard last, as quit.
		assertTrue(heard().endsWith("quit\n"));
	}

	@Test
	public void aNewScreenSizeIsReportedOnce() throws Exception {
		startGame();
		ShadowDisplay display = shadowOf(activity.getWindowManager().getDefaultDisplay());
		display.setWidth(1000);
		display.setHeight(500);
		// The same 1000x500 configuration arrives twice but the size is reported once. Only the
		// width change to 800 reports again.
		activity.onConfigurationChanged(activity.getResources().getConfiguration());
		activity.onConfigurationChanged(activity.getResources().getConfiguration());
		display.setWidth(800);
		activity.onConfigurationChanged(activity.getResources().getConfiguration());
		String heard = heard();
		assertEquals(1, heard.split("\"width\":1000,\"height\":500", -1).length - 1);
		assertTrue(heard.contains("\"func\":\"OnFoldingScreenChange\",\"data\":\"{\"width\":800,\"height\":500}\""));
		assertEquals(3, heard.split("configurationChanged", -1).length - 1); // every change reaches Unity
	}

	@Test
	public void orientationQueryAnswersTheSideThePhoneIsTurnedTo() throws Exception {
		startGame();
		// The answer follows the last switching angle: 90 degrees gives 4, 10 degrees leaves the 4
		// in place, and 270 gives 3 again.
		assertEquals(3, integer("SystemData", "OrientationChanged"));
		((EngineActivity) activity).mOrientationListener.onOrientationChanged(90);
		assertEquals(4, integer("SystemData", "OrientationChanged"));
		((EngineActivity) activity).mOrientationListener.onOrientationChanged(10);
		assertEquals(4, integer("SystemData", "OrientationChanged"));
		((EngineActivity) activity).mOrientationListener.onOrientationChanged(270);
		assertEquals(3, integer("SystemData", "OrientationChanged"));
	}

	@Test
	public void batteryChangesReachTheGameUntilDestroy() throws Exception {
		startGame();
		call("BatteryModule", "Init", "");
		// Level 30 of scale 50 reaches the game as 60, which is 30 * 100 / 50.
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 30)
				.putExtra(BatteryManager.EXTRA_SCALE, 50).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING);
		activity.sendBroadcast(battery);
		idle();
		assertTrue(heard().contains("\"func\":\"BatteryChanged\",\"data\":\"{\"level\":60,\"charging\":true}\""));
		controller.pause().stop().destroy();
		// After destroy no receiver is left for the battery intent, so the registration made by
		// Init does not outlive the activity.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(battery).isEmpty());
	}

	@Test
	public void wavIsConvertedToMp3() throws Exception {
		startGame();
		File wav = new File(activity.getFilesDir(), "voice.wav");
		File mp3 = new File(activity.getFilesDir(), "voice.mp3");
		// 8000 mono 16-bit samples at 8000 Hz make one second. DataOutputStream writes big-endian,
		// so each header field is byte-reversed to the little-endian order WAV uses.
		int samples = 8000;
		DataOutputStream out = new DataOutputStream(new FileOutputStream(wav));
		out.writeBytes("RIFF");
		// The RIFF size is the 36 header bytes after this field plus 16000 data bytes, giving
		// 16036.
		out.writeInt(Integer.reverseBytes(36 + samples * 2));
		out.writeBytes("WAVEfmt ");
		out.writeInt(Integer.reverseBytes(16));
		out.writeShort(Short.reverseBytes((short) 1));
		out.writeShort(Short.reverseBytes((short) 1));
		out.writeInt(Integer.reverseBytes(8000));
		// The byte rate is 8000 samples * 2 bytes = 16000, and the block align that follows is 2
		// bytes per mono frame.
		out.writeInt(Integer.reverseBytes(16000));
		out.writeShort(Short.reverseBytes((short) 2));
		out.writeShort(Short.reverseBytes((short) 16));
		out.writeBytes("data");
		out.writeInt(Integer.reverseBytes(samples * 2));
		for (int i = 0; i < samples; i++)
			out.writeShort(Short.reverseBytes((short) (8000 * Math.sin(i * 2 * Math.PI * 440 / 8000))));
		out.close();
		call("ChatSpeaker", "Convert", ",\"wavPath\":\"" + wav + "\",\"mp3Path\":\"" + mp3 + "\"");
		byte[] head = new byte[3];
		FileInputStream in = new FileInputStream(mp3);
		in.read(head);
		in.close();
		assertTrue(mp3.length() > 500);
		// An MP3 starts either with an ID3 tag or with a frame sync byte of 0xFF.
		assertTrue(new String(head, "ISO-8859-1").equals("ID3") || (head[0] & 0xff) == 0xff);
	}

	@Test
	public void brightnessIsSetOnTheWindowAndReadFromTheSettings() throws Exception {
		startGame();
		call("SystemBright", "SetBright", ",\"bright\":51");
		// 51 of the 0–255 range gives the window brightness fraction 0.2.
		assertEquals(0.2f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
		Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
		// GetBright reads the system setting, not the window value set above.
		assertEquals(200, integer("SystemBright", "GetBright"));
	}

	@Test
	public void clipboardGetsTheText() throws Exception {
		startGame();
		call("SystemData", "Clipboard", ",\"data\":\"邀请码 42\"");
		ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("邀请码 42", cm.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void recordPermissionAnswersOneWhenGrantedElseTheRequestsResult() throws Exception {
		startGame();
		call("SDKSystem", "RecordPermission", "");
		assertEquals(MainActivity.REQUEST_RECORD_PERMISSION, shadowOf(activity).getLastRequestedPermission().requestCode);
		String[] audio = {Manifest.permission.RECORD_AUDIO};
		// Each permission result is answered to the game: data 0 when denied, 1 when granted.
		activity.onRequestPermissionsResult(0, audio, new int[]{PackageManager.PERMISSION_DENIED});
		assertTrue(heard().contains("\"func\":\"RecordPermission\",\"data\":\"0\""));
		activity.onRequestPermissionsResult(0, audio, new int[]{PackageManager.PERMISSION_GRANTED});
		assertTrue(heard().contains("\"func\":\"RecordPermission\",\"data\":\"1\""));
		// Once the permission is granted the call answers 1 straight away, which makes two such
		// answers in total.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(audio);
		call("SDKSystem", "RecordPermission", "");
		assertEquals(2, heard().split("RecordPermission\",\"data\":\"1\"", -1).length - 1);
	}

	@Test
	public void savePhotoPutsTheImageInTheGallery() throws Exception {
		startGame();
		File png = new File(activity.getFilesDir(), "shot.png");
		FileOutputStream out = new FileOutputStream(png);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		call("SDKSystem", "SavePhoto", ",\"path\":\"" + png + "\"");
		// Saving runs in the background, so the test polls for the answer instead of reading it
		// once.
		assertTrue(await("Unity", "\"func\":\"SavePhoto\",\"data\":\"1\""));
		Cursor row = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
		assertTrue(row.moveToFirst());
		assertEquals("shot.png", row.getString(row.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)));
	}

	@Test
	public void crashTestsArmTheCrashCheck() throws Exception {
		startGame();
		activity.InitBuglySDK();
		assertTrue(logs("BuglySDK").contains("InitBuglySDK"));
		call("SDKSystem", "CrashEvent", ",\"value\":\"boss fight\"");
		EngineCallback.CrashCheck(activity); // not armed: returns
		for (String crash : new String[]{"CrashMake", "CrashMakeANR", "CrashMakeNative"}) {
			call("SDKSystem", crash, "");
			assertTrue(logs("SDKDelegate").contains(crash + " Start!"));
			EngineCallback.CrashCheck(null); // armed, no activity: disarms
			EngineCallback.CrashCheck(activity);
			call("SDKSystem", crash, "");
			// With the check armed again, each kind of crash must surface as a
			// NullPointerException from CrashCheck.
			try {
				EngineCallback.CrashCheck(activity);
				throw new AssertionError("no crash after " + crash);
			} catch (NullPointerException expected) {
			}
		}
	}

	@Test
	public void systemQueriesAnswer() throws Exception {
		startGame();
		// Empty until READ_PHONE_STATE is granted and the telephony service has an IMEI.
		assertEquals("", string("SDKSystem", "GetIMEI", ""));
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setImei("86012345");
		assertEquals("86012345", string("SDKSystem", "GetIMEI", ""));

		assertEquals("com.shyw.yzy.guopan", string("SDKSystem", "GetPackageName", ""));
		assertEquals(1, integer("SystemData", "GetApkVersionCode"));
		String obbDir = android.os.Environment.getExternalStorageDirectory() + "/Android/obb/com.shyw.yzy.guopan/";
		// With no OBB file present, the path names version 0. Once a main.1 file exists in the
		// folder, that file is returned instead.
		assertEquals(obbDir + "main.0.com.shyw.yzy.guopan.obb", string("SDKSystem", "GetObbPath", ""));
		new File(obbDir).mkdirs();
		new File(obbDir + "main.1.com.shyw.yzy.guopan.obb").createNewFile();
		assertEquals(obbDir + "main.1.com.shyw.yzy.guopan.obb", string("SDKSystem", "GetObbPath", ""));

		assertTrue(string("SDKSystem", "GetPhoneInfo", "").contains("\"sdk\":35"));
		string("SDKSystem", "GetSimulatorType", "");
		assertTrue(heard().contains("\"func\":\"GetSimulatorType\",\"data\":\"0\""));
		// An emulator-like build fingerprint turns the answer from 0 to 1.
		ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/user/release-keys");
		string("SDKSystem", "GetSimulatorType", "");
		assertTrue(heard().contains("\"func\":\"GetSimulatorType\",\"data\":\"1\""));
		assertEquals(0, integer("SystemData", "GetSafeTop"));
	}

	@Test
	public void installAppHandsTheApkToTheInstallerThroughTheProvider() throws Exception {
		startGame();
		File apk = new File(activity.getFilesDir(), "update.apk");
		// A file that does not exist yet gives an empty answer and starts no activity.
		assertEquals("", string("SDKSystem", "InstallApp", ",\"data\":\"" + apk + "\""));
		assertNull(shadowOf(activity).getNextStartedActivity());
		FileOutputStream out = new FileOutputStream(apk);
		out.write("PK-apk".getBytes());
		out.close();
		string("SDKSystem", "InstallApp", ",\"data\":\"" + apk + "\"");
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		Uri uri = install.getData();
		// The APK reaches the installer as a content URI of the app's file provider, and the bytes
		// read back through it are the ones written.
		assertEquals("com.shyw.yzy.guopan.fileprovider.sygame", uri.getAuthority());
		byte[] read = new byte[6];
		activity.getContentResolver().openInputStream(uri).read(read);
		assertEquals("PK-apk", new String(read));
	}
}
