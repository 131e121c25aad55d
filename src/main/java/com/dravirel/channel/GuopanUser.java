/*
 * Adapts the channel SDK's IGPApi to the UserAdapter contract for login, logout, exit and
 * role-info reporting. The constructor obtains the IGPApi asynchronously. It then registers a
 * logout observer and runs initSdk with the appId and appKey from SySdk's parameters. SySdk is
 * told to wait for init and is released only when init reports code 0. Each channel callback is an
 * observer field that turns result codes into SySdk calls. mIGPApi is shared by every method and
 * is null until the factory callback runs, so login, logout, exit and role submission must not be
 * called before then.
 */
package com.dravirel.channel;

import android.app.Activity;
import android.util.Log;

import com.flamingo.sdk.access.Callback;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPApi;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPSDKInnerEventObserver;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;
import com.dravirel.sdk.SDKParams;
import com.dravirel.sdk.UserAdapter;
import com.dravirel.sdk.UserExtraData;
import com.dravirel.sdk.log.SyLog;
import com.dravirel.sdk.utils.Arrays;
import com.dravirel.sdk.verify.SyAccount;
import com.suyousdk.SySdk;

public class GuopanUser extends UserAdapter {
	
	/**
	 * This is set only inside the factory callback, and GuopanPay reads it directly to start
	 * purchases.
	 */
	public IGPApi mIGPApi;
	Activity context;
	/**
	 * These are the names isSupportMethod accepts; any other name, logout included, reports false.
	 */
	private String[] supportedMethods = new String[] 
	{
	    "login", "switchLogin", "exit" 
	};

	/**
	 * Holds the last role data submitted, so the exit flow can report it again as an exit event.
	 * It stays null until submitExtraData is called.
	 */
	UserExtraData globalExtraData = null;

	// 登录回调对象
	private IGPUserObsv mUserObsv = new IGPUserObsv() {

		@Override
		public void onFinish(GPUserResult userResult) {

			// Code 0 builds an SyAccount from the uin, token and account name that IGPApi holds
			// after login, then passes it to SySdk. Code 1 only logs, and any other code does
			// nothing.
			switch (userResult.mErrCode) {
				case 0:
		            Log.i("SDKDelegate", "登录回调:登录成功");
		            
				    SyAccount account = new SyAccount();
				    account.setSdkUserID(mIGPApi.getLoginUin());
				    account.setToken(mIGPApi.getLoginToken());
				    account.setSdkUsername(mIGPApi.getAccountName());
				    
		            SySdk.getInstance().account(account);
				    break;
				case 1:
				    Log.i("SDKDelegate", "登录回调:登录失败");
					break;
			}

		}
	};
	
	private IGPSDKInitObsv mInitObsv = new IGPSDKInitObsv() {
        @Override
        public void onInitFinish(GPSDKInitResult gpSdkInitResult) {
        	Log.i("SDKDelegate", "GPSDKInitResult mInitErrCode: "+ gpSdkInitResult.mInitErrCode);
        	switch (gpSdkInitResult.mInitErrCode) {
        	case 0: // 初始化成功
        	    Log.i("SDKDelegate", "初始化回调:初始化成功");
        	    // Releases the wait set by setNeedInitFinish in the constructor. The network,
        	    // config and update codes only log and never call setInitFinish.
        	    SySdk.getInstance().setInitFinish();
        		break;
        	case 1: // 初始化网络错误
        	    Log.i("SDKDelegate", "初始化回调:初始化网络错误");
        		break;
        	case 2: // 初始化配置错误
                Log.i("SDKDelegate", "初始化回调:初始化配置错误");
            	break;
        	case 3: // 游戏需要更新
                Log.i("SDKDelegate", "初始化回调:游戏需要更新");
            	break;	
        	}
            
        }
    };
    
    // 退出回调对象
    private IGPExitObsv mExitObsv = new IGPExitObsv() {

         @Override
         public void onExitFinish(GPExitResult exitResult) {

             switch (exitResult.mResultCode) {
             // Code 1 is the exit-confirmed path. The stored role data is re-sent with type 36,
             // which submitRoleInfo maps to upload type 103, and then SySdk's exit runs. Codes 6
             // and 7 only log.
             case 1:
                 Log.i("SDKDelegate", "退出回调:调用退出游戏，请执行退出逻辑");
                 if(globalExtraData!=null) {
                 	// This changes the type on the same object the game passed to submitExtraData.
                 	globalExtraData.setDataType(36);
                 	submitRoleInfo(globalExtraData);
                 }
                 // 执行游戏的退出逻辑
                 SySdk.getInstance().exit(context);
                 break;
             case 6:
                 Log.i("SDKDelegate", "退出回调:调用退出弹框失败");
                 break;
             case 7:
                 Log.i("SDKDelegate", "退出回调:调用关闭退出弹框");
                 break;
             }

         }
    };
    
