package com.dravirel.mrzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;

import com.dravirel.AppTest;
import com.dravirel.sdk.server.SdkServer;
import com.dravirel.sdk.verify.SyAccount;
import com.flamingo.sdk.access.GPApiFactory;
import com.suyousdk.SySdk;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

public class SdkPlatformTest extends AppTest {
	/**
	 * A JSON fragment with no braces, spliced after the type field, so call can wrap it into one
	 * object.
	 */
	private static final String ROLE = "\"user_id\":\"u1\",\"real_server\":3,\"server_name\":\"s3\",\"role_id\":\"r1\","
			+ "\"role_name\":\"hero\",\"reg_time\":1559562975,\"role_level\":\"12\",\"balance\":50,\"vip\":2";
	private MainActivity activity;

	@Before
	public void startGame() throws Exception {
		activity = start(MainActivity.class);
		acceptPrivacy();
	}

	/**
	 * Builds {"module":"SDKPlatform","func":func plus more}, so more must be empty or start with a
	 * comma. For example, ("FCM", ",\"min\":30") gives
	 * {"module":"SDKPlatform","func":"FCM","min":30}. The idle afterwards lets the posted work run
	 * before a test asserts.
	 */
	private void call(String func, String more) {
		activity.GameCallInto("{\"module\":\"SDKPlatform\",\"func\":\"" + func + "\"" + more + "}");
		idle();
	}

	@Test
	public void loginIsVerifiedByTheServerAndReachesTheGame() throws Exception {
		call("LoginRequest", "");
		assertTrue(await("Unity", "\"func\":\"LoginRequest\",\"data\":\"{\"checkLogin\":1,\"uid\":\"guopan_10001\",\"channel\":\"guopan\""));
	}

	@Test
	public void loginAskedDuringTheChannelsInitRunsWhenItFinishes() throws Exception {
		SySdk.getInstance().setNeedInitFinish();
		call("LoginRequest", "");
		// The sleep and idle give a login that is not held back time to reach the game, so the
		// assertFalse that follows proves it was held.
		Thread.sleep(200);
		idle();
		assertFalse(heard().contains("LoginRequest"));
		SySdk.getInstance().setInitFinish();
		assertTrue(await("Unity", "\"func\":\"LoginRequest\""));
	}

	@Test
	public void refusedVerificationShowsTheToastOnly() throws Exception {
		SySdk.getInstance().account(new SyAccount());
		assertEquals("获取用户信息失败，请重新登陆", awaitToast());
		assertFalse(heard().contains("LoginRequest"));
	}

	@Test
	public void logoutReachesTheChannelAndTheGame() {
		call("LoginRequest", "");
		call("LoginOut", "");
		assertTrue(heard().contains("\"func\":\"LoginOut\",\"data\":\"{}\""));
	}

	@Test
	public void roleDataIsMappedAndUploadedByTheChannel() {
		// Type 101 must upload nothing, so sLastPlayerInfo stays null.
		call("SubmitExtendData", ",\"type\":101," + ROLE);
		assertNull(GPApiFactory.sLastPlayerInfo);
		// Pairs of game type and the channel type expected for it: 102 stays 102, 103 becomes 100,
		// 104 becomes 101, and both 106 and 107 become 103.
		String[][] cases = {{"102", "102"}, {"103", "100"}, {"104", "101"}, {"106", "103"}, {"107", "103"}};
		for (String[] c : cases) {
			call("SubmitExtendData", ",\"type\":" + c[0] + "," + ROLE);
			assertEquals(Integer.parseInt(c[1]), GPApiFactory.sLastPlayerInfo.mType);
		}
		assertEquals("hero", GPApiFactory.sLastPlayerInfo.mPlayerNickName);
		// The numeric real_server 3 arrives as the string server id "3".
		assertEquals("3", GPApiFactory.sLastPlayerInfo.mServerId);
	}

	private static final String PAY = ",\"balance\":60,\"pay_money\":60,\"product_id\":\"p6\",\"product_name\":\"60元宝\","
			+ "\"role_id\":\"r1\",\"role_level\":10,\"role_name\":\"hero\",\"real_server\":\"1\",\"server_name\":\"s1\",\"vip\":\"0\"";

	@Test
	public void payTakesThePlatformFromTheParamElseFromConfigAndBuys() throws Exception {
		// The platform is looked up in order. First it comes from the plat parameter of
		// notify_url; next from platname, trimmed, so " abc " gives abc; with neither, guopan is
		// expected.
		call("PayRequest", PAY + ",\"notify_url\":\"http://pay.example/notify?plat=xyz\"");
		assertTrue(await("SDKDelegate", "plat=xyz"));
		call("PayRequest", PAY + ",\"platname\":\" abc \",\"notify_url\":\"http://pay.example/notify\"");
		assertTrue(await("SDKDelegate", "plat=abc"));
		call("PayRequest", PAY);
		assertTrue(await("SDKDelegate", "plat=guopan"));
		// pay_money 60 reaches the channel as price 6.0.
		assertTrue(await("GPApi", "buy 60元宝 6.0 ", 3));
		assertEquals(6.0f, GPApiFactory.sLastPayment.mItemPrice, 0.001f);
		assertFalse(GPApiFactory.sLastPayment.mSerialNumber.isEmpty());
		// The order's serial number is expected in both mSerialNumber and mReserved.
		assertEquals(GPApiFactory.sLastPayment.mSerialNumber, GPApiFactory.sLastPayment.mReserved);
		// With the server stopped the order can't be made. sLastPayment is cleared first, so the
		// assertNull below shows that buy was never called.
		SdkServer.stop();
		GPApiFactory.sLastPayment = null;
		call("PayRequest", PAY);
		assertTrue(await("SDKDelegate", "message:order failed"));
		assertNull(GPApiFactory.sLastPayment);
	}

