package com.flamingo.sdk.access;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for the Guopan channel SDK, a sign-in and billing service that can't be had here. Its
 * IGPApi answers at once, with no network: init succeeds when appId and appKey are set, login signs
 * in a guest account with a new token each time, exit is confirmed, a purchase answers unpaid
 * unless a test has set {@link #sPay}, and the last payment and player info are kept for tests.
 */
public class GPApiFactory {
	public static boolean sPay;
	public static GPSDKGamePayment sLastPayment;
	public static GPSDKPlayerInfo sLastPlayerInfo;

	public static void getGPApiForMarshmellow(Activity activity, Callback callback) {
		callback.onCallBack(new StandInApi());
	}

	private static class StandInApi implements IGPApi {
		private IGPSDKInnerEventObserver observer;
		private String token;

		@Override
		public void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer) {
			this.observer = observer;
		}

		@Override
		public void initSdk(Activity activity, String appId, String appKey, IGPSDKInitObsv obsv) {
			obsv.onInitFinish(new GPSDKInitResult(TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) ? 2 : 0));
		}

		@Override
		public void login(Context context, IGPUserObsv obsv) {
			token = UUID.randomUUID().toString();
			obsv.onFinish(new GPUserResult(0));
		}

		@Override
		public String getLoginUin() {
			return token == null ? "" : "10001";
		}

		@Override
		public String getLoginToken() {
			return token == null ? "" : token;
		}

		@Override
		public String getAccountName() {
			return token == null ? "" : "guest";
		}

		@Override
		public void logout() {
			token = null;
			if (observer != null)
				observer.onSdkLogout();
		}

		@Override
		public void exit(IGPExitObsv obsv) {
			obsv.onExitFinish(new GPExitResult(1));
		}

		@Override
		public void buy(GPSDKGamePayment payment, IGPPayObsv obsv) {
			sLastPayment = payment;
			Log.i("GPApi", "buy " + payment.mItemName + " " + payment.mItemPrice + " " + payment.mSerialNumber);
			obsv.onPayFinish(new GPPayResult(sPay ? 0 : 1));
		}

		@Override
		public void uploadPlayerInfo(GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv obsv) {
			sLastPlayerInfo = playerInfo;
			Log.i("GPApi", "uploadPlayerInfo type " + playerInfo.mType);
			obsv.onUploadFinish(new GPUploadPlayerInfoResult(1));
		}
	}
}