    // 角色信息提交回调对象
    private IGPUploadPlayerInfoObsv mGPUploadPlayerInfoObsv = new IGPUploadPlayerInfoObsv() {
        @Override
        public void onUploadFinish(final GPUploadPlayerInfoResult gpUploadPlayerInfoResult) {
            context.runOnUiThread(new Runnable()
			{
	            @Override
	    		public void run() 
	            {  
	            	switch (gpUploadPlayerInfoResult.mResultCode) {
	            	case 1:
	                 	break;
	                case 2:
	                 	break; 
	                case 3:
	                 	break; 
	                case 4:  
	                 	break; 
	                case 5:
	                 	break; 
	                case 6: 
	                 	break;
	                case 7: 
	                	break;
	                case 8: 
                     	break;
	            	}
	            }  
			});
            
        }
    };
    
	@Override
	public void customExtraData(String strParams) 
	{
		
	}

	@Override
	public void exit() {
		 mIGPApi.exit(mExitObsv);
	}

	@Override
	public boolean isSupportMethod(String method) 
	{
		return Arrays.contain(supportedMethods, method);
	}

	@Override
	public void login() 
	{
		SyLog.i("SDKDelegate", "showDialog");
		// Login is started with the application context rather than the activity, and the outcome
		// arrives in mUserObsv.
		mIGPApi.login(context.getApplication(), mUserObsv);
	}

	@Override
	public void logout() 
	{
		SyLog.i("SDKDelegate", "~~guopan logout");
		mIGPApi.logout();
	}

	@Override
	public void submitExtraData(UserExtraData userExtraData) {
		// The data is stored before uploading, so a later exit can report the same role.
		globalExtraData = userExtraData;
		submitRoleInfo(userExtraData);
	}

	@Override
	public void switchLogin() {
		
	}


    public GuopanUser(final Activity activity) {
    	context = activity;
    	SySdk.getInstance().setNeedInitFinish();
    	// IGPApi is delivered through a callback, so everything that needs it, including the
    	// inner-event observer and initSdk, runs inside onCallBack.
    	GPApiFactory.getGPApiForMarshmellow(activity, new Callback() {  
            @Override  
            public void onCallBack(IGPApi api) {  
            	mIGPApi = api;
            	mIGPApi.setSDKInnerEventObserver(new IGPSDKInnerEventObserver()
            	{
            		@Override
            		public void onSdkLogout() 
            		{
            			Log.i("SDKDelegate", "sdk登出回调:登录成功");
            			// A logout raised from inside the channel SDK is forwarded to SySdk's
            			// onLogout.
            			SySdk.getInstance().onLogout();
            		}
            		
            		@Override
            		public void onSdkSwitchAccount() 
            		{
            			
            		}
            	});
            	// 获取SDK配置参数
            	SDKParams sdkParams = SySdk.getInstance().getSDKParams();
            	String appId = sdkParams.getString("appId");
            	String appKey = sdkParams.getString("appKey");
		        // 初始化SDK
		        mIGPApi.initSdk(activity, appId, appKey, mInitObsv);
            }  
        });
    }
    
    private void submitRoleInfo(UserExtraData userExtraData) {
    	GPSDKPlayerInfo playerInfo = new GPSDKPlayerInfo();

		// Maps the game's data types to upload timings: 33 to 102, 34 to 100, 35 to 101 and 36 to
		// 103. Any other type returns without uploading. For example, SDKReport in MainActivity
		// sends 35, which goes out as 101.
		if(userExtraData.getDataType() == 33) {
			playerInfo.mType = 102;//上传时机
		}else if (userExtraData.getDataType() == 34) {
			playerInfo.mType = 100;
		}else if(userExtraData.getDataType() == 35 ) {
			playerInfo.mType = 101;
		}else if(userExtraData.getDataType() == 36 ) {
			playerInfo.mType = 103;
		}else{
			return;
		}
		playerInfo.mGameLevel = userExtraData.getRoleLevel();//角色等级
		playerInfo.mPlayerId = userExtraData.getRoleID();//角色id
		playerInfo.mPlayerNickName = userExtraData.getRoleName();//角色名
		// Server id and VIP level are numbers turned into strings by concatenation, so server 1
		// becomes "1".
		playerInfo.mServerId = userExtraData.getServerID()+"";//服务id
		playerInfo.mServerName = userExtraData.getServerName();//服务名
		playerInfo.mBalance = userExtraData.getMoneyNum();//余额
		playerInfo.mGameVipLevel= userExtraData.getRoleVip()+"";// 游戏vip等级
		playerInfo.mPartyName = "";//公会
		playerInfo.mExt = "";//透传参数
		
		mIGPApi.uploadPlayerInfo(playerInfo, mGPUploadPlayerInfoObsv);
    }
}