	@Test
	public void exitResendsTheRoleAsExitAndEndsTheGame() {
		call("SubmitExtendData", ",\"type\":102," + ROLE);
		call("SDKExit", "");
		// Exit resends the last role, submitted as 102, with type 103 before the activity finishes
		// and the process is killed.
		assertEquals(103, GPApiFactory.sLastPlayerInfo.mType);
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void audioPermissionAnswersOneWhenGrantedAndZeroWhenDenied() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		call("RequestAudioPermission", "");
		assertTrue(heard().contains("\"func\":\"RequestAudioPermission\",\"data\":\"1\""));

		// Denied with no rationale: the explanation dialog comes first, and the permission request
		// it makes uses a code other than REQUEST_RECORD_PERMISSION. That is why the result below
		// is fed back with the captured code.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
		call("RequestAudioPermission", "");
		click(AlertDialog.BUTTON_POSITIVE); // the explanation's confirm button
		int code = shadowOf(activity).getLastRequestedPermission().requestCode;
		assertTrue(code != MainActivity.REQUEST_RECORD_PERMISSION);
		activity.onRequestPermissionsResult(code, new String[]{Manifest.permission.RECORD_AUDIO},
				new int[]{PackageManager.PERMISSION_DENIED});
		idle();
		click(AlertDialog.BUTTON_POSITIVE); // denied for good: the settings dialog's settings button
		assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				shadowOf(activity).getNextStartedActivity().getAction());
		assertTrue(heard().contains("\"func\":\"RequestAudioPermission\",\"data\":\"0\""));
		assertFalse(heard().contains("RecordPermission\""));
		assertFalse(activity.isFinishing());

		// denied once, may be asked again: no settings dialog
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
		call("RequestAudioPermission", "");
		click(AlertDialog.BUTTON_POSITIVE);
		activity.onRequestPermissionsResult(code, new String[0], new int[0]); // interrupted
		idle();
		// Splitting with limit -1 keeps trailing pieces, so n occurrences give n+1 pieces. 2 means
		// one "0" from each denial.
		assertEquals(2, heard().split("RequestAudioPermission\",\"data\":\"0\"", -1).length - 1);
		// Drains every started activity and checks that none is the app details settings screen.
		for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; )
			assertFalse(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(started.getAction()));
	}

	@Test
	public void fcmAnswersWithTheChannelsReply() {
		call("FCM", ",\"min\":30");
		// The channel's FCM reply, code -1, is passed to the game under FCMRequest, not FCM.
		assertTrue(heard().contains("\"func\":\"FCMRequest\",\"data\":\"{\"func\":\"fcm\",\"code\":-1"));
	}

	@Test
	public void otherCallsGoToTheChannelsCustomCall() {
		// Functions with no handler of their own go to SySdk's customExtraData, which logs them
		// under the tag SySdk.
		call("CallGM", "");
		call("ShowUserCenter", "");
		call("Share", ",\"text\":\"hi\"");
		String log = logs("SySdk");
		assertTrue(log.contains("customExtraData CallGM"));
		assertTrue(log.contains("customExtraData ShowUserCenter"));
		assertTrue(log.contains("customExtraData Share"));
	}

	@Test
	public void specialDataAndTrackingReachTheAnalytics() {
		call("SubmitSpecialData", ",\"event_name\":\"level_up\",\"properties\":{\"level\":5}");
		call("TATrack", ",\"event_name\":\"pay_open\"");
		assertTrue(logs("Analytics").contains("track level_up {\"level\":5}"));
		assertTrue(logs("Analytics").contains("track pay_open"));
	}

	@Test
	public void marketAndUrlOpenTheirViewers() {
		call("OpenMarket2", ",\"marketPackageName\":\"com.market\",\"errMsg\":\"no market\"");
		Intent market = shadowOf(activity).getNextStartedActivity();
		// The market Uri always names the app's own package; marketPackageName only picks the
		// store app that opens it.
		assertEquals("market://details?id=com.shyw.yzy.guopan", market.getDataString());
		assertEquals("com.market", market.getPackage());
		call("OpenUrl", ",\"url\":\"https://example.com/a\",\"pkgName\":\"com.browser\"");
		// Read from the application rather than the activity, because that is where the url intent
		// is started.
		Intent url = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("https://example.com/a", url.getDataString());
		assertEquals("com.browser", url.getPackage());
	}

	@Test
	public void queriesAnswerFromAnalyticsAndTheUserPlugin() {
		// The distinct id is made once and stored, so a second query returns the same value.
		String id = activity.CallStringFunc("{\"module\":\"SDKPlatform\",\"func\":\"GetTaDistinctId\"}");
		assertFalse(id.isEmpty());
		assertEquals(id, activity.CallStringFunc("{\"module\":\"SDKPlatform\",\"func\":\"GetTaDistinctId\"}"));
		assertEquals("", activity.CallStringFunc("{\"module\":\"SDKPlatform\",\"func\":\"GetExtra\"}"));
		assertEquals(0, activity.CallIntFunc("{\"module\":\"SDKPlatform\",\"func\":\"OpenMarket2\"}"));
		assertEquals(0, activity.CallIntFunc("{\"module\":\"SDKPlatform\",\"func\":\"GetLevel\"}"));
		assertFalse(activity.CallBoolFunc("{\"module\":\"SDKPlatform\",\"func\":\"IsReady\"}"));
	}
}
