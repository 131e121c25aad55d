package com.sygame.permission.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.sygame.permission.listener.CustomListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions with the caller's own dialogs: an explanation before the system's
 * request, and a way to the app's settings when a permission is denied for good. The results come
 * back through onRequestPermissionsResult, which the SDK hands on from the activity.
 */
public class SYAUTH {
	private static final int REQUEST_CODE = 0x5359;
	private static Activity activity;
	private static CustomListener listener;
	private static CustomParams params;
	private static String[] requested;

	public static void requestPermissionCustom(final Activity activity, CustomListener listener, final String... permissions) {
		if (denied(activity, permissions).length == 0) {
			listener.onSuccess();
			return;
		}
		SYAUTH.activity = activity;
		SYAUTH.listener = listener;
		requested = permissions;
		params = listener.getCustomParams();
		if (params == null)
			params = new CustomParams();
		if (params.showBefore) {
			new AlertDialog.Builder(activity)
					.setTitle(params.dialogTitle)
					.setMessage(params.dialogContent)
					.setCancelable(false)
					.setPositiveButton(params.confirmBtnText, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							activity.requestPermissions(permissions, REQUEST_CODE);
						}
					})
					.show();
		} else {
			activity.requestPermissions(permissions, REQUEST_CODE);
		}
	}

	private static String[] denied(Activity activity, String[] permissions) {
		List<String> denied = new ArrayList<String>();
		for (String permission : permissions) {
			if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
				denied.add(permission);
		}
		return denied.toArray(new String[0]);
	}

	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode != REQUEST_CODE || listener == null)
			return;
		final CustomListener listener = SYAUTH.listener;
		SYAUTH.listener = null;
		// Read again rather than from grantResults, which are empty when the request was interrupted.
		final String[] denied = denied(activity, requested);
		boolean always = false;
		for (String permission : denied) {
			// Denied without the system offering to ask again: only the settings can grant it.
			always |= !activity.shouldShowRequestPermissionRationale(permission);
		}
		if (denied.length == 0) {
			listener.onSuccess();
		} else if (!always) {
			fail(listener, denied, false);
		} else {
			new AlertDialog.Builder(activity)
					.setTitle(params.dialogSettingTitle)
					.setMessage(params.dialogSettingContent)
					.setCancelable(false)
					.setPositiveButton(params.dialogSettingToBtnText, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
									Uri.fromParts("package", activity.getPackageName(), null));
							activity.startActivity(intent);
							fail(listener, denied, true);
						}
					})
					.setNegativeButton(params.dialogSettingExitBtnText, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							fail(listener, denied, true);
						}
					})
					.show();
		}
	}

	private static void fail(CustomListener listener, String[] denied, boolean always) {
		listener.onFail(always ? 2 : 1, always ? "permission denied for good" : "permission denied", denied, always);
		if (params.exit)
			activity.finish();
	}
}
