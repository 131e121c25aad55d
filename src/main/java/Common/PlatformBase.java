/*
 * Abstract delegate to which an EngineActivity hands the game's Call*Func calls and its lifecycle
 * events. Init must run first, since it stores the activity in mActivity for subclasses;
 * subclasses implement each callback except permission results, which default to doing nothing.
 */
package Common;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Base of the platform SDK delegate that EngineActivity forwards the game's calls and its own
 * lifecycle to.
 */
public abstract class PlatformBase {
	protected EngineActivity mActivity;

	public void Init(EngineActivity activity, Bundle savedInstanceState) {
		// A subclass that overrides Init must call this or set mActivity itself, or the field
		// stays null.
		mActivity = activity;
	}

	/**
	 * Ignored unless a subclass overrides it.
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	}

	public abstract Boolean CallBoolFunc(String func_name, String strParam);

	public abstract int CallIntFunc(String func_name, String strParam);

	public abstract String CallStringFunc(String func_name, String strParam);

	public abstract void callMethodCallback(String method_name, String param_data);

	public abstract boolean isNeedCallSuper(String func_name);

	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

	public abstract void onConfigurationChanged(Configuration newConfig);

	public abstract void onDestroy();

	public abstract void onNewIntent(Intent intent);

	public abstract void onPause();

	public abstract void onRestart();

	public abstract void onRestoreInstanceState(Bundle savedInstanceState);

	public abstract void onResume();

	public abstract void onSaveInstanceState(Bundle outState);

	public abstract void onStart();

	public abstract void onStop();

	public abstract void onWindowFocusChanged(boolean hasFocus);
}
