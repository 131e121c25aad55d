/*
 * Implements SySdkListener for a MainActivity. The authentication, logout and both switch-account
 * callbacks are wrapped in the MainActivity$10$2 to MainActivity$10$5 runnables and posted to the
 * UI thread of the activity's mActivity. onResult goes through SySdk's runOnMainThread, and the
 * other callbacks do nothing.
 */
package com.dravirel.channel;

import com.dravirel.sdk.InitResult;
import com.dravirel.sdk.PayResult;
import com.dravirel.sdk.listener.SySdkListener;
import com.dravirel.sdk.verify.SyAccount;
import com.dravirel.sdk.verify.SyToken;
import com.suyousdk.SySdk;

class MainActivity$10
  implements SySdkListener
{
  final MainActivity activity;
  
  MainActivity$10(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onAuthResult(SyToken user)
  {
    // mActivity is assigned in MainActivity.onCreate, so a callback arriving before that would hit
    // a null reference.
    this.activity.mActivity.runOnUiThread(new MainActivity$10$2(this, user));
  }
  
  @Override
  public void onCustomData(String notifyFunc, String data) {}
  
  @Override
  public void onInitResult(InitResult result) {}
  
  @Override
  public void onLoginResult(String result) {}
  
  @Override
  public void onLogout()
  {
    this.activity.mActivity.runOnUiThread(new MainActivity$10$5(this));
  }
  
  @Override
  public void onPayResult(PayResult result) {}
  
  @Override
  public void onResult(int status, String message)
  {
    SySdk.getInstance().runOnMainThread(new MainActivity$10$1(this, message, status));
  }
  
  @Override
  public void onSwitchAccount()
  {
    this.activity.mActivity.runOnUiThread(new MainActivity$10$3(this));
  }
  
  @Override
  public void onSwitchAccount(SyAccount account)
  {
    this.activity.mActivity.runOnUiThread(new MainActivity$10$4(this));
  }
}
