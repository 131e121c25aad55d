/*
 * Logs the result message under SDKDelegate, and for any status other than 1, 2, 5, 8, 23 and 24
 * logs it a second time as "message:".
 */
package com.dravirel.channel;

import android.util.Log;

/**
 * onResult's logging, posted by MainActivity$10.
 */
class MainActivity$10$1
  implements Runnable
{
  final MainActivity$10 listener;
  final String message;
  final int status;
  
  MainActivity$10$1(MainActivity$10 listener, String message, int status)
  {
    this.listener = listener;
    this.message = message;
    this.status = status;
  }
  
  @Override
  public void run()
  {
    Log.d("SDKDelegate", "onResult:" + this.message);
    if (this.status != 1 && this.status != 2 && this.status != 5 && this.status != 8
        && this.status != 23 && this.status != 24) {
      Log.d("SDKDelegate", "message:" + this.message);
    }
  }
}
