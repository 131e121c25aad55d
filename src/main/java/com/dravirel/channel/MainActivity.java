/*
 * Activity that drives the SySdk facade. onCreate loads the layout by resource name, registers a
 * SySdkListener, initializes SySdk and then wires four buttons to login, pay, role report and
 * exit. Login, pay and exit are posted through SySdk's runOnMainThread, while the role report is
 * submitted directly. The listener keeps sdk_channel, which is filled after a successful
 * authentication and read on logout.
 */
package com.dravirel.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dravirel.sdk.InitResult;
import com.dravirel.sdk.PayParams;
import com.dravirel.sdk.PayResult;
import com.dravirel.sdk.UserExtraData;
import com.dravirel.sdk.listener.SySdkListener;
import com.dravirel.sdk.utils.ResourceHelper;
import com.dravirel.sdk.verify.SyAccount;
import com.dravirel.sdk.verify.SyToken;
import com.suyousdk.SyPay;
import com.suyousdk.SySdk;
import com.suyousdk.SyUser;

import org.json.JSONObject;

public class MainActivity extends Activity{
	/**
	 * Set to this in onCreate. The listener, MainActivity$9 and MainActivity$10 all post work
	 * through it.
	 */
	Activity mActivity;
	/**
	 * This stays null until onAuthResult succeeds.
	 */
	String sdk_channel;
	private String TAG = "SDKDelegate";

