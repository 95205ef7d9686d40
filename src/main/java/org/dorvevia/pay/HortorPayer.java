/*
 * Combines the three carrier payers and picks one per payment. Every lifecycle call is forwarded
 * to all of them in the fixed order mobile, telecom, unicom, so each SDK gets set up and paused
 * whatever SIM is present. pay asks BSNativeInterface.getPhoneChannel() for the carrier and sends
 * the whole request to the payer under that key.
 */
package org.dorvevia.pay;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import org.dorvevia.BSNativeInterface;

public class HortorPayer implements Payer {
	/**
	 * Static, so every HortorPayer shares the same three payer instances. The keys must equal the
	 * strings getPhoneChannel returns.
	 */
	private static HashMap<String, Payer> _payers = new HashMap<String, Payer>();
	
	static {	
		// These payers are built when the class loads, before any HortorPayer constructor runs.
		_payers.put("chinamobile", new ChinaMobilePayer());
		_payers.put("chinatelecom", new ChinaTelecomPayer());
		_payers.put("chinaunicom", new ChinaUnicomPayer());
	}
	
	public HortorPayer() {		
	}

	@Override
	public void onApplicationCreate(Context context) {
		_payers.get("chinamobile").onApplicationCreate(context);
		_payers.get("chinatelecom").onApplicationCreate(context);
		_payers.get("chinaunicom").onApplicationCreate(context);
	}

	@Override
	public void onCreate() {
		_payers.get("chinamobile").onCreate();
		_payers.get("chinatelecom").onCreate();
		_payers.get("chinaunicom").onCreate();
	}

	@Override
	public void onDestroy() {
		_payers.get("chinamobile").onDestroy();
		_payers.get("chinatelecom").onDestroy();
		_payers.get("chinaunicom").onDestroy();
	}

	@Override
	public void onPause() {
		_payers.get("chinamobile").onPause();
		_payers.get("chinatelecom").onPause();
		_payers.get("chinaunicom").onPause();
	}

	@Override
	public void onResume() {
		_payers.get("chinamobile").onResume();
		_payers.get("chinatelecom").onResume();
		_payers.get("chinaunicom").onResume();
	}

	@Override
	public void pay(String productId, String productName, String payCode, int price, String playerId, String serverId, String orderId) {
		String phoneChannel = BSNativeInterface.getPhoneChannel();
		Log.e("cocos2d-x debug info", "[HortorPayer] 手机运营商:" + phoneChannel);
		Payer payer = _payers.get(phoneChannel);
		// A null or unknown channel makes get return null. The error is logged and the method
		// returns without calling BSPay, so the game receives neither success nor failure.
		if (payer == null) {
			Log.e("cocos2d-x debug info", "[HortorPayer] 找不到对应的支付方法！！！！");
			return;
		}
		
		payer.pay(productId, productName, payCode, price, playerId, serverId, orderId);
	}
}
