/*
 * Starts Umeng push. onCreate enables the PushAgent for the activity with a registration callback
 * and then calls onAppStart.
 */
package org.dorvevia.push;

import android.util.Log;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import org.dorvevia.BSNativeInterface;

public class UmengPushProvider implements PushProvider {

	@Override
	public void onCreate() {
		Log.d("cocos2d-x debug info", "[UmengPushProvider] on create");
		PushAgent pushAgent = PushAgent.getInstance(BSNativeInterface.activity);
		pushAgent.enable(mRegisterCallback);

		pushAgent.onAppStart();


	}
	
	/**
	 * On registration, the callback reads the device token back from UmengRegistrar and only logs
	 * it. The registrationId argument is not used.
	 */
	public IUmengRegisterCallback mRegisterCallback = new IUmengRegisterCallback() {

		@Override
		public void onRegistered(String registrationId) {
			String device_token = UmengRegistrar.getRegistrationId(BSNativeInterface.activity);
			Log.d("cocos2d-x debug info", "[UmengPushProvider] device token:"+device_token);
		}
		
	};  
}
