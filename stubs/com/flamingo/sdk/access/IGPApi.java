package com.flamingo.sdk.access;

import android.app.Activity;
import android.content.Context;

/** Stand-in for the Guopan channel SDK (com.flamingo.sdk.access): no network, see GPApiFactory. */
public interface IGPApi {
	void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer);

	void initSdk(Activity activity, String appId, String appKey, IGPSDKInitObsv observer);

	void login(Context context, IGPUserObsv observer);

	String getLoginUin();

	String getLoginToken();

	String getAccountName();

	void logout();

	void exit(IGPExitObsv observer);

	void buy(GPSDKGamePayment payment, IGPPayObsv observer);

	void uploadPlayerInfo(GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv observer);
}