	/**
	 * 应用入口函数<br>
	 * - 游戏SDK接入点说明：<br>
	 * -# 完成应用 所有Activity生命周期事件的回调<br>
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		// Layout and view ids are looked up by name through ResourceHelper, so the names must
		// match the packaged resources.
		setContentView(ResourceHelper.getLayoutId(this,"activity_main"));
		//初始化SDK
		SDKInit();
		//点击按钮
		Button button_login = this.findViewById(ResourceHelper.getId(this,"btn_login"));
		button_login.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	Log.e("SDKDelegate","点击了登录");
		    	SDKLogin();
		    }

		});
		
		Button button_pay = this.findViewById(ResourceHelper.getId(this,"btn_pay"));
		button_pay.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	SDKPay();
		    }

		});
		
		Button button_report_role = this.findViewById(ResourceHelper.getId(this,"btn_report_role"));
		button_report_role.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	SDKReport();
		    }

		});
		
		
		Button button_exit = this.findViewById(ResourceHelper.getId(this,"btn_exit"));
		button_exit.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	SDKExit();
		    }

		});
	}
	public void SDKInit() {
		//厂商实现SDK回调接口，在此处统一处理回调事件
		SySdk.getInstance().setSDKListener(new SySdkListener() {
			@Override
			public void onSwitchAccount(final SyAccount account) {
				mActivity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						JSONObject jo = new JSONObject();
						try {
							jo.put("noLogin", 1);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

				
			}
			@Override
			public void onSwitchAccount() {	
				mActivity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
					}
				});				
			}
		
			@Override
			public void onResult(final int status, final String message) {
				SySdk.getInstance().runOnMainThread(new Runnable() {
					@Override
					public void run() {
						// 可在此接收上报的错误信息
						Log.d(TAG, "onResult:" + message);
						// Every message is logged once. Statuses other than 1, 2, 5, 8, 23 and 24
						// are logged a second time, so status 3 produces both lines and status 5
						// only the first.
						if (status != 1 && status != 2
								&& status != 5 && status != 8
								&& status != 23 && status != 24) {
							Log.d(TAG, "message:" + message);
						}
					}
				});
			}
			
			@Override
			public void onPayResult(final PayResult result) {
			}
			
			@Override
			public void onLogout() {
				mActivity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// Concatenating with an empty string turns a null sdk_channel into "null",
						// whose last two characters are "ll". A channel shorter than two
						// characters makes substring throw.
						String channel = "" + sdk_channel;
						int lenChannel = channel.length();
						channel = channel.substring(lenChannel -2 , lenChannel);
					}
				});
			}
			
			@Override
			public void onLoginResult(String result) {
			}
			
			@Override
			public void onInitResult(InitResult result) {
			}
			
			@Override
			public void onCustomData(String notifyFunc, String data) {					
			}
			
			@Override
			public void onAuthResult(final SyToken user) {	
				mActivity.runOnUiThread(new Runnable(){
					@Override
					public void run() {
						// On success, the channel is fetched and stored in sdk_channel, then a
						// toast shows the user id and username joined by ";;". On failure, only a
						// re-login toast is shown.
						if (user.isSuc()) {
								JSONObject jo = new JSONObject();
								try {
									sdk_channel = SySdk.getInstance().getChannel();
									jo.put("uid", user.getUserID());
									jo.put("token", user.getToken());
									jo.put("sdk_channel", sdk_channel);

									Toast.makeText(mActivity, user.getUserID()+";;"+user.getUsername(), Toast.LENGTH_SHORT).show();

								} catch (Exception e) {
									e.printStackTrace();
								}
							}else{
								Toast.makeText(mActivity,"获取用户信息失败，请重新登陆",Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		});
		//SDK初始化
		SySdk.getInstance().init(mActivity);		
		// SySdk.onCreate is forwarded here, after init, rather than directly from the activity's
		// onCreate.
		SySdk.getInstance().onCreate();	
	}
	
	/**
	 * 调用登陆
	 */
	public void SDKLogin() {
		// Any exception thrown by login is caught and dropped, so a failing call produces no log
		// or toast.
		SySdk.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				//调用登陆
				try {
					SyUser.getInstance().login();
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * 调用支付
	 */
	public void SDKPay() {
		SySdk.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				PayParams params = new PayParams();
				params.setBuyNum(1);//购买道具数量
				params.setCoinNum(100);
				params.setExtension("extension");//自定义数据
				// 600 fen reaches GuopanPay as the yuan string "6.0".
				params.setPrice(600);//人民币价格，单位：分
				params.setProductId("1");//道具id
				params.setProductName("1元宝");//道具名
				params.setProductDesc("1 元宝");//道具描述
				params.setRoleId("123");//角色id
				params.setRoleLevel(1);//角色等级
				params.setRoleName("角色名");//角色名
				params.setServerId("1");//角色服id
				params.setServerName("服名");//角色服名
				params.setVip("2");//角色vip
				SyPay.getInstance().pay(mActivity,params);
			}
		});
	}
	
	/**
	 * 上报角色
	 */
	public void SDKReport() {
		UserExtraData userExtraData = new UserExtraData();
		//上报类型
		userExtraData.setDataType(35);
		userExtraData.setServerID(1);//服务id
		userExtraData.setServerName("服名");//服务名
		userExtraData.setRoleID("123");//角色id
		userExtraData.setRoleName("角色名");//角色名
		userExtraData.setRoleCTime(1559562975L+"");//角色创建时间
		userExtraData.setRoleLevel("2");//角色等级
		userExtraData.setMoneyNum(100);//余额
		userExtraData.setRoleVip(0);//角色vip
		SyUser.getInstance().submitExtraData(userExtraData);
	}
	
	/**
	 * 调用退出
	 */
	public void SDKExit() {
		// As with login, any exception from exit is swallowed. When GuopanUser is active, exit
		// opens the channel's exit flow, whose confirm path calls SySdk.exit.
		SySdk.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				try {
					SyUser.getInstance().exit();
				} catch (Exception e) {
				}
			}
		});
	}

	@Override
	public void onStart() {
		// Each lifecycle override from here on forwards to SySdk before calling super, and new
		// overrides should keep the same order.
		SySdk.getInstance().onStart();
		super.onStart();
		Log.i(TAG, "onStart~");
	}

	@Override
	public void onResume() {
		SySdk.getInstance().onResume();
		super.onResume();
		Log.i(TAG, "onResume~");
	}

	@Override
	public void onPause() {
		SySdk.getInstance().onPause();
		super.onPause();
		Log.i(TAG, "onPause~");
	}

	@Override
	public void onStop() {
		SySdk.getInstance().onStop();
		super.onStop();
		Log.i(TAG, "onStop~");
	}

	@Override
	public void onRestart() {
		SySdk.getInstance().onRestart();
		super.onRestart();
		Log.i(TAG, "onRestart~");
	}

	@Override
	public void onDestroy() {
		SySdk.getInstance().onDestroy();
		super.onDestroy();
		Log.i(TAG, "onDestroy~");
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		SySdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onNewIntent(Intent intent) {
		SySdk.getInstance().onNewIntent(intent);
		super.onNewIntent(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		SySdk.getInstance().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}


}
