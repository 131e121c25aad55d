/*
 * Hosts a Unity player as the activity's whole content and connects it to a platform SDK delegate
 * and to Android services. Lifecycle, input, permission and activity-result callbacks are
 * forwarded to the UnityPlayer and to mSdkDelegate, in an order fixed per callback. The game calls
 * in with JSON strings that carry "module" and "func" through GameCallInto, CallStringFunc,
 * CallIntFunc and CallBoolFunc. Each of these routes by module to the delegate, to device helpers
 * or to local code. Asynchronous answers go back through EngineCallback.Do. Orientation, last
 * reported screen size and the one-time role report are kept in fields shared between these
 * callbacks.
 */
package Common;

import Device.BatteryData;
import Device.SystemBright;

import Emulator.EmulatorHelper;

import Lame.LameUtil;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.flamingo.support.v4.app.ActivityCompat;
import android.flamingo.support.v4.content.ContextCompat;
import android.flamingo.support.v4.content.FileProvider;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.OutputStream;

import org.json.JSONObject;

public class EngineActivity extends Activity {
	//定义unity播放器
	protected UnityPlayer mUnityPlayer;
	/**
	 * Turns true after the first SubmitExtendData call from SDKPlatform, so the crash-report user
	 * is set at most once per activity instance.
	 */
	protected boolean set_report_user = false;
	//SDK代理
	protected PlatformBase mSdkDelegate;

	//屏幕方向相关数据
	public int mLastOrientation = 0;
	/**
	 * Direction reported by CallIntFunc "OrientationChanged": 3 for the landscape band near 270°,
	 * 4 for the band near 90°. It starts at 3 until the listener sees an angle in either band.
	 */
	public int mOrientationDir = 3;
	/**
	 * Last screen size sent to the game. Zero means nothing has been stored yet, so the first
	 * valid configuration change always notifies the game.
	 */
	public int globalScreenWidth;
	public int globalScreenHeight;


	//录音权限请求码
	public static final int REQUEST_RECORD_PERMISSION = 0;
	/**
	 * Hook run in onCreate on the "unity" intent extra before the UnityPlayer is built. The
	 * default returns the value unchanged, which is null when the extra is absent.
	 */
	protected String updateUnityCommandLineArguments(String cmdLine) {
		return cmdLine;
	}

	/**
	 * Starts Bugly crash reporting with the application context. Unlike
	 * EngineCallback.SetCrashReportInit, it keeps no once-only flag.
	 */
	public void InitBuglySDK(){
		//Crash自动上报
		CrashReport.initCrashReport(getApplicationContext());
		Log.i("BuglySDK","InitBuglySDK");
	}

	/**
	 * Reached through the SystemData/Clipboard route. It replaces the primary clip with val as
	 * plain text.
	 */
	public void SetClipboard(String val){
		ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clipData = ClipData.newPlainText("Label", val);
		cm.setPrimaryClip(clipData);
	}

