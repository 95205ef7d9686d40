/*
 * Maps platform type codes to provider objects built by reflection when the class loads, and
 * forwards the native side's requests to them. Each forwarding method logs the call and invokes
 * the provider. If that throws, the method reports an error result itself, so the caller still
 * gets a finish callback. Providers report their outcomes through the finish methods, which post
 * the matching native handler onto the GL thread. Only Wechat and QQ are registered, so a Weibo
 * lookup returns null.
 */
package org.dorvevia.social;

import android.util.Log;

import java.util.HashMap;

import org.dorvevia.BSNativeInterface;

public class BSSocial {
	public static final int BSSocialTypeWechat	= 2;
	public static final int BSSocialTypeQQ		= 1;
	public static final int BSSocialTypeWeibo	= 3;
	
	public static final int APIStatusSuccess	= 0; //成功
	public static final int APIStatusError		= 1; //错误
	public static final int APIStatusCancel		= 2; //取消
	
	/**
	 * Filled once by the static block. A value can be null, because getImplClass swallows load
	 * failures.
	 */
	private static HashMap<Integer, SocialProvider> _providers = new HashMap<Integer, SocialProvider>();
	
	/**
	 * Loads the class by name and calls its no-argument constructor. Returns null if the class is
	 * missing, cannot be instantiated or accessed, or does not implement SocialProvider.
	 */
	private static SocialProvider getImplClass(String name) {
		SocialProvider rs = null;
		try {
			Class<?> s = Class.forName(name);
			rs = (SocialProvider) s.newInstance();
		} catch (ClassNotFoundException ce) {
			
		} catch (InstantiationException ie) {
			
		} catch (IllegalAccessException iae) {
			
		} catch (ClassCastException cce) {
			
		}
		
		return rs;
	}
	
	public static SocialProvider getInstance(int socialType) {
		return _providers.get(socialType);
	}
	
	public static void onCreate() {
		
	}
	
	static {
		// Runs once, before any static method can be used. A provider that failed to load is still
		// stored, as null, under its type key.
		SocialProvider provider;
		
		provider = getImplClass("org.dorvevia.social.WechatSocialProvider");
		_providers.put(BSSocialTypeWechat, provider);
		
		provider = getImplClass("org.dorvevia.social.QQSocialProvider");
		_providers.put(BSSocialTypeQQ, provider);
	}
	
	public static void registerApp(int socialType, String appId) {
		SocialProvider p = getInstance(socialType);
		
		// Without this guard, the registerApp call below would throw on a null provider.
		if (p==null) {
			Log.d("cocos2d-x debug info", "[BSSocial] SocialProvider不存在，socialType:"+socialType);
			return;
		}
		
		Log.d("cocos2d-x debug info", "[BSSocial] registerApp:" + socialType + ", appId:" + appId);
		getInstance(socialType).registerApp(appId);
	}
	
	/**
	 * A missing provider throws inside the try, so the result stays false.
	 */
	public static boolean isLogin(int socialType) {
		boolean ret = false;
		try {
			Log.d("cocos2d-x debug info", "[BSSocial] isLogin");
			ret = getInstance(socialType).isLogin();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	public static void login(int socialType) {
		try {
			Log.d("cocos2d-x debug info", "[BSSocial] login");
			getInstance(socialType).login();
		} catch (Exception e) {
			e.printStackTrace();
			// The error goes out with an empty message, so native code waiting for a login result
			// is not left hanging.
			loginFinish(socialType, APIStatusError, "");
		}
	}
	
	public static void queryUserInfo(int socialType) {
		try {
			Log.d("cocos2d-x debug info", "[BSSocial] queryUserInfo");
			getInstance(socialType).queryUserInfo();
		} catch (Exception e) {
			e.printStackTrace();
			// Errors carry a three-slot array of nulls, while QQ successes send four strings.
			queryUserInfoFinish(socialType, APIStatusError, "", new String[3]);
		}
	}
	
	public static void invite(int socialType) {
		try {
			Log.d("cocos2d-x debug info", "[BSSocial] invite");
			getInstance(socialType).invite();
		} catch (Exception e) {
			e.printStackTrace();
			inviteFinish(socialType, APIStatusError, "");
		}
	}
	
	/**
	 * Providers call this from any thread, and the native handler then runs on the GL thread. The
	 * same holds for the other finish methods.
	 */
	public static void initFinish(final int type, final int status, final String msg) {
		BSNativeInterface.activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				onInitFinish(type, status, msg);
			}
		});
	}
	
	public static void loginFinish(final int type, final int status, final String msg) {
		BSNativeInterface.activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				onLoginFinish(type, status, msg);
			}
		});
	}
	
	public static void queryUserInfoFinish(final int type, final int status, final String msg, final String[] userInfo) {
		BSNativeInterface.activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				onQueryUserInfoFinish(type, status, msg, userInfo);
			}
		});
	}
	
	public static void inviteFinish(final int type, final int status, final String msg) {
		BSNativeInterface.activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				onInviteFinish(type, status, msg);
			}
		});
	}

	/**
	 * Implemented in the native library, which receives type, status and message exactly as passed
	 * to the finish methods.
	 */
	private static native void onInitFinish(int type, int status, String msg);
	private static native void onLoginFinish(int type, int status, String msg);
	private static native void onQueryUserInfoFinish(int type, int status, String msg, String[] userInfo);
	private static native void onInviteFinish(int type, int status, String msg);
}
