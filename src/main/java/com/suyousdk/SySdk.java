/*
 * Singleton core of the SDK. init loads the asset config, creates the analytics, user and pay
 * plugins it names, then asks for the privacy agreement, and the other methods answer from that
 * state. Account and order work each run on a new thread, send one form request through post, and
 * deliver the outcome on the main thread. A login asked for while the channel's init is pending is
 * held, and setInitFinish replays it.
 */
package com.suyousdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dravirel.sdk.InitResult;
import com.dravirel.sdk.PayParams;
import com.dravirel.sdk.SDKParams;
import com.dravirel.sdk.listener.HelpListener;
import com.dravirel.sdk.listener.SySdkListener;
import com.dravirel.sdk.plugin.Analytics;
import com.dravirel.sdk.verify.SyAccount;
import com.dravirel.sdk.verify.SyToken;
import com.sygame.permission.api.SYAUTH;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Properties;

import org.json.JSONObject;

/**
 * The SDK's core: reads its config from the app's assets, creates the channel's plugins, asks for
 * the privacy agreement, and talks to the SDK server (account verification and orders).
 */
public class SySdk {
	private static final String TAG = "SySdk";
	private static final String CONFIG = "sysdk_config.properties";
	/**
	 * onResult codes; the listener tells outcomes apart only by these values.
	 */
	private static final int CODE_PRIVACY_ACCEPTED = 1001;
	private static final int CODE_ORDER_FAIL = 11;
	private static final SySdk instance = new SySdk();

	private Activity activity;
	/**
	 * Null until init has loaded the config; getChannel, isLandscape and post throw while it is
	 * null.
	 */
	private SDKParams params;
	private SySdkListener listener;
	/**
	 * Set by setNeedInitFinish, cleared by init and setInitFinish; while it is set, deferLogin
	 * holds logins.
	 */
	private boolean initPending;
	/**
	 * A boolean, so repeated deferrals still lead to a single replayed login.
	 */
	private boolean loginPending;
	/**
	 * Set by the last successful verification and sent as uid with each order; empty before that.
	 */
	private String userID = "";

	public static SySdk getInstance() {
		return instance;
	}

	public void setSDKListener(SySdkListener listener) {
		this.listener = listener;
	}

	public void init(Activity activity) {
		this.activity = activity;
		// A second init clears any held login, so a login deferred before it is never replayed.
		initPending = false;
		loginPending = false;
		try {
			Properties properties = new Properties();
			InputStream in = activity.getAssets().open(CONFIG);
			// Read as UTF-8, so non-ASCII values load intact.
			properties.load(new InputStreamReader(in, "UTF-8"));
			in.close();
			params = new SDKParams(properties);
			Analytics.getInstance().init(activity);
			// These steps share one try: after a failure no further plugin is made, the error is
			// only logged, and init goes on to the privacy step.
			SyUser.getInstance().init(activity, params.getString("user"));
			SyPay.getInstance().init(activity, params.getString("pay"));
		} catch (Exception e) {
			Log.e(TAG, "init failed", e);
		}
		// Runs even when loading failed; when the agreement is already saved, onResult fires
		// synchronously here, so the listener must be set before init.
		askPrivacy(activity);
	}

	/** A plugin that the config names, made with its (Activity) constructor. */
	public static <T> T newPlugin(Class<T> type, String pluginClass, Activity activity) throws Exception {
		// The class needs a public constructor taking exactly an Activity; a class that is not a T
		// fails the cast with ClassCastException.
		return type.cast(Class.forName(pluginClass).getConstructor(Activity.class).newInstance(activity));
	}

