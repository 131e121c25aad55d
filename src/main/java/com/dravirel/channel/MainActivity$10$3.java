package com.dravirel.channel;

/**
 * The account switch, posted by MainActivity$10; the demo does nothing on it.
 */
class MainActivity$10$3
  implements Runnable
{
  final MainActivity$10 listener;
  
  MainActivity$10$3(MainActivity$10 listener)
  {
    this.listener = listener;
  }
  
  @Override
  public void run() {}
}
