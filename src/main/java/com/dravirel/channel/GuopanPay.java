/*
 * Passes the game's payment request on to the channel SDK's IGPApi. pay first asks SySdk to create
 * a server order. Only inside that order callback does it build a GPSDKGamePayment from the
 * captured product fields, the PayParams and the returned order number. It then hands the payment
 * to the IGPApi held by the current GuopanUser, together with mPayObsv. Results come back through
 * mPayObsv into showPayResult, and a null result is dropped.
 */
package com.dravirel.channel;

import android.app.Activity;

import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.IGPApi;
import com.flamingo.sdk.access.IGPPayObsv;
import com.dravirel.sdk.IPay;
import com.dravirel.sdk.PayParams;
import com.dravirel.sdk.listener.HelpListener;
import com.dravirel.sdk.log.SyLog;
import com.dravirel.sdk.verify.SyAccount;
import com.suyousdk.SySdk;
import com.suyousdk.SyUser;

import org.json.JSONException;
import org.json.JSONObject;

public class GuopanPay implements IPay {

	// 支付回调对象
	private IGPPayObsv mPayObsv = new IGPPayObsv() {
		
		@Override
		public void onPayFinish(GPPayResult payResult) {
			if(payResult == null) {
				return;
			}
			showPayResult(payResult);
		}
	};
	@Override
	public boolean isSupportMethod(String method) {
		// Every method name is accepted here, unlike GuopanUser, which checks a fixed list.
		return true;
	}

	@Override
	public void pay(final Activity activity,final PayParams payParams) {
		SyLog.i("SDKDelegate", "-----guopan pay-------");
		final String product_name = payParams.getProductName().trim();
		final String product_desc = payParams.getProductDesc().trim();
		// The price arrives in fen and is turned into a yuan string, so 600 gives "6.0" and 6
		// gives "0.06". It is parsed back to a float when the payment is built.
		final String  product_price = "" + payParams.getPrice() * 1.0 / 100.0;
        SySdk.getInstance().order(payParams, new HelpListener() {
            @Override
            public void account(SyAccount account)
            {
            }

            @Override
            public void order(PayParams payParams, JSONObject order)
            {
            	SyLog.i("SDKDelegate", "------order success------");
            	// Both fields stay empty strings when the order JSON lacks a key, because the
            	// JSONException is only printed. The payment then goes out with an empty serial
            	// number and reserved value.
            	String orderNum = "";
                String notifyURL = "";
                try
                {
                    orderNum = order.getString("orderNum");
                    notifyURL = order.getString("notify_url");
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
               
                GPSDKGamePayment gpSdkPayment = new GPSDKGamePayment();
                gpSdkPayment.mItemName = product_name;
                gpSdkPayment.mPaymentDes = product_desc;
                gpSdkPayment.mItemPrice = Float.parseFloat(product_price);
                gpSdkPayment.mItemCount = 1;
                gpSdkPayment.mCurrentActivity = activity;
                gpSdkPayment.mSerialNumber = orderNum;
                gpSdkPayment.mItemId = payParams.getProductId();
                gpSdkPayment.mReserved = orderNum; // 透传字段
                gpSdkPayment.mPlayerId = payParams.getRoleId();
                gpSdkPayment.mPlayerNickName = payParams.getRoleName();
                gpSdkPayment.mServerId = payParams.getServerId();
                gpSdkPayment.mServerName = payParams.getServerName();
                // 货币与人民币的兑换率
                gpSdkPayment.mRate = 10.0f;
                
                // The active SyUser implementation must be GuopanUser, or the cast throws. mIGPApi
                // is null until the channel factory callback has run, and in that case the
                // purchase is skipped without any result callback.
                IGPApi api = ((GuopanUser)SyUser.getInstance().getIUser()).mIGPApi;
                if (null != api) {
                    // 进行充值
                	api.buy(gpSdkPayment,  mPayObsv);
                }
            }
        });
	}
	
	void showPayResult(final GPPayResult payResult) {
		switch (payResult.mErrCode) {
			case 0:

				break;
			case 1:

				break;
			case 2:

				break;
			case 3:

				break;
			case 4:

				break;
		}
	}

	 public GuopanPay(final Activity activity) {
	     
	}
}
