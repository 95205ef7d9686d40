/*
 * Connects the Matrix SDK to the Payer contract. onCreate initialises the SDK and opens its login
 * container, pay fills a Bundle from the order and opens the payment container, and onDestroy
 * tears the SDK down. Each container reports back as a JSON string to its IDispatcherCallback
 * field. The login result is only shown as a toast. The pay result is shown as a toast and turned
 * into BSPay's native success or failure call through the activity's runOnGLThread.
 */
package org.dorvevia.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import org.dorvevia.BSNativeInterface;
import org.json.JSONException;
import org.json.JSONObject;

public class Qihu360Payer implements Payer {
    
    public void onResume () {
    }
    
    public void onPause () {
    }
    
    /**
     * This pairs with the Matrix.init call in onCreate.
     */
    public void onDestroy() {
        //参看360sdk相关文档
        Matrix.destroy(BSNativeInterface.activity);
    } 
	
    public void onCreate(){
	    Log.d("cocos2d-x debug info", "[Qihu360Payer] 360 sdk start init");
        // Init runs before invokeActivity below, which launches a ContainerActivity whose result
        // is delivered to mLoginCallback.
        Matrix.init(BSNativeInterface.activity);
        
        Bundle extras = new Bundle();
        extras.putBoolean("screen_orientation", BSNativeInterface.isLandscape());
        extras.putInt("function_code", 257);
        Intent intent = new Intent(BSNativeInterface.activity, ContainerActivity.class);
        intent.putExtras(extras);
        intent.putExtra("login_show_close_icon", true);
        Matrix.invokeActivity(BSNativeInterface.activity,intent, mLoginCallback);
    }
    
    // Callback from Login SDK.
	private IDispatcherCallback mLoginCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
            Log.d("cocos2d-x debug info", "[Qihu360Payer] mLoginCallback, data is " + data);
			// Null or empty data ends the callback with no toast.
			if (TextUtils.isEmpty(data)) {
				return;
			} 
            
            try {
                JSONObject jsonRes = new JSONObject(data);
                // error_code 状态码
                int error_code = jsonRes.getInt("error_code");
                // error_msg 状态描述
                String msg = jsonRes.getString("error_msg");
                // Either code shows the SDK's error_msg as a toast. A parse failure only prints
                // the stack trace.
                if (error_code == 0) {
                    Toast.makeText(BSNativeInterface.activity, msg, Toast.LENGTH_SHORT).show();            
                } else {
                    Toast.makeText(BSNativeInterface.activity, msg, Toast.LENGTH_SHORT).show();                
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            
		}
	};
	
    public void onApplicationCreate(Context context){
    }
    
    /**
     * The order fields are logged, copied into a Bundle and sent to ContainerActivity with
     * function_code 1030 on the intent. The result comes back to mPayCallback and never to the
     * caller.
     */
    public void pay(String productId,String productName, String productCode, int price,String playerId,String serverId,String outTradeNo) {
        Log.d("cocos2d-x debug info", "[Qihu360Payer] start pay");
        Log.d("cocos2d-x debug info", "[Qihu360Payer] productId:"+productId);
		Log.d("cocos2d-x debug info", "[Qihu360Payer] price:"+price);
		Log.d("cocos2d-x debug info", "[Qihu360Payer] pay code :"+productCode);
		
        Bundle bundle =new Bundle();
        //屏幕方向，是否横屏
        bundle.putBoolean("screen_orientation", BSNativeInterface.isLandscape());
        //支付金额
        bundle.putString("amount", "" + price*100);
        //兑换比例
        bundle.putString("rate", "1");
        //商品名称
        bundle.putString("product_name", productName);
        //商品id
        bundle.putString("product_id", productId);
        //回调地址
        bundle.putString("notify_uri", "");
        //游戏名称
        bundle.putString("app_name", BSNativeInterface.getAppName());
        //游戏用户名
        bundle.putString("app_user_name", playerId);
        //游戏userid
        bundle.putString("app_user_id", playerId);
        //充值相关的参数
        bundle.putString("productId", productCode);
        //时间戳拼接 "000"
        bundle.putString("cpDefine", System.currentTimeMillis() + "000");
        
        Intent i = new Intent(BSNativeInterface.activity, ContainerActivity.class);
        i.putExtras(bundle);
        i.putExtra("function_code", 1030);
        Matrix.invokeActivity(BSNativeInterface.activity, i, mPayCallback);
    }
    
    // Callback from Pay SDK.
    private IDispatcherCallback mPayCallback = new IDispatcherCallback() {
        @Override
        public void onFinished(String data) {
            Log.d("cocos2d-x debug info", "[Qihu360Payer] 360 mPayCallback, data is " + data);
                try {
                    JSONObject jsonRes = new JSONObject(data);
                    // error_code 状态码： 0 支付成功, -1 和 1 按支付失败处理
                    int error_code = jsonRes.getInt("error_code");
					
					// A code of 0 reports success, and -1 or 1 reports failure. Any other code
					// shows no toast and makes no native call.
					switch (error_code)
		            {
		                case -1:
		                case 1:
		                    Toast.makeText(BSNativeInterface.activity, "支付失败", Toast.LENGTH_SHORT).show();  
							BSNativeInterface.activity.runOnGLThread(new Runnable() {
	                            public void run() {                        
	                                BSPay.onPayFail();
	                            }
	                        }
	                    );
		                    break;
		                case 0:
		                    Toast.makeText(BSNativeInterface.activity, "支付成功", Toast.LENGTH_SHORT).show();            
							BSNativeInterface.activity.runOnGLThread(new Runnable() {
			                        public void run() {  
										BSPay.onPaySuccess("qihu360");
			                        }
			                    }
			            	);
		                    break;
		            }
                } catch (JSONException e) {
                    e.printStackTrace();
                    BSNativeInterface.activity.runOnGLThread(new Runnable() {
                        public void run() {
                            BSPay.onPayFail();
                        }
                    });
                }
        }
    };
}
