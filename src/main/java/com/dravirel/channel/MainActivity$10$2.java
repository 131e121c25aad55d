/*
 * Reports a verification answer on the UI thread. On success it stores the SDK's channel in the
 * activity's sdk_channel and toasts the user id and username joined by ";;", so id 42 and name bob
 * show "42;;bob"; otherwise it toasts a fixed failure message.
 */
package com.dravirel.channel;

import android.widget.Toast;

import com.dravirel.sdk.verify.SyToken;
import com.suyousdk.SySdk;

import org.json.JSONObject;

/**
 * onAuthResult's toast, posted by MainActivity$10.
 */
class MainActivity$10$2
  implements Runnable
{
  final MainActivity$10 listener;
  final SyToken user;
  
  MainActivity$10$2(MainActivity$10 listener, SyToken user)
  {
    this.listener = listener;
    this.user = user;
  }
  
  @Override
  public void run()
  {
    MainActivity activity = this.listener.activity;
    if (this.user.isSuc()) {
      JSONObject jo = new JSONObject();
      try {
        // getChannel reads the loaded config, so without it this throws and the catch skips the
        // toast.
        activity.sdk_channel = SySdk.getInstance().getChannel();
        jo.put("uid", this.user.getUserID());
        jo.put("token", this.user.getToken());
        jo.put("sdk_channel", activity.sdk_channel);
        Toast.makeText(activity.mActivity, this.user.getUserID() + ";;" + this.user.getUsername(), Toast.LENGTH_SHORT).show();
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      Toast.makeText(activity.mActivity, "获取用户信息失败，请重新登陆", Toast.LENGTH_SHORT).show();
    }
  }
}
