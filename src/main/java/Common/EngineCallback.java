/*
 * Static bridge shared by the activity and SDK code. Do wraps a module, function and data into
 * JSON and sends it to Unity's SDKManager.CallGameFunc. GameCallInto handles SDKSystem functions
 * the activity does not, either storing a debug string or starting test crashes. Static flags make
 * SetCrashReportInit initialize Bugly at most once per process and let CrashCheck fire one test
 * crash after a crash-debug request.
 */
package Common;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class EngineCallback {//SDK与游戏之间的静态回调类
	private static String CrashEventName = "CrashEvent";
	private static boolean isBuglyInit = false;
	//是否处于崩溃测试模式
	private static boolean isCrashDebug = false;
	private static String gameDebugInfo;

	public static void SetCrashReportUser(String userId)
	{
		//设置Bugly上报的用户ID
		CrashReport.setUserId(userId);
	}

	public static void setGameDebugInfo(String gameLog) {
		gameDebugInfo = gameLog;
	}
	public static void SetCrashReportInit(Context context)
	{
		// Later calls return at once, so repeated calls initialize Bugly only once.
		if(isBuglyInit)
			return;
		isBuglyInit = true;
		CrashReport.initCrashReport(context);
	}

	public static void GameCallInto(String functionName,JSONObject jsonObject)
	{
		if(functionName == null || jsonObject == null)
			return;
		// Stores the "value" field, or "" when it is absent.
		if(functionName.equals(CrashEventName))
		{
			//记录游戏调试信息
			setGameDebugInfo(jsonObject.optString("value"));
		}else if(functionName.equals("CrashMake"))
		{
			Log.i("SDKDelegate","CrashMake Start!");
			// Marks a pending test so the next CrashCheck call triggers one.
			isCrashDebug = true;
			String test = null;
			test.equals("");
			CrashReport.testJavaCrash();
		}else if(functionName.equals("CrashMakeANR"))
		{
			Log.i("SDKDelegate","CrashMakeANR Start!");
			isCrashDebug = true;
			CrashReport.testANRCrash();
		}
		else if(functionName.equals("CrashMakeNative"))
		{
			Log.i("SDKDelegate","CrashMakeNative Start!");
			isCrashDebug = true;
			CrashReport.testNativeCrash();
		}
	}

	//向游戏客户端发送消息
	public static void Do(String module, String func, String data)
	{
		JSONObject obj = new JSONObject();
		try {
			obj.put("module", module);
			obj.put("func", func);
			obj.put("data", data);
			// Example message: {"module":"SDKSystem","func":"SavePhoto","data":"1"} delivered to
			// Unity object SDKManager, method CallGameFunc.
			UnityPlayer.UnitySendMessage("SDKManager", "CallGameFunc", obj.toString());
			Log.i("EngineCallback","EngineCallback:"+obj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void CrashCheck(Activity context)
	{
		if(!isCrashDebug)
			return;
		// The flag is cleared before anything else, so each crash-debug request fires at most
		// once, and a null activity still consumes it.
		isCrashDebug = false;
		Log.i("SDKDelegate","EngineCallback CrashCheck is debug!");
		if(context == null)
		{
			Log.i("SDKDelegate","EngineCallback CrashCheck exit because activity is null!");
			return;
		}
		//・确保Bugly已初始化
		SetCrashReportInit(context);

		//・主动触发测试崩溃
		String test = null;
		// Dereferencing null throws a NullPointerException here to produce a test crash after
		// Bugly is initialized.
		test.equals("");
	}
}
