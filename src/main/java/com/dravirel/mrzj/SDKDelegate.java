/*
 * Bridges the game engine's platform calls to a channel SDK and sends SDK events back to the game
 * through EngineCallback.Do with the "SDKPlatform" target. The engine queries values synchronously
 * through CallIntFunc and CallStringFunc, and issues commands through callMethodCallback, which
 * picks a branch by method name and usually posts the SDK call to SySdk's main thread. Init sends
 * "SDKInit" through that same dispatcher, which registers the SDK listener, initializes the SDK
 * and sets screen orientation. Most activity lifecycle events are forwarded to SySdk unchanged.
 * Login, logout, FCM and audio-permission results come back to the game later, as JSON or flag
 * strings.
 */
package com.dravirel.mrzj;

import Common.EngineActivity;
import Common.EngineCallback;
import Common.PlatformBase;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.dravirel.sdk.InitResult;
import com.dravirel.sdk.PayParams;
import com.dravirel.sdk.PayResult;
import com.dravirel.sdk.UserExtraData;
import com.dravirel.sdk.listener.SySdkListener;
import com.dravirel.sdk.plugin.Analytics;
import com.dravirel.sdk.verify.SyAccount;
import com.dravirel.sdk.verify.SyToken;
import com.suyousdk.SyPay;
import com.suyousdk.SySdk;
import com.suyousdk.SyUser;
import com.sygame.permission.api.CustomParams;
import com.sygame.permission.api.SYAUTH;
import com.sygame.permission.listener.CustomListener;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKDelegate extends PlatformBase
{

	/**
	 * Every boolean query answers false, whatever the name or parameter.
	 */
	@Override
	public Boolean CallBoolFunc(String func_name, String strParam)
	{
		return false;
	}
	
	/**
	 * Resolves an integer in up to three steps: a special check for "OpenMarket2", then the ad
	 * analytics value, then the user extra data. Any lookup failure or non-numeric text yields 0.
	 */
	@Override
	public int CallIntFunc(String func_name, String strParam)
	{
		//游戏调用CallIntFunc的总入口
		//只返回整型数字的内容
		if(func_name.equals("OpenMarket2"))
		{
			// Returns 1 when the SDK supports "OpenMarket". If it doesn't, the name falls through
			// to the generic lookups below rather than returning 0 directly.
			boolean isSupportMarket = SySdk.getInstance().isSupportMethod("OpenMarket");
			if(isSupportMarket)
				return 1;
		}
		int result = 0;
		try {
			String ret = Analytics.getInstance().getAdAnalytics().customExtraDataRet(func_name);
			Log.i("SDKDelegate","GameCall CallIntFunc customExtraDataRet result=" + ret);
			// The ad analytics value wins unless it is null, empty or "0". For example, "5"
			// returns 5, while "0" triggers the user extra-data lookup, whose "" result returns 0.
			if(ret == null || ret.equals("") || ret.equals("0")){
				ret = SyUser.getInstance().getExtraData(func_name,new JSONObject());
				Log.i("SDKDelegate","GameCall CallIntFunc getExtraData result=" + ret);
				if(ret == null || ret.equals(""))
					return result;
			}
			// Text such as "abc" throws NumberFormatException here, and the catch below turns it
			// into 0.
			result = Integer.parseInt(ret);
		} catch (Exception e) {
			Log.i("SDKDelegate","GameCall CallIntFunc Exception=" + e);
			return result;
		}

		return result;
	}
	
	@Override
	public String CallStringFunc(String func_name, String strParam)
	{
		// "GetTaDistinctId" skips JSON parsing and reads from the "shushu" analytics. Every other
		// name needs strParam to be valid JSON, or the result is "".
		if(func_name.equals("GetTaDistinctId"))
			return Analytics.getInstance().getAnalytics("shushu").customExtraDataRet(func_name);
		else {
			try {
				JSONObject object =new JSONObject(strParam);
				return SyUser.getInstance().getExtraData(func_name, object);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return "";
		}
	}
	

	@Override
	public void Init(final EngineActivity activity, Bundle savedInstanceState) 
	{
		Log.i("SDKDelegate","SDKDelegate Init");
			
		// The base Init runs before SDKInit, which reads the inherited mActivity.
		super.Init(activity, savedInstanceState);

		// Routed through the dispatcher rather than calling SDKInit directly, so the whole SDK
		// setup runs inside its exception guard. The listener and SySdk.init are in place before
		// onCreate receives the saved state.
		callMethodCallback("SDKInit", "");
		SySdk.getInstance().onCreate(savedInstanceState);
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		SySdk.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Configuration changes are not forwarded to the SDK.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

	}
	
	@Override
	public void onDestroy() {		
		SySdk.getInstance().onDestroy();
	}

	@Override
	public void onNewIntent(Intent intent) {
		SySdk.getInstance().onNewIntent(intent);
	}

	@Override
	public void onPause() {
		SySdk.getInstance().onPause();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The SDK sees permission results before the base class handles them.
		SySdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onRestart() {
		SySdk.getInstance().onRestart();
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		SySdk.getInstance().onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume() {
		SySdk.getInstance().onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		SySdk.getInstance().onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		SySdk.getInstance().onStart();
	}

	@Override
	public void onStop() {
		SySdk.getInstance().onStop();
	}


	private static final String TAG = "SDKDelegate";
	/**
	 * Counter for testLoop only.
	 */
	private int loopTimes = 0;

	/**
	 * Registers the listener before init so that results the SDK reports during init already have
	 * a receiver. onCreate is then called without a bundle, and Init later calls it again with the
	 * saved state.
	 */
	public void SDKInit()
	{
		SySdk.getInstance().setSDKListener(new SySdkListener() {
			@Override
			public void onInitResult(final InitResult result) {}

			@Override
			public void onAuthResult(final SyToken userInfo) {
				// Callbacks that reach the game are switched to the UI thread first. This one
				// builds the login payload there.
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(userInfo.isSuc()){
							//auth succeeded, pass the login info on to the game
							JSONObject obj = new JSONObject();
							// The game receives two layers: uid and channel at the top level with
							// checkLogin 1, plus paramstr, a nested object with ret 0, uid, token
							// and channel, serialized as a string.
							JSONObject paramstrObj = new JSONObject();
							try {
								paramstrObj.put("ret",0);
								paramstrObj.put("uid",userInfo.getUserID());
								paramstrObj.put("token",userInfo.getToken());
								paramstrObj.put("channel",SySdk.getInstance().getChannel());

								obj.put("checkLogin",1);
								obj.put("uid",userInfo.getUserID());
								obj.put("channel",SySdk.getInstance().getChannel());
								obj.put("paramstr",paramstrObj.toString());

								EngineCallback.Do("SDKPlatform","LoginRequest",obj.toString());
							} catch (Exception e) {
								e.printStackTrace();
							}

						}else {
							// On a failed auth the game is not told. The player only sees a short
							// toast asking them to log in again.
							Toast.makeText(mActivity,"获取用户信息失败，请重新登陆",Toast.LENGTH_SHORT).show();
						}

					}
				});
			}

			@Override
			public void onPayResult(final PayResult payResult) {}

			@Override
			public void onLoginResult(String loginResult) {}

			@Override
			public void onLogout() {
				mActivity.runOnUiThread(
						new Runnable() {
							@Override
							public void run() {
								// Logout and the no-argument account switch both send LoginOut
								// with an empty object.
								EngineCallback.Do("SDKPlatform", "LoginOut", "{}");
								return;
							}
						});
			}

			@Override
			public void onSwitchAccount() {
				mActivity.runOnUiThread(
						new Runnable() {
							@Override
							public void run() {
								EngineCallback.Do("SDKPlatform", "LoginOut", "{}");
							}
						});
			}

			@Override
			public void onCustomData(String key, String obj) {
				// Arbitrary SDK data is forwarded to the game under its own key, without a thread
				// switch.
				EngineCallback.Do("SDKPlatform", key, obj);
			}

			@Override
			public void onSwitchAccount(SyAccount syAccount) {
				mActivity.runOnUiThread(
						new Runnable() {
							@Override
							public void run() {
								JSONObject obj = new JSONObject();
								try {
									// The account switch that carries an account sends LoginOut
									// with noLogin set to 1, which is how the game can tell it
									// apart from a plain logout.
									obj.put("noLogin",1);

									EngineCallback.Do("SDKPlatform", "LoginOut", obj.toString());
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
				);
			}

			@Override
			public void onResult(final int code, final String message) {
				SySdk.getInstance().runOnMainThread(new Runnable() {
					@Override
					public void run() {
						Log.d(TAG,"onResult:" + message);

						// The listed codes are ignored, 1001 starts crash reporting, and any other
						// code is only logged.
						switch (code) {
							case 1:
							case 2:
							case 5:
							case 8:
							case 23:
							case 24:
								break;
							case 1001:
								Log.i(TAG, "~~~privacy got accepted!!!");
								EngineCallback.SetCrashReportInit(mActivity);
								break;

							default:
								Log.d(TAG, "message:" + message);
								break;
						}
					}
				});
			}
		});

		SySdk.getInstance().init(mActivity);
		SySdk.getInstance().onCreate();

		// Orientation is decided by the SDK's configuration, not by the game.
		if(SySdk.getInstance().isLandscape()){
			mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}else {
			mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	/**
	 * Looks up the platform string asynchronously, then builds PayParams from the game's JSON and
	 * starts payment on the SDK main thread.
	 */
	public void SDKPay(final String method_param) throws Exception
	{
		ParseXml.getPlat(mActivity, method_param, new httpListener() {
			@Override
			public void success(String plat) {
				String config_plat = plat;
				// An empty platform from ParseXml falls back to "mr_dravirel", which is then sent as
				// the pay extension.
				if (plat.equals(""))
				{
					config_plat = "mr_dravirel";
				}
				Log.i("SDKDelegate", "plat=" + config_plat);
				try {
					// Every field is required. One missing key throws JSONException, which is only
					// printed, so no payment starts and the game hears nothing.
					JSONObject object = new JSONObject(method_param);
					final int balance = object.getInt("balance");   //游戏币
					final int pay_money = object.getInt("pay_money");//充值金额
					final String product_id = object.getString("product_id"); // 商品id
					final String product_name = object.getString("product_name"); //商品名称
					final String role_id = object.getString("role_id"); // 角色id
					final int role_level = object.getInt("role_level"); // 角色等级
					final String role_name = object.getString("role_name"); // 角色名称
					final String real_server = object.getString("real_server"); // 服务器id
					final String server_name = object.getString("server_name"); // 服务器名称
					final String vip = object.getString("vip"); // vip等级
					final String extension = config_plat;
					SySdk.getInstance().runOnMainThread(new Runnable() {
						@Override
						public void run()
						{
							PayParams params = new PayParams();
							params.setBuyNum(1);
							params.setCoinNum(balance);
							params.setExtension(extension);
							// pay_money is multiplied by ten before it is sent, so a pay_money of
							// 6 is sent as a price of 60.
							params.setPrice(pay_money * 10);
							params.setProductId(product_id);
							params.setProductName(product_name);
							// The product name is also used as the description, and the buy count
							// is fixed at 1.
							params.setProductDesc(product_name);
							params.setRoleId(role_id);
							params.setRoleLevel(role_level);
							params.setRoleName(role_name);
							params.setServerId(real_server);
							params.setServerName(server_name);
							params.setVip(vip);

							SyPay.getInstance().pay(mActivity, params);
						}
					});
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void fail(String msg) {
			}
		});
	}

	/**
	 * Central command dispatcher. Each branch either posts SDK work to a thread or answers
	 * directly. Exceptions thrown while dispatching, such as bad JSON in OpenMarket2 or OpenUrl,
	 * are caught at the bottom and only logged.
	 */
	@Override
	public void callMethodCallback(final String method_name, final String param_data)
	{
		Log.i("SDKDelegate", "callMethodCallback:" + method_name);
		try {
			if (method_name.equals("LoginRequest"))
			{
				Log.i("SDKDelegate", "LoginRequest Start!");
				SySdk.getInstance().runOnMainThread(new Runnable() {
					@Override
					public void run()
					{
						try {
							SyUser.getInstance().login();
						}catch (Exception e){}

					}
				});

			}
			else if (method_name.equals("SubmitExtendData"))
			{
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							// Acts as a gate: if type or user_id is missing, the exception is
							// swallowed and nothing is posted to the SDK.
							JSONObject param_data_json = new JSONObject(param_data);
							int type = param_data_json.getInt("type");
							String user_id = param_data_json.getString("user_id");

							SySdk.getInstance().runOnMainThread(new Runnable() {
								@Override
								public void run() {
									try {
										// The JSON is parsed again here because the values parsed
										// on the UI thread are not passed into this runnable.
										JSONObject param_data_json = new JSONObject(param_data);
										String type_str = param_data_json.getString("type");
										//map the game's event type to the SDK data type; 0 means nothing is submitted
										int sub_type = 0;
										if (type_str.equals("101")) {
										} else if (type_str.equals("102")) {
											// For example, type "102" is submitted as data type
											// 33, while "106" and "107" both become 36.
											sub_type = 33;
										} else if (type_str.equals("103")) {
											sub_type = 34;
										} else if (type_str.equals("104")) {
											sub_type = 35;
										} else if (type_str.equals("105")) {
										} else if (type_str.equals("106")) {
											sub_type = 36;
										} else if (type_str.equals("107")) {
											sub_type = 36;
										}
										if (sub_type != 0) {
											// Any missing field from here on throws, and the catch
											// logs and drops the submission.
											int real_server = param_data_json.getInt("real_server");//服务器ID：数字格式的id
											String server_name = param_data_json.getString("server_name");
											String role_id = param_data_json.getString("role_id");
											String role_name = param_data_json.getString("role_name");
											long reg_time = param_data_json.getLong("reg_time");
											String role_level = param_data_json.getString("role_level");
											int balance = param_data_json.getInt("balance");

											// 发送战力数据
											long power = param_data_json.optLong("power");

											UserExtraData data = new UserExtraData();
											data.setDataType(sub_type);
											data.setServerID(real_server);
											data.setServerName(server_name);
											data.setRoleID(role_id);
											data.setRoleName(role_name);
											data.setRoleCTime(reg_time + "");
											data.setRoleLevel(role_level);
											data.setMoneyNum(balance);
											// vip is required here as an int, unlike the string
											// vip that payment reads.
											data.setRoleVip(param_data_json.getInt("vip"));
											data.setPower(power);
											SyUser.getInstance().submitExtraData(data);
										}
									} catch (Exception e) {
										Log.i("SDKDelegate", "SubmitExtendData Exception = " + e);
									}
								}

							});
						}catch (Exception e){}
					}
				});
			}
			else if (method_name.equals("SDKInit"))
			{
				Log.i("SDKDelegate", "SDKInit Start!");
				SDKInit();
			}
			else if (method_name.equals("SDKExit"))
			{
				Log.i("SDKDelegate", "SDKExit Start!");
				// If the SDK offers no exit flow, the game is asked to handle exit itself through
				// ExitGameRequest.
				if (SyUser.getInstance().isSupport("exit")) {
					SySdk.getInstance().runOnMainThread(new Runnable() {
						@Override
						public void run() {
							SyUser.getInstance().exit();
						}
					});
				}else{
					EngineCallback.Do("SDKPlatform", "ExitGameRequest", "{}");
				}
			}
			else if (method_name.equals("PayRequest"))
			{
				Log.i("SDKDelegate", "PayRequest Start!");
				SDKPay(param_data);
			}
			else if (method_name.equals("LoginOut"))
			{
				Log.i("SDKDelegate", "LoginOut Start...");
				SySdk.getInstance().runOnMainThread(new Runnable() {
					@Override
					public void run()
					{
						try {
							SyUser.getInstance().logout();
						}catch (Exception e){

						}
					}
				});
			}
			else if (method_name.equals("RequestAudioPermission"))
			{
				Log.i("SDKDelegate", "RequestAudioPermission ...");

				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							// Runs on the UI thread because the permission request shows dialogs.
							doRequestAudio();
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						return;
					}
				});
			}
			else if (method_name.equals("FCM")) {
				Log.i("SDKDelegate", "FCM Start!");
				SySdk.getInstance().runOnMainThread(new Runnable() {
					@Override
					public void run(){
						try {
							JSONObject json = new JSONObject(param_data);
							String min = json.getString("min");
							// getString turns a numeric value into text, so {"min":30} is sent as
							// {"min":"30"}. A missing min throws and nothing is sent.
							json.put("min", min);
							Log.i("SDKDelegate", "FCM Start..." + param_data);
							SyUser.getInstance().customExtraData("fcm",json, new com.dravirel.sdk.listener.CustomListener() {
								@Override
								public void fail(JSONObject jsonObject) {
									// Success and failure both report FCMRequest, so the game must
									// tell the outcomes apart from the returned JSON.
									EngineCallback.Do("SDKPlatform", "FCMRequest", jsonObject.toString());
								}

								@Override
								public void success(JSONObject jsonObject) {
									EngineCallback.Do("SDKPlatform", "FCMRequest", jsonObject.toString());
								}
							});
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
			else if(method_name.equals("CallGM")){
				Log.i("SDKDelegate", "CallGM Start!");
				SySdk.getInstance().runOnMainThread(new Runnable() {
					@Override
					public void run() {
						JSONObject data = new JSONObject();
						// Sends an empty object and ignores both outcomes.
						SyUser.getInstance().customExtraData("CallGM",data, new com.dravirel.sdk.listener.CustomListener() {
							@Override
							public void fail(JSONObject jsonObject) {
							}

							@Override
							public void success(JSONObject jsonObject) {
							}
						});
					}
				});
			}else if(method_name.equals("ShowUserCenter")){
				Log.i("SDKDelegate", "ShowUserCenter Start!");
				SySdk.getInstance().runOnMainThread(new Runnable() {
					@Override
					public void run() {
						JSONObject data = new JSONObject();
						SyUser.getInstance().customExtraData("ShowUserCenter",data, new com.dravirel.sdk.listener.CustomListener() {
							@Override
							public void fail(JSONObject jsonObject) {
							}

							@Override
							public void success(JSONObject jsonObject) {
							}
						});
					}
				});
			}
			else if(method_name.equals("SubmitSpecialData")){
				Log.i("SDKDelegate", "SubmitSpecialData Start!");
				SySdk.getInstance().runOnMainThread(new Runnable() {
					@Override
					public void run() {
							// The raw parameter string goes to the "shushu" analytics unparsed,
							// exactly as in the TATrack branch.
							Analytics.getInstance().getAnalytics("shushu").customExtraData(param_data);
					}
				});
			}else if(method_name.equals("TATrack"))
			{
				Log.i("SDKDelegate", "TATrack Start!");
				SySdk.getInstance().runOnMainThread(new Runnable() {
					@Override
					public void run() {
						Analytics.getInstance().getAnalytics("shushu").customExtraData(param_data);
					}
				});	
			}
			else if(method_name.equals("OpenMarket2"))
			{
				Log.i("SDKDelegate", "SDKDelegate OpenMarket2 start~~~~");
				// Unlike most branches, this runs on the calling thread. Missing keys become empty
				// strings through optString.
				JSONObject object = new JSONObject(param_data);
				String marketPackageName = object.optString("marketPackageName");
				String errMsg = object.optString("errMsg");
				String extraJson = object.optString("extraJson");
				SySdk.getInstance().openMarket(mActivity, marketPackageName, extraJson, errMsg);
			}
			else if(method_name.equals("OpenUrl"))
			{
				Log.i("SDKDelegate", "SDKDelegate OpenUrl start~~~~");
				JSONObject object = new JSONObject(param_data);
				// Also runs on the calling thread, with empty strings for absent keys.
				String url = object.optString("url");
				String pkgName = object.optString("pkgName");
				SySdk.getInstance().openUrl(url, pkgName);
			}
			else
			{
				//其余调用交给渠道处理
				SySdk.getInstance().runOnMainThread(new Runnable() {
					@Override
					public void run() {
						try {
							JSONObject data = new JSONObject(param_data);
							SyUser.getInstance().customExtraData(method_name,data, new com.dravirel.sdk.listener.CustomListener() {
								@Override
								public void fail(JSONObject jsonObject) {
								}

								@Override
								public void success(JSONObject jsonObject) {
								}
							});
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
		} catch (Exception e) {
			Log.i("SDKDelegate","Exception = " + e);
		}
	}	
	/**
	 * The decision is left entirely to the SDK.
	 */
	@Override
	public boolean isNeedCallSuper(String func_name)
	{
		if (SyUser.getInstance().isNeedCallSuper(func_name)){
			return true;
		}else
			return false;
	}

	/**
	 * Requests the microphone permission with custom explanation and settings dialogs. The outcome
	 * goes back to the game as "1" or "0".
	 */
	private void doRequestAudio() {
		Log.i(TAG, "~~requestPermissionCustom start~~");

		CustomListener customListener = new CustomListener() {
			@Override
			public CustomParams getCustomParams() {
				CustomParams params = new CustomParams();
				params.setDialogTitle("提示");
				params.setDialogContent("当前缺少必要权限，【麦克风权限】仅用于语音聊天，点击确认将开始申请权限。");
				params.setConfirmBtnText("确认");
				params.setDialogSettingTitle("提示");
				params.setDialogSettingContent("当前缺少必要权限，【麦克风权限】仅用于语音聊天，点击设置将跳转到应用权限设置。");
				params.setDialogSettingExitBtnText("取消");
				params.setDialogSettingToBtnText("设置");
				// These flags are passed to the permission library as they stand.
				params.setExit(false);
				params.setShowBefore(true);

				return params;
			}

			@Override
			public void onSuccess() {
				Log.i(TAG,"~~requestPermissionCustom success~~");
				record_permission_callback("1");
			}

			@Override
			public void onFail(int code, String msg, String[] allPermission, boolean hasAlwaysDeniedPermission) {
				Log.i(TAG,"~~requestPermissionCustom fail, code=" + code + "; msg=" + msg + "; allDeniedPermission=" + allPermission + "; hasAlwaysDeniedPermission=" + hasAlwaysDeniedPermission);
				record_permission_callback("0");
			}
		};

		SYAUTH.requestPermissionCustom(mActivity, customListener, "android.permission.RECORD_AUDIO");
	}

	/**
	 * The game receives only a flag under RequestAudioPermission: "1" when granted, "0" when
	 * denied.
	 */
	private void record_permission_callback(String flag) {
		EngineCallback.Do("SDKPlatform", "RequestAudioPermission", flag);
	}

	private void testLoop() {
		loopTimes++;
		Toast.makeText(mActivity,"--game run--",Toast.LENGTH_SHORT).show();
		Handler mainHandler = new Handler(Looper.getMainLooper());
		Runnable myRunnable = new Runnable() {
			@Override
			public void run() {
				testLoop();
			}
		};
		mainHandler.postDelayed(myRunnable,1000);
	}

	private void testPhoto() {
		Handler mainHandler = new Handler(Looper.getMainLooper());
		Runnable myRunnable = new Runnable() {
			@Override
			public void run() {
				PhotoView2.onCreate(mActivity,"pickPhoto","test","","300","300");
			}
		};
		mainHandler.postDelayed(myRunnable,3000);
	}

}