	/**
	 * Works on a new thread so the decode and write do not block the caller. It inserts a
	 * MediaStore image row, writes the file re-encoded as PNG at quality 100, then records its
	 * size. The game gets SavePhoto "1" on success or "0" on any exception. If the source file is
	 * missing, it returns with no callback at all.
	 */
	private void savePhoto(final Activity activity, final String filePath){

		Log.i("SDKDelegate", "!!!savePhoto~~~~~~~~~");
		new Thread(new Runnable() {
			@Override
			public void run() {
				File file = new File(filePath);
				if (!file.exists()){
					Log.i("SDKDelegate", "!!!savePhoto file not exist="+filePath+"~~~~~~~~~");
					return;
				}
				ContentResolver resolver = activity.getContentResolver();
				Uri url = null;
				try {
					ContentValues values = new ContentValues();
					values.put(MediaStore.Images.Media.TITLE, "游戏截图");//设置图片标题
					values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName()); //设置图片名称
					values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
					// 插入到外部存储的图片库
					url = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					try (OutputStream output = resolver.openOutputStream(url)) {
						Bitmap bitmap = BitmapFactory.decodeFile(filePath);
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
						output.flush();
					}
					//保存图片后，重新设置大小
					values.clear();
					// The size stored is the length of the source file at filePath, not of the PNG
					// just written.
					values.put(MediaStore.Images.Media.SIZE, new File(filePath).length());
					resolver.update(url, values, null, null);
					Log.i("SDKDelegate", "!!!savePhoto file ="+filePath+" success");
					EngineCallback.Do("SDKSystem","SavePhoto","1");
				} catch (Exception e) {
					e.printStackTrace();
					Log.i("SDKDelegate", "!!!savePhoto file ="+filePath+" exception="+e.toString()+"~~~~~~~~~");
					EngineCallback.Do("SDKSystem","SavePhoto","0");
					// url is still null if insert itself threw. The check keeps delete from
					// running on nothing, and otherwise removes the half-written row so no empty
					// entry stays in the gallery.
					if (url != null) resolver.delete(url, null, null);
				}
			}
		}).start();
	}

	/**
	 * Returns false when the file is missing or when the check throws. GetObbPath uses it to probe
	 * candidate files.
	 */
	public boolean fileIsExists(String strFile) {
		boolean exists = true;
		try {
			File f = new File(strFile);
			if (!f.exists()) {
				exists = false;
			}
		} catch (Exception e) {
			return false;
		}
		return exists;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Before the size check, so Unity and the SDK receive every configuration change.
		mUnityPlayer.configurationChanged(newConfig);
		mSdkDelegate.onConfigurationChanged(newConfig);
		try{
			DisplayMetrics dm = new DisplayMetrics();
			WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
			// dm is filled twice. The getMetrics call that follows overwrites these values, so the
			// size used is the one getMetrics reports.
			windowManager.getDefaultDisplay().getRealMetrics(dm);
			windowManager.getDefaultDisplay().getMetrics(dm);
			int screenWidth = dm.widthPixels;
			int screenHeight = dm.heightPixels;
			// A zero or negative size skips everything and leaves the stored size unchanged.
			if (screenWidth <=0 || screenHeight<=0)
			{
				//・屏幕尺寸异常，不计算
			}else{
				if(globalScreenWidth<=0 || globalScreenHeight<=0)
				{
					//・之前没有存储过分辨率,无需对比变化

				}else{
					//・之前存储过分辨率,检测分辨率是否产生变化
					if (screenWidth == globalScreenWidth && screenHeight==globalScreenHeight)
					{
						//分辨率未改变，不通知游戏客户端
						Log.i("SDKDelegate", "onConfigurationChanged screen size no change!!!");
						// Example: 2400x1080 is stored and the new size is also 2400x1080, so
						// nothing is sent. A rotation to 1080x2400 differs and falls through to
						// the report.
						return;
					}
				}
				globalScreenWidth = screenWidth;
				globalScreenHeight = screenHeight;
				//・通知游戏客户端，屏幕变化（屏幕变化可能是横竖屏改变，也可能是折叠或者展开）
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("width",screenWidth);
				jsonObject.put("height",screenHeight);
				Log.i("SDKDelegate", "onConfigurationChanged change size to client "+jsonObject.toString());
				// Sends {"width":w,"height":h} to the game. A JSON error here is swallowed by the
				// empty catch below.
				EngineCallback.Do("SDKSystem","OnFoldingScreenChange",jsonObject.toString());
			}
		}catch (Exception e) {

		}
	}
	//onCreate
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
		getIntent().putExtra("unity", cmdLine);
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		// Focus on the player view lets key events reach the dispatch methods that forward them to
		// Unity.
		mUnityPlayer.requestFocus();
		//横屏左(约270°)为3，横屏右(约90°)为4，其余角度保持上一次的方向
		mOrientationListener = new OrientationEventListener(this) {
			@Override
			public void onOrientationChanged(int orientation) {
				// Angles 226–314 give 3 and angles 46–134 give 4. Every other value keeps the
				// previous direction, including the exact band edges and -1, which Android sends
				// when the device lies flat. mLastOrientation still records the raw value, -1
				// included.
				if (orientation > 225 && orientation < 315) {
					mOrientationDir = 3;
				} else if (orientation > 45 && orientation < 135) {
					mOrientationDir = 4;
				}
				mLastOrientation = orientation;
			}
		};
		mOrientationListener.enable();
	}

	//onDestroy
	@Override
	protected void onDestroy ()
	{
		// Unity quits and the delegate, orientation listener and battery receiver are released
		// before super.onDestroy.
		mUnityPlayer.quit();
		mSdkDelegate.onDestroy();
		mOrientationListener.disable();
		/*注销电量广播*/
		BatteryData.UnRegisterReceiver(this);
		super.onDestroy();
	}
	/*
		屏幕方向监听
		*/
	OrientationEventListener mOrientationListener;

	@Override
	public void onNewIntent(Intent paramIntent)
	{
		// The delegate sees the new intent before setIntent makes it what getIntent returns.
		// super.onNewIntent is not called.
		mSdkDelegate.onNewIntent(paramIntent);
		setIntent(paramIntent);
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
		mSdkDelegate.onWindowFocusChanged(hasFocus);
	}
	@Override
	protected void onPause()
	{
		mSdkDelegate.onPause();
		super.onPause();
		// Unity is paused only after the delegate and the framework have handled the pause.
		mUnityPlayer.pause();
	}

	@Override
	protected void onRestart()
	{
		mSdkDelegate.onRestart();
		super.onRestart();
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState)
	{
		mSdkDelegate.onRestoreInstanceState(savedInstanceState);
		// The framework restore runs only if the delegate says it should for this callback.
		if(mSdkDelegate.isNeedCallSuper("onRestoreInstanceState"))
			super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume()
	{
		mSdkDelegate.onResume();
		super.onResume();
		mUnityPlayer.resume();
		// Focus is forced to true after resume so Unity resumes input even before a window-focus
		// callback arrives.
		mUnityPlayer.windowFocusChanged(true);
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		mSdkDelegate.onSaveInstanceState(outState);
		if(mSdkDelegate.isNeedCallSuper("onSaveInstanceState"))
			super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart()
	{
		mSdkDelegate.onStart();
		super.onStart();
		mUnityPlayer.start();
	}

	@Override
	protected void onStop()
	{
		mSdkDelegate.onStop();
		super.onStop();
		mUnityPlayer.stop();
	}

	@Override
	public void onLowMemory()
	{
		super.onLowMemory();
		mUnityPlayer.lowMemory();
	}

	@Override
	public void onTrimMemory(int level)
	{
		super.onTrimMemory(level);
		// Only the running-critical level is passed to Unity. Milder trim levels are ignored.
		if (level == TRIM_MEMORY_RUNNING_CRITICAL)
		{
			mUnityPlayer.lowMemory();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// ACTION_MULTIPLE events go straight to Unity. Other key events take the normal dispatch
		// path, which ends in onKeyDown or onKeyUp and so also reaches Unity.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
			return mUnityPlayer.injectEvent(event);
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	/*API12*/
	@Override
	public boolean onGenericMotionEvent(MotionEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	/**
	 * Requires "module" and "func" in the JSON. getString throws when either is missing, and that
	 * is caught and logged below. Unknown modules, and the empty SDKBudly and SDKIFLYTEK branches,
	 * do nothing.
	 */
	public void GameCallInto(String vcParaString)
	{
		Log.i("GameCallInto","GameCallInto:" + vcParaString);
		String func = "";
		try {
			JSONObject jsonObject = new JSONObject(vcParaString);
			String vcModule = jsonObject.getString("module");
			func = jsonObject.getString("func");
			if (vcModule.equals("SDKPlatform")) {
				mSdkDelegate.callMethodCallback(func, vcParaString);
				// The delegate handles the call first. The flag is set before the names are read,
				// so later calls skip this block even if reading server_name or role_name throws.
				if(func.equals("SubmitExtendData") && !set_report_user)
				{
					//・角色信息只上报一次
					set_report_user = true;
					//Bugly上报角色信息
					String vcServer = jsonObject.getString("server_name");
					String vcRole = jsonObject.getString("role_name");
					// The user id is server and role joined by a comma, for example "S1,Hero".
					EngineCallback.SetCrashReportUser(vcServer+","+vcRole);
				}
			}
			else if(vcModule.equals("PhonePhoto"))
			{
				//由子类实现拍照相关处理
				GameCallIntoCustom(vcParaString);
			}
			else if (vcModule.equals("SDKBudly"))
			{
			}
			else if(vcModule.equals("SDKIFLYTEK"))
			{
			}
			else if (vcModule.equals("BatteryModule"))
			{
				//初始化电量监听
				BatteryData.InitBatteryState(this);
			}
			else if (vcModule.equals("ChatSpeaker"))
			{
				/*将录音时采集到的wav 转换成mp3*/
				//需要传入两个路径 一个是wavPath 一个是mp3Path
				if (func.equals("Convert")) {
					String wavPath = jsonObject.getString("wavPath");
					String mp3Path = jsonObject.getString("mp3Path");
					// Runs synchronously on the calling thread, so the caller waits until the MP3
					// is written.
					LameUtil.convertmp3(wavPath, mp3Path);
					Log.i("Lame","Convert Finished!!!");
				}
			}
			else if(vcModule.equals("SystemBright"))
			{
				if(func.equals("SetBright")) {
					int screenValue = jsonObject.getInt("bright");
					SystemBright.SetBright(this,screenValue);
				}
			}
			else if(vcModule.equals("SystemData"))
			{
				if(func.equals("Clipboard")) {
					String val = jsonObject.getString("data");
					SetClipboard(val);
				}
			}
			else if(vcModule.equals("SDKSystem"))
			{
				if (func.equals("RecordPermission"))
				{
					// The answer arrives later as a RecordPermission callback, not as a return
					// value.
					checkRecordPermission();
				}
				else if(func.equals("SavePhoto"))
				{
					String filePath = jsonObject.getString("path");
					savePhoto(this, filePath);
				}else{
					// Any other SDKSystem function goes to EngineCallback with the already parsed
					// object.
					EngineCallback.GameCallInto(func,jsonObject);
				}
			}
		}catch (Exception e){
			Log.e("GameCallInto",e.toString());
		}
	}
	//自定义模块处理，由子类重写
	public void GameCallIntoCustom(String vcParaString)
	{

	}

	/**
	 * Returns "" for every unhandled module or function and whenever parsing or a handler throws.
	 */
	public String CallStringFunc(String vcParaString)
	{
		try{
			JSONObject jsonObject = new JSONObject(vcParaString);
			String vcModule = jsonObject.getString("module");
			String func = jsonObject.getString("func");
			if (vcModule.equals("SDKPlatform")) {
				return mSdkDelegate.CallStringFunc(func,vcParaString);
			}
			else if (vcModule.equals("SDKBudly"))
			{
				return "";
			}
			else if(vcModule.equals("SDKIFLYTEK"))
			{
				return "";
			}
			
			else if(vcModule.equals("SDKSystem"))
			{
				if (func.equals("GetIMEI"))
				{
					String imei = "";
					// Without READ_PHONE_STATE the result is "". API 26 and above use getImei,
					// older versions use getDeviceId.
					if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
					{
						TelephonyManager tm = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
						{
							imei = tm.getImei();
						}else{
							imei = tm.getDeviceId();
						}
					}
					return imei;
				}else if(func.equals("GetObbPath")) {
					try{
						String packageName = getPackageName();
						PackageManager pm = getPackageManager();
						PackageInfo pinfo = pm.getPackageInfo(packageName,0);
						int versionCode = pinfo.versionCode;
						File storageDir = Environment.getExternalStorageDirectory();
						String obbPath = "";
						// Probes from the current versionCode down to 0. Example: versionCode 12
						// tries main.12.<pkg>.obb, then main.11, and so on, stopping at the first
						// file that exists. If none exists, the path for version 0 is returned,
						// not "".
						for (int i=0; i<=versionCode; i++) {
							String fileName = "main."+(versionCode-i)+"."+packageName+".obb";
							obbPath = storageDir.toString()+"/Android/obb/"+packageName+"/"+fileName;
							if (fileIsExists(obbPath))
							{
								break;
							}
						}
						Log.i("GetObbPath",obbPath);
						return obbPath;
					}catch(Exception e) {
						e.printStackTrace();
					}
					return "";
				}else if(func.equals("InstallApp")) {
					String apkPath = jsonObject.getString("data");
					Log.i("InstallApp",apkPath);
					//初始化并检测是否存在文件路径
					File file = new File(apkPath);
					if(!file.exists())
					{
						Log.i("InstallApp","FileNotExist");
						return "";
					}
					else{
						try
						{
							//初始化Intent
							Intent intent = new Intent(Intent.ACTION_VIEW);
							// NEW_TASK lets the installer start as its own task.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							Log.i("InstallApp","ver:" + Build.VERSION.SDK_INT);
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
								//Android 7及以后版本
								intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
								Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider.sygame", file);
								intent.setDataAndType(uri, "application/vnd.android.package-archive");
							}else
							{
								//Android 7以下版本
								Uri uri = Uri.fromFile(file);
								intent.setDataAndType(uri, "application/vnd.android.package-archive");
							}
							Log.i("InstallApp","startActivity");
							startActivity(intent);
						}catch(Exception e){
							e.printStackTrace();
						}
						Log.i("InstallApp","Finish");
					}
					return "";
				}else if (func.equals("GetPackageName")) {
					try{
						PackageManager pm = getPackageManager();
						PackageInfo pinfo = pm.getPackageInfo(getPackageName(),0);
						return pinfo.packageName;

					}catch(Exception e) {
						e.printStackTrace();
					}
					return "";
				}else if (func.equals("GetPhoneInfo")) {
					try{
						return EmulatorHelper.getDeviceInfo();

					}catch(Exception e) {
						e.printStackTrace();
					}
					return "";
				}else if (func.equals("GetSimulatorType")) {
					try{
						// The emulator check reports through the listener as GetSimulatorType "1"
						// or "0". This branch itself returns "" at once.
						EmulatorHelper.isEmulator(this, new EmulatorHelper.OnEmulatorListener() {
							@Override
							public void onResult(boolean isEmulator) {
								EngineCallback.Do("SDKSystem","GetSimulatorType", isEmulator ? "1" : "0");
							}
						});
						
					}catch(Exception e) {
						e.printStackTrace();
					}
					return "";
				}
			}
		}catch (Exception e){

		}
		return "";
	}
	/**
	 * Returns 0 for every unhandled case and whenever parsing or a handler throws.
	 */
	public int CallIntFunc(String vcParaString)
	{
		try{
			JSONObject jsonObject = new JSONObject(vcParaString);
			String vcModule = jsonObject.getString("module");
			String func = jsonObject.getString("func");
			if (vcModule.equals("SDKPlatform")) {
				return mSdkDelegate.CallIntFunc(func,vcParaString);
			}
			else if (vcModule.equals("SDKBudly"))
			{
				return 0;
			}
			else if(vcModule.equals("SDKIFLYTEK"))
			{
				return 0;
			}
			else if(vcModule.equals("SystemBright"))
			{
				if(func.equals("GetBright")) {
					return SystemBright.getSystemBrightness(this);
				}
			}else if(vcModule.equals("SystemData"))
			{
				if(func.equals("GetSafeTop")) {
					int top = 0;
					// On API 28 and above it takes the largest of the four cutout insets, so a
					// side notch counts in landscape. Example: top 0, bottom 0, left 96, right 0
					// gives 96. A result of 0, or an older API, falls back to
					// NotchUtils.getNotchHeight. Any exception is caught by the outer handler and
					// yields 0.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
						DisplayCutout cutout = this.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
						if (cutout != null) {
							int safeTop = cutout.getSafeInsetTop();
							int safeBottom = cutout.getSafeInsetBottom();
							int safeLeft = cutout.getSafeInsetLeft();
							int safeRight = cutout.getSafeInsetRight();
							if (safeBottom > safeTop) {
								safeTop = safeBottom;
							}
							if (safeLeft > safeTop) {
								safeTop = safeLeft;
							}
							if (safeRight > safeTop) {
								safeTop = safeRight;
							}
							top =  safeTop;
						}
					}
					if(top == 0)
					{
						top = NotchUtils.getNotchHeight(this);
					}
					return top;
				}
				else if(func.equals("OrientationChanged")){
					// Returns 3 or 4 as kept by the orientation listener.
					return mOrientationDir;
				}
				else if(func.equals("GetApkVersionCode")){
					int versionCode = 0;
					try{
						String packageName = getPackageName();
						PackageManager pm = getPackageManager();
						PackageInfo pinfo = pm.getPackageInfo(packageName,0);
						versionCode = pinfo.versionCode;

					}catch(Exception e) {
						e.printStackTrace();
					}
					// Returns 0 if the package lookup throws.
					return versionCode;
				}
			}
		}catch (Exception e){

		}
		return 0;
	}
	/**
	 * Only SDKPlatform reaches the delegate. Every other case, including a parse failure, returns
	 * false.
	 */
	public Boolean CallBoolFunc(String vcParaString)
	{
		try{
			JSONObject jsonObject = new JSONObject(vcParaString);
			String vcModule = jsonObject.getString("module");
			String func = jsonObject.getString("func");
			if (vcModule.equals("SDKPlatform")) {
				return mSdkDelegate.CallBoolFunc(func,vcParaString);
			}
			else if (vcModule.equals("SDKBudly"))
			{
				return false;
			}
			else if(vcModule.equals("SDKIFLYTEK"))
			{
				return false;
			}
		}catch (Exception e){

		}
		return false;
	}

	/**
	 * If the permission is already granted, the game hears "1" immediately. Otherwise the system
	 * dialog is shown and onRequestPermissionsResult sends the answer.
	 */
	public void checkRecordPermission(){
			//判断是否开启了录音权限
			if (ContextCompat.checkSelfPermission(this,
					Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
				//请求录音权限
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_PERMISSION);
			} else {
				//已授权
				EngineCallback.Do("SDKSystem","RecordPermission","1");
			}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The delegate receives every permission result first, whatever the request code.
		mSdkDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == REQUEST_RECORD_PERMISSION) {
			// An empty result array, for example from a cancelled request, counts as a denial and
			// sends "0".
			if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				///用户拒绝了权限
				Log.e("checkRecordPermission", "用户拒绝了权限");	
				EngineCallback.Do("SDKSystem","RecordPermission","0");			
			} else {
				///用户同意了权限
				Log.e("checkRecordPermission", "授权成功");
				EngineCallback.Do("SDKSystem","RecordPermission","1");
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Activity results go to the delegate before the framework.
		mSdkDelegate.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

}
