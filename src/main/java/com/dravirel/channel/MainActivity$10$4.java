/*
 * Builds a JSON object with noLogin set to 1 when the player switches to another account.
 */
package com.dravirel.channel;

import org.json.JSONObject;

/**
 * The switch to another account, posted by MainActivity$10.
 */
class MainActivity$10$4
  implements Runnable
{
  final MainActivity$10 listener;
  
  MainActivity$10$4(MainActivity$10 listener)
  {
    this.listener = listener;
  }
  
  @Override
  public void run()
  {
    JSONObject jo = new JSONObject();
    try {
      jo.put("noLogin", 1);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
