/*
 * A Runnable that builds a fixed PayParams and starts a payment through SyPay, using the outer
 * activity's mActivity.
 */
package com.dravirel.channel;

import com.dravirel.sdk.PayParams;
import com.suyousdk.SyPay;

class MainActivity$9
  implements Runnable
{
  final MainActivity activity;
  
  MainActivity$9(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    PayParams params = new PayParams();
    
    params.setBuyNum(1);
    params.setCoinNum(1000);
    params.setExtension("extension");
    // The price is in fen, so 6 here is six fen, which GuopanPay turns into "0.06".
    params.setPrice(6);
    params.setProductId("1");
    params.setProductName("6 元宝");
    params.setProductDesc("6 元宝");
    params.setRoleId("123");
    params.setRoleLevel(1);
    params.setRoleName("test");
    params.setServerId("1");
    params.setServerName("server_test");
    params.setVip("2");
    
    SyPay.getInstance().pay(this.activity.mActivity, params);
  }
}
