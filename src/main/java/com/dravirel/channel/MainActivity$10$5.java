/*
 * Takes the last two characters of the activity's sdk_channel as text.
 */
package com.dravirel.channel;

/**
 * Logout's channel suffix, posted by MainActivity$10.
 */
class MainActivity$10$5
  implements Runnable
{
  final MainActivity$10 listener;
  
  MainActivity$10$5(MainActivity$10 listener)
  {
    this.listener = listener;
  }
  
  @Override
  public void run()
  {
    // Joining with "" turns a null channel into "null"; "abc12" gives "12", and the channel needs
    // at least two characters for substring.
    String channel = "" + this.listener.activity.sdk_channel;
    int lenChannel = channel.length();
    channel = channel.substring(lenChannel - 2, lenChannel);
  }
}
