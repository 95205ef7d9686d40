/*
 * Wechat provider: registerApp creates and registers a static API client, and login sends an
 * authorization request with the user-info scope through it. Nothing here reports a result through
 * BSSocial. isLogin always returns false, and queryUserInfo and invite do nothing.
 */
package org.dorvevia.social;

import android.util.Log;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.dorvevia.BSNativeInterface;

public class WechatSocialProvider implements SocialProvider {
	
	private static IWXAPI api;
	
	@Override
	public void registerApp(String appId) {
		api = WXAPIFactory.createWXAPI(BSNativeInterface.activity, appId, true);
		if (api != null) {
			Log.d("cocos2d-x debug info", "[BSSocialWechat] create wxapi success");
			api.registerApp(appId);
		} else {
			Log.e("cocos2d-x debug info", "[BSSocialWechat] create wxapi failed");
		}
	}

	@Override
	public boolean isLogin() {
		return false;
	}

	@Override
	public void login() {
		Log.d("BSSocialWechat", "login");
		SendAuth.Req r = new SendAuth.Req();
		r.scope = "snsapi_userinfo";
		r.state = "wechat_android_login";
		api.sendReq(r);
	}

	@Override
	public void queryUserInfo() {
	}

	@Override
	public void invite() {
	}

}
