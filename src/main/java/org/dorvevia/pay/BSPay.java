/*
 * Picks the first payment channel class present at runtime and forwards purchase requests from
 * native code to it. getInstance tries five class names in a fixed order by reflection and caches
 * the first one that loads as a Payer. pay splits one joined order string into seven fields and
 * runs the channel's pay on the UI thread. The outcome is reported later through onPaySuccess or
 * onPayFail.
 */
package org.dorvevia.pay;

import android.util.Log;

import org.dorvevia.BSNativeInterface;

public class BSPay {
    private static Payer _impl = null;
    public static boolean isCreated = false;
    /**
     * The first hit is kept in _impl, so the order below sets priority. When none load, _impl
     * stays null and each call repeats all five lookups.
     */
    public static Payer getInstance() {
        if (_impl != null)
            return _impl;
        
        _impl = getImplClass("org.dorvevia.pay.HortorPayer");
        if (_impl != null)
            return _impl;
		
		_impl = getImplClass("org.dorvevia.pay.ChinaMobilePayer");
		if (_impl != null)
            return _impl;
		
		_impl = getImplClass("org.dorvevia.pay.ChinaUnicomPayer");
		if (_impl != null)
            return _impl;
		
		_impl = getImplClass("org.dorvevia.pay.ChinaTelecomPayer");
		if (_impl != null)
            return _impl;
		
		_impl = getImplClass("org.dorvevia.pay.Qihu360Payer");
		if (_impl != null)
            return _impl;
        
        return null;
    }
	
	/**
	 * The class needs an accessible no-argument constructor. A missing class, failed construction
	 * or wrong type yields null; other errors, such as one thrown by the constructor, propagate.
	 */
	private static Payer getImplClass(String classname) {
		Payer result = null;
        try {
            Class<?> clazz = Class.forName(classname);
            result = (Payer) clazz.newInstance();
        } catch (ClassNotFoundException e) {
            result = null;
        } catch (InstantiationException e) {
            result = null;
        } catch (IllegalAccessException e) {
            result = null;
        } catch (ClassCastException e) {
            result = null;
        }
        
        return result;
	}
    
    /** 第一个参数为用 "###" 拼接的支付数据，其余参数未使用 */
    public static String pay(String productId,String productName,String payCode) {
        if(getInstance() == null) {
            Log.d("cocos2d-x debug info", "[BSPay] no payer found!");
            return "";    
        }
        
        // The string needs at least seven fields in the order read below. Fewer fields throw
        // ArrayIndexOutOfBoundsException, and a non-numeric fourth field throws
        // NumberFormatException, both before anything is scheduled.
        String[] datas = productId.split(BSNativeInterface.PARAM_SPLIT);
        final String finalProductId = datas[0];
        final String finalProductName = datas[1];
        final String finalPayCode = datas[2];
        final int finalPrice = Integer.parseInt(datas[3]);
        final String finalPlayerId = datas[4];
        final String finalServerId = datas[5];
        final String finalOrderNo = datas[6];
        
        BSNativeInterface.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BSPay.getInstance().pay(finalProductId, 
                                        finalProductName, 
                                        finalPayCode, 
                                        finalPrice, 
                                        finalPlayerId, 
                                        finalServerId, 
                                        finalOrderNo);
            }
        });
        
        // The return is "" whether or not payment starts, so callers learn the result only from
        // the native callbacks.
        return "";
    }
    
    public static native void onPaySuccess(String channelId);  
    public static native void onPayFail();
}
