/*
 * A Payer that bills through the China Mobile billing SDK. onCreate initializes the SDK with
 * BSNativeInterface.activity, so that field must already be set. pay starts a billing, and the
 * SDK's callback reports the outcome to BSPay. The other lifecycle hooks do nothing.
 */
package org.dorvevia.pay;

import android.content.Context;
import android.util.Log;

import cn.cmgame.billing.api.BillingResult;
import cn.cmgame.billing.api.GameInterface;

import org.dorvevia.BSNativeInterface;

public class ChinaMobilePayer implements Payer {
	@Override
	public void onApplicationCreate(Context context) {
	}

	@Override
	public void onCreate() {
		GameInterface.initializeApp(BSNativeInterface.activity);
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void pay(String productId, String productName, String payCode, int price, String playerId, String serverId, String orderId) {
		// Only payCode is passed to the SDK, as the billing index.
		GameInterface.doBilling(BSNativeInterface.activity, true, true, payCode, null,
				new GameInterface.IPayCallback() {
					@Override
					public void onResult(int resultCode, String billingIndex, Object obj) {
						Log.d("cocos2d-x debug info", "[ChinaMobilePayer] pay result, code:" + resultCode + ", billingIndex:" + billingIndex);
						// A cancel is reported to BSPay the same way as a failure.
						switch (resultCode) {
						case BillingResult.SUCCESS:
							// BSPay results are posted to the GL thread with runOnGLThread rather
							// than called from the SDK's callback.
							BSNativeInterface.activity.runOnGLThread(new Runnable() {
								public void run () {
									BSPay.onPaySuccess("chinamobile");
								}});
							break;
						case BillingResult.FAILED:
						case BillingResult.CANCELLED:
							BSNativeInterface.activity.runOnGLThread(new Runnable() {
								public void run () {
									BSPay.onPayFail();
								}});
							// A resultCode other than SUCCESS, FAILED or CANCELLED reports nothing
							// to BSPay.
							break;
						}
					}
				});
	}
}