	private void askPrivacy(final Activity activity) {
		final SharedPreferences prefs = activity.getSharedPreferences("sysdk", Context.MODE_PRIVATE);
		// The choice is kept in the private sysdk preferences, so the dialog comes back at each
		// init until the player agrees.
		if (prefs.getBoolean("privacy_accepted", false)) {
			result(CODE_PRIVACY_ACCEPTED, "privacy accepted");
			return;
		}
		// Not cancelable, so only its two buttons close it: agreeing saves the choice and reports
		// 1001, refusing ends the app.
		new AlertDialog.Builder(activity)
				.setTitle("用户协议与隐私政策")
				.setMessage("请阅读并同意《用户协议》与《隐私政策》后开始游戏。")
				.setCancelable(false)
				.setPositiveButton("同意", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// apply writes asynchronously; the result is reported without waiting for
						// the write.
						prefs.edit().putBoolean("privacy_accepted", true).apply();
						result(CODE_PRIVACY_ACCEPTED, "privacy accepted");
					}
				})
				.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						exit(activity);
					}
				})
				.show();
	}

	private void result(int code, String message) {
		if (listener != null)
			listener.onResult(code, message);
	}

	public SDKParams getSDKParams() {
		return params;
	}

	public String getChannel() {
		return params.getString("channel");
	}

	public boolean isLandscape() {
		// Only the exact value landscape gives true; a missing key gives false.
		return "landscape".equals(params.getString("orientation"));
	}

	public boolean isSupportMethod(String method) {
		return SyUser.getInstance().isSupport(method);
	}

	public void runOnMainThread(Runnable runnable) {
		// On the main thread the runnable runs inline, before this returns; from any other thread
		// it is posted and runs later.
		if (Looper.myLooper() == Looper.getMainLooper())
			runnable.run();
		else
			new Handler(Looper.getMainLooper()).post(runnable);
	}

	/** The channel's init has started; logins wait for setInitFinish. */
	public void setNeedInitFinish() {
		initPending = true;
	}

	/**
	 * Notifies the listener first, then replays the held login, if there is one, through SyUser.
	 */
	public void setInitFinish() {
		initPending = false;
		if (listener != null)
			listener.onInitResult(new InitResult());
		if (loginPending) {
			loginPending = false;
			SyUser.getInstance().login();
		}
	}

	/**
	 * Returns true and marks a login as held while the channel's init is pending; false means the
	 * caller may log in now.
	 */
	boolean deferLogin() {
		if (initPending)
			loginPending = true;
		return initPending;
	}

	/** Verifies the channel's account with the SDK server; onAuthResult hears the answer. */
	public void account(final SyAccount account) {
		new Thread() {
			@Override
			public void run() {
				SyToken token;
				try {
					JSONObject answer = post("verify", "channel", getChannel(), "uid", account.getSdkUserID(),
							"token", account.getToken(), "username", account.getSdkUsername());
					// userID and token must be in the answer, or getString throws and the result
					// is a failed token; a missing username becomes "".
					token = new SyToken(true, answer.getString("userID"), answer.getString("token"), answer.optString("username"));
					// Written on this worker thread and read by later order threads.
					userID = token.getUserID();
				} catch (Exception e) {
					Log.e(TAG, "verify failed: " + e);
					token = new SyToken(false, "", "", "");
				}
				final SyToken result = token;
				runOnMainThread(new Runnable() {
					@Override
					public void run() {
						if (listener != null)
							listener.onAuthResult(result);
					}
				});
			}
		}.start();
	}

	/** Asks the SDK server for an order; the listener hears its orderNum and notify_url. */
	public void order(final PayParams payParams, final HelpListener helpListener) {
		new Thread() {
			@Override
			public void run() {
				try {
					// Before any successful verification the uid sent is empty.
					final JSONObject order = post("order", "channel", getChannel(), "uid", userID,
							"productId", payParams.getProductId(), "price", String.valueOf(payParams.getPrice()),
							"roleId", payParams.getRoleId(), "serverId", payParams.getServerId(),
							"extension", payParams.getExtension());
					runOnMainThread(new Runnable() {
						@Override
						public void run() {
							helpListener.order(payParams, order);
						}
					});
				} catch (final Exception e) {
					// A failed order reaches the SDK listener as onResult 11, not the
					// HelpListener.
					runOnMainThread(new Runnable() {
						@Override
						public void run() {
							result(CODE_ORDER_FAIL, "order failed: " + e);
						}
					});
				}
			}
		}.start();
	}

	/**
	 * Posts the fields as a form to the server URL plus path and parses the reply as one JSON
	 * object; fields come as key, value pairs, so their count must be even.
	 */
	private JSONObject post(String path, String... fields) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < fields.length; i += 2) {
			if (body.length() > 0)
				body.append('&');
			// Values are URL-encoded as UTF-8 and null becomes empty: channel "a b" with a null
			// uid gives channel=a+b&uid=.
			body.append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1] == null ? "" : fields[i + 1], "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(params.getString("server") + path).openConnection();
		// Five seconds each to connect and to read; a timeout throws, and the callers treat it as
		// failure.
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(5000);
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = conn.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		// For an HTTP error status getInputStream throws, so only successful replies are parsed.
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// read returns -1 at the end of the stream, which ends the loop.
		for (int n; (n = in.read(buffer)) > 0; )
			text.write(buffer, 0, n);
		in.close();
		return new JSONObject(text.toString("UTF-8"));
	}

	public void onLogout() {
		if (listener != null)
			listener.onLogout();
	}

	public void exit(Activity activity) {
		// The process is killed right after finish is requested.
		activity.finish();
		Process.killProcess(Process.myPid());
	}

	/** This app's page in the store, in the market app marketPackageName when one is named. */
	public void openMarket(Activity activity, String marketPackageName, String extraJson, String errMsg) {
		try {
			// Points at this app's own package in the store.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
			if (!TextUtils.isEmpty(marketPackageName))
				intent.setPackage(marketPackageName);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		} catch (Exception e) {
			// Reached when startActivity finds no app for the link, for example through
			// ActivityNotFoundException; the player then sees errMsg.
			Toast.makeText(activity, errMsg, Toast.LENGTH_SHORT).show();
		}
	}

	public void openUrl(String url, String pkgName) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			if (!TextUtils.isEmpty(pkgName))
				intent.setPackage(pkgName);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Uses the activity saved by init, so init must have run first; any failure is only
			// logged.
			activity.startActivity(intent);
		} catch (Exception e) {
			Log.e(TAG, "openUrl failed: " + e);
		}
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Forwarded unchanged to the permission helper.
		SYAUTH.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	// No plugin of this app needs the activity's lifecycle.
	public void onCreate() {}
	public void onCreate(Bundle savedInstanceState) {}
	public void onStart() {}
	public void onResume() {}
	public void onPause() {}
	public void onStop() {}
	public void onRestart() {}
	public void onDestroy() {}
	public void onNewIntent(Intent intent) {}
	public void onSaveInstanceState(Bundle outState) {}
	public void onRestoreInstanceState(Bundle savedInstanceState) {}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}
}
