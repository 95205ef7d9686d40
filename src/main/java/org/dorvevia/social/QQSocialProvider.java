/*
 * Implements the QQ provider over the Tencent SDK. It keeps the openid, the token, the expiry (as
 * absolute milliseconds) and the profile fields in BSNativeInterface's shared preferences.
 * registerApp must run first: it creates the Tencent client on the UI thread and restores any
 * saved session, and login, queryUserInfo and invite all use that client. SDK listener outcomes
 * (success, error or cancel) are reported through BSSocial's finish methods. isLogin reads only
 * the stored values, never the client.
 */
package org.dorvevia.social;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;

import org.dorvevia.BSNativeInterface;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class QQSocialProvider implements SocialProvider {
	
	private static final String OPENID = "BSSocialQQ-openid";
	private static final String ACCESS_TOKEN = "BSSocialQQ-accessToken";
	private static final String EXPIRES = "BSSocialQQ-expires";
	private static final String NICKNAME = "BSSocialQQ-nickname";
	private static final String AVATAR = "BSSocialQQ-avatar";
	private static final String GENDER = "BSSocialQQ-gender";
	
	/**
	 * Type code passed with every finish callback this class sends.
	 */
	private static final int TYPE = BSSocial.BSSocialTypeQQ;
	
	/**
	 * Null until the runnable posted by registerApp has run on the UI thread.
	 */
	private Tencent _tencent;
	private String _appId;
	
	public QQSocialProvider() {
		
	}
	
	@Override
	public void registerApp(String appId) {
		// Stored before posting, because the runnable reads it later on the UI thread.
		_appId = appId;
		
		BSNativeInterface.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_tencent = Tencent.createInstance(_appId, BSNativeInterface.activity);
				
				//检查Token
				SharedPreferences prefs = BSNativeInterface.prefs;
				String openId = prefs.getString(OPENID, null);
				String token = prefs.getString(ACCESS_TOKEN, null);
				long expires = prefs.getLong(EXPIRES, -1);
				// Restores a saved session only if all three values exist. A missing expiry reads
				// as -1. The stored expiry is absolute, the SDK takes the seconds left.
				if (openId != null && token != null && expires != -1) {
					_tencent.setOpenId(openId);
					// Example: a saved expiry 7,200,000 ms after now gives 7200000 / 1000 = "7200"
					// seconds.
					_tencent.setAccessToken(token, String.valueOf((expires - System.currentTimeMillis()) / 1000));
				}
				
				// Success is reported whether or not a session was restored.
				BSSocial.initFinish(TYPE, BSSocial.APIStatusSuccess, "");
			}
		});
	}

	@Override
	public boolean isLogin() {
		SharedPreferences prefs = BSNativeInterface.prefs;
		String openId = prefs.getString(OPENID, null);
		String token = prefs.getString(ACCESS_TOKEN, null);
		long expires = prefs.getLong(EXPIRES, -1);
		
		// Example: after a login at time T with 3600 seconds left, this returns true until T +
		// 3,600,000 ms and false from then on.
		return openId != null && token != null && expires != -1 && System.currentTimeMillis() < expires;
	}

	@Override
	public void login() {
		BSNativeInterface.activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				IUiListener listener = new IUiListener() {
					@Override
					public void onComplete(Object values) {
						
						JSONObject v = (JSONObject) values;
						
						try {
							Log.d("cocos2d-x debug info", "[BSSocial] QQ login complete, fields:" + v.length());
							
							// The session values are read from the client after login. The JSON
							// response is used only for its field count in the log.
							String openId = _tencent.getOpenId();
							String token = _tencent.getAccessToken();
							long expires = _tencent.getExpiresIn();
							
							SharedPreferences prefs = BSNativeInterface.prefs;
							SharedPreferences.Editor editor = prefs.edit();
							editor.putString(OPENID, openId);
							editor.putString(ACCESS_TOKEN, token);
							// getExpiresIn is treated as seconds and turned into an absolute time.
							// For example, 7200 is stored as now + 7,200,000 ms, the form that
							// isLogin and registerApp expect.
							editor.putLong(EXPIRES, System.currentTimeMillis()+expires*1000L);
							editor.commit();
							
							BSSocial.loginFinish(TYPE, BSSocial.APIStatusSuccess, "");
						} catch (Exception e) {
							e.printStackTrace();
							// A failed cast or any other exception is reported as an error with a
							// fixed message.
							BSSocial.loginFinish(TYPE, BSSocial.APIStatusError, "错误的数据。");
						}
					}
					@Override
					public void onError(UiError e) {
						BSSocial.loginFinish(TYPE, BSSocial.APIStatusError, e.errorMessage+","+e.errorDetail);
						Log.e("BSSocial", "Error code:" + e.errorCode + ", msg:"
								+ e.errorMessage + ", detail:" + e.errorDetail);
					}
					@Override
					public void onCancel() {
						BSSocial.loginFinish(TYPE, BSSocial.APIStatusCancel, "");
					}
				};
				
				// Passes the "all" scope to the SDK. The listener above receives the result.
				_tencent.login(BSNativeInterface.activity, "all", listener);
			}
			
		});
	}

	@Override
	public void queryUserInfo() {
		// An error is reported if registerApp's runnable has not run yet or the session has
		// expired.
		if (_tencent == null || !_tencent.isSessionValid()) {
			BSSocial.queryUserInfoFinish(TYPE, BSSocial.APIStatusError, "没有登录。", new String[3]);
			return;
		}
		
		SharedPreferences prefs = BSNativeInterface.prefs;
		String nickname = prefs.getString(NICKNAME, null);
		String gender = prefs.getString(GENDER, null);
		// Always returns a path under the writable directory, whether or not the file exists.
		String avatar = getAvatarPath();
		String openId = prefs.getString(OPENID, null);
		
		//取缓存数据
		if (avatar != null && nickname != null && gender != null && !BSNativeInterface.isNetworkAvailable()) {
			// Cached values are used only when the device is offline and nickname and gender are
			// stored. The order is nickname, avatar, gender, openId.
			BSSocial.queryUserInfoFinish(TYPE, BSSocial.APIStatusSuccess, "", new String[] {
					nickname, avatar, gender, openId
			});
		//从网络获取
		} else {
			IUiListener listener = new IUiListener() {
				@Override
				public void onComplete(Object values) {
					JSONObject v = (JSONObject) values;
					// Starts as empty strings, so the error path returns whatever was filled
					// before the exception.
					String[] r = new String[] {"", "", "", ""};
					try {
						r[0] = v.getString("nickname");
						r[2] = v.getString("gender");
						// The openid comes from preferences, not from the response.
						r[3] = BSNativeInterface.prefs.getString(OPENID, null);
						
						SharedPreferences prefs = BSNativeInterface.prefs;
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString(NICKNAME, r[0]);
						editor.putString(GENDER, r[2]);
						editor.commit();
						
						// An avatar URL is taken only when the response has figureurl. Otherwise
						// an empty avatar is stored and r[1] stays "".
						if (v.has("figureurl")) {
							r[1] = v.getString("figureurl_qq_2");
							editor.putString(AVATAR, r[1]);
						} else {
							editor.putString(AVATAR, "");
						}
						editor.commit();
						
						BSSocial.queryUserInfoFinish(TYPE, BSSocial.APIStatusSuccess, "", r);
					} catch (JSONException je) {
						BSSocial.queryUserInfoFinish(TYPE, BSSocial.APIStatusError, "错误的数据。", r);
					}
				}
				@Override
				public void onError(UiError e) {
					BSSocial.queryUserInfoFinish(TYPE, BSSocial.APIStatusError, e.errorMessage+","+e.errorDetail, new String[3]);
					Log.v("BSSocial", "Error code:" + e.errorCode + ", msg:"
							+ e.errorMessage + ", detail:" + e.errorDetail);
				}
				@Override
				public void onCancel() {
					BSSocial.queryUserInfoFinish(TYPE, BSSocial.APIStatusCancel, "", new String[3]);
				}
			};
			
			// The request uses the client's current token.
			final UserInfo userInfo = new UserInfo(BSNativeInterface.activity, _tencent.getQQToken());
			userInfo.getUserInfo(listener);
		}
	}

	@Override
	public void invite() {
		// With no valid session or no openid, this returns without any callback. If _tencent is
		// null, the exception reaches BSSocial.invite, which reports the error.
		if (!_tencent.isSessionValid() || _tencent.getOpenId() == null) {
			return;
		}
		
		Log.d("QQManager", "invite");
		Bundle params = new Bundle();
		// 图片地址
		params.putString("picurl", "http://imgcache.qq.com/qzone/space_item/pre/0/66768.gif");
		// 描述
		params.putString("desc", "AndroidSdk_1_3: invite description!");
		// 来源
		params.putString("source", "AndroidSdk_1_3: invite message!");

		IUiListener listener = new IUiListener() {
			@Override
			public void onComplete(Object values) {
				BSSocial.inviteFinish(TYPE, BSSocial.APIStatusSuccess, "");
				Log.v("BSSocial", "invite Success:  " + values.toString());
			}

			@Override
			public void onError(UiError e) {
				BSSocial.inviteFinish(TYPE, BSSocial.APIStatusError, "");
				Log.v("BSSocial", "invite Error code:" + e.errorCode
						+ ", msg:" + e.errorMessage + ", detail:"
						+ e.errorDetail);
			}

			@Override
			public void onCancel() {
				Log.d("QQManager", "invite canceled by user.");
				BSSocial.inviteFinish(TYPE, BSSocial.APIStatusCancel, "");
			}
		};
		_tencent.invite(BSNativeInterface.activity, params, listener);
	}
	
	/**
	 * Both the cache check and callers use avatar.png in the cocos2d-x writable directory.
	 */
	private static String getAvatarPath() {
		return new File(Cocos2dxHelper.getCocos2dxWritablePath(), "avatar.png").getAbsolutePath();
	}

}
