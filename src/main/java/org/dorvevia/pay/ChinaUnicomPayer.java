/*
 * Connects the game's payment flow to the Unicom SDK, reached through the Utils.getInstances()
 * singleton. onApplicationCreate initializes the SDK with the application context and a listener
 * that only logs the init result. pay passes payCode and a new listener for each call. That
 * listener turns the SDK's flag into a BSPay call on the GL thread. Pause and resume are forwarded
 * to the SDK on that same thread.
 */
package org.dorvevia.pay;

import android.content.Context;
import android.util.Log;

import com.unicom.dcLoader.Utils;

import org.dorvevia.BSNativeInterface;

public class ChinaUnicomPayer implements Payer {
	@Override
	public void onApplicationCreate(Context context) {
		// Init is done here with a Context rather than in onCreate; its result is logged and never
		// reported to BSPay.
		Utils.getInstances().initSDK(context, new Utils.UnipayPayResultListener() {
			@Override
			public void PayResult(String paycode, int flag, int fee, String error) {
				Log.d("cocos2d-x debug info", "[ChinaUnicomPayer] init result, flag:" + flag + ", error:"+error);
			}
		});
	}

	@Override
	public void onCreate() {
	}

	@Override
	public void onDestroy() {	
	}

	@Override
	public void onPause() {
		BSNativeInterface.activity.runOnGLThread(new Runnable() {
			public void run () {
				Utils.getInstances().onPause(BSNativeInterface.activity);
			}});
	}

	@Override
	public void onResume() {
		BSNativeInterface.activity.runOnGLThread(new Runnable() {
			public void run () {
				Utils.getInstances().onResume(BSNativeInterface.activity);
			}});
	}

	@Override
	public void pay(String productId, String productName, String payCode, int price, String playerId, String serverId, String orderId) {
		// Of the pay arguments, only payCode is sent to the SDK.
		Utils.getInstances().pay(BSNativeInterface.activity,
				payCode, new Utils.UnipayPayResultListener() {
					@Override
					public void PayResult(String paycode, int flag, int fee, String error) {
						Log.d("cocos2d-x debug info", "[ChinaUnicomPayer] pay result, flag:" + flag + ", error:"+error);
						// Flag 1 reports success tagged "chinaunicom" and flags 2 and 3 report
						// failure. Any other flag matches no case, so BSPay is never called and
						// the game gets no result.
						switch (flag) {
						case 1:
					    	BSNativeInterface.activity.runOnGLThread(new Runnable() {
				    			public void run () {
				    				BSPay.onPaySuccess("chinaunicom");
				    			}});
							break;
						case 2:
							BSNativeInterface.activity.runOnGLThread(new Runnable() {
				    			public void run () {
				    				BSPay.onPayFail();
				    			}});
							break;
						// Flag 3 is handled the same as flag 2.
						case 3:
							BSNativeInterface.activity.runOnGLThread(new Runnable() {
				    			public void run () {
				    				BSPay.onPayFail();
				    			}});
							break;
						}
					}
				});
	}
}
