/*
 * Connects the game's payment flow to the Egame pay SDK for China Telecom. onCreate initializes
 * EgamePay with the shared activity, and pay hands the SDK a parameter map plus the one
 * IAPListener this object owns. Every outcome, including an exception thrown while starting the
 * payment, is posted through runOnGLThread to BSPay. A success is tagged "chinatelecom", while
 * failure and cancel both become onPayFail. onPause and onResume forward to EgameAgent on that
 * same thread.
 */
package org.dorvevia.pay;

import android.content.Context;
import android.util.Log;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.sdk.log.EgameAgent;

import java.util.HashMap;
import java.util.Map;

import org.dorvevia.BSNativeInterface;

public class ChinaTelecomPayer implements Payer {
	@Override
	public void onApplicationCreate(Context context) {

	}

	@Override
	public void onCreate() {
		EgamePay.init(BSNativeInterface.activity);
	}

	@Override
	public void onDestroy() {	
	}

	@Override
	public void onPause() {
		BSNativeInterface.activity.runOnGLThread(new Runnable() {
			public void run () {
				EgameAgent.onPause(BSNativeInterface.activity);
			}});
	}

	@Override
	public void onResume() {
		BSNativeInterface.activity.runOnGLThread(new Runnable() {
			public void run () {
				EgameAgent.onResume(BSNativeInterface.activity);
			}});
	}

	@Override
	public void pay(String productId, String productName, String payCode, int price, String playerId, String serverId, String orderId) {
		try {
			HashMap<String, String> payParams = new HashMap<String, String>();
			// 计费点 alias
			payParams.put("toolsAlias", payCode);
			EgamePay.pay(BSNativeInterface.activity, payParams, _listener);
		} catch (Exception e) {
			BSNativeInterface.activity.runOnGLThread(new Runnable() {
				public void run () {
					BSPay.onPayFail();
				}});
			e.printStackTrace();
		}
	}
	
    /**
     * Each callback logs the SDK's parameters and then posts exactly one BSPay result to the GL
     * thread.
     */
    public class IAPListener implements EgamePayListener {
        public void paySuccess(Map<String, String> params) {
        	Log.d("cocos2d-x debug info", "[ChinaTelecomPayer] EgamePayListener paySuccess arg0" + params);
        	BSNativeInterface.activity.runOnGLThread(new Runnable() {
    			public void run () {
    				BSPay.onPaySuccess("chinatelecom");
    			}});
        }
     
        public void payFailed(Map<String, String> params, int errorInt) {
        	Log.d("cocos2d-x debug info", "[ChinaTelecomPayer] EgamePayListener payFailed arg0" + params + "arg1 " + errorInt);
        	BSNativeInterface.activity.runOnGLThread(new Runnable() {
    			public void run () {
    				BSPay.onPayFail();
    			}});
        }
     
        /**
         * A cancel is reported as onPayFail, so the game cannot tell a cancel from a failure.
         */
        public void payCancel(Map<String, String> params) {
        	Log.d("cocos2d-x debug info", "[ChinaTelecomPayer] EgamePayListener payCancel arg0" + params);
        	BSNativeInterface.activity.runOnGLThread(new Runnable() {
    			public void run () {
    				BSPay.onPayFail();
    			}});
        }
    }
    
    /**
     * One listener is created per payer and reused by every pay call on it.
     */
    private IAPListener _listener = new IAPListener();
}
