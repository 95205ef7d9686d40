/*
 * Wraps the Laiwang open SDK for the game: authorisation, link and image sharing, and opening
 * public accounts or events. init must run before any other call, because it stores the LWOpenApi
 * instance in openApi. The share methods load, upload and call the SDK on a new thread, and each
 * result they reach is reported through shareSuccess or shareFail, which post the matching native
 * callback to the GL thread. Auth results come back through onActivityResult, which the hosting
 * activity must forward, and end in onAuthSuccess or onAuthFail in the same way.
 */
package com.lanbero.crazyguess;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.laiwang.opensdk.LWOpenApi;
import com.laiwang.opensdk.exception.ServiceException;
import com.laiwang.opensdk.model.Share;
import com.laiwang.opensdk.utils.ImageUtil;
import com.laiwang.opensdk.utils.LWAuthUtil;

import org.dorvevia.BSNativeInterface;
import org.json.JSONObject;

public class Laiwang {
	private static final String CLIENT_ID = "YOUR_LAIWANG_CLIENT_ID";
	private static final String CLIENT_SECRET = "YOUR_LAIWANG_CLIENT_SECRET";
	
	/**
	 * Request code passed to the auth call and matched in onActivityResult to recognise the auth
	 * reply.
	 */
	private static final int REQUEST_CODE = 889;
	private static final int RESULT_CODE = 2;
	
	/**
	 * Values for the type argument of shareLink and shareImage; a type that is none of these
	 * matches no case, leaves result false and so reports a share failure.
	 */
	private static final int ShareToFriend = 0;
	private static final int ShareToSession = 1;
	private static final int ShareToFeed = 2;
	
	private static LWOpenApi openApi;
	
	public static void init() {
		// Uses BSNativeInterface.activity as the context; the singleton is read right after init
		// so the other methods can use openApi.
		LWOpenApi.init(BSNativeInterface.activity, CLIENT_ID, CLIENT_SECRET);
		openApi = LWOpenApi.instance();
	}
	
	/**
	 * 判断是否安装LWClient
	 * @return
	 */
	public static boolean isAppInstalled(){
		return LWAuthUtil.isInstallLaiWangApp(BSNativeInterface.activity);
	}
	
	/**
	 * 判断 LWAPP 是否支持开放接口 <br>
	 * @return
	 */
	public static boolean isSupportedOpenApi(){
		return LWAuthUtil.isRightVersion(BSNativeInterface.activity);
	}
	
	/**
	 * 判断是否验证成功
	 * @return
	 */
	public static boolean hasAuth(){
		return openApi.hasAuth();
	}
	
	/**
	 * 验证
	 */
	public static void auth(){
		// The reply reaches onActivityResult, which handles it only when its request code equals
		// REQUEST_CODE.
		openApi.getOauthService().auth(BSNativeInterface.activity, REQUEST_CODE, REQUEST_CODE);
	}
	
	public static void shareLink(final String title, final String desc, final String link, final String imgPath, final int type) {
		new Thread() {
		    public void run() {
		        // A missing or undecodable image ends the share with a failure callback before
		        // anything is uploaded.
		        Bitmap bmp = loadBitmapFromPath(imgPath);

		        if (bmp == null) {
		        	shareFail();
		        	return;
		        }
		        
		        // A link share needs a thumbnail URL, so the bitmap is uploaded first; a failed
		        // upload gives null and a failure callback.
		        String url = uploadImage(bmp);
		        if (url == null) {
		        	shareFail();
		        	return;
		        }

		        Log.d("cocos2d-x debug info", "[Laiwang] shareLink thumb url:" + url);
		        
		        boolean result = false;
				try {
					switch (type) {
					case ShareToSession:
						Share sessionShare = Share.createLinkToSession("", title, desc, link, url);
						sessionShare.setTitle(title);
						sessionShare.setDescription(desc);
						result = openApi.getShareService().shareMessageToSession(sessionShare);
						break;
					case ShareToFriend:
						Share friendShare = Share.createLinkToFriend("", title, desc, link, url);
						friendShare.setTitle(title);
						friendShare.setDescription(desc);					
						result = openApi.getShareService().shareMessageToFriend(friendShare);
						break;
					case ShareToFeed:
						Share feedShare = Share.createLinkToFeed(title, desc, link, url);
						feedShare.setTitle(title);
						feedShare.setDescription(desc);					
						result = openApi.getShareService().shareMessageToFeed(feedShare);
						break;
					}
					// A false result from the SDK is reported as a failure, and a ServiceException
					// is printed and reported the same way.
					if (result) {
						shareSuccess();
					} else {
						shareFail();
					}
				} catch (ServiceException e) {
					e.printStackTrace();
					shareFail();
				}
		    }
		}.start();
	}
	
	public static void shareImage(final String title, final String desc, final String content, final String imgPath, final int type) {
		new Thread() {
		    public void run() {
			    Bitmap bmp = loadBitmapFromPath(imgPath);
			    if (bmp == null) {
			    	shareFail();
			    	return;
			    }
				// The feed case uses this compressed data; the session and friend cases compress
				// the bitmap again inline.
				byte[] imgData = ImageUtil.compressImageByBitmap(bmp);
				
				boolean result = false;
				try {
					switch (type) {
					case ShareToSession:
						Share sessionShare = Share.createLocalImageToSession("", ImageUtil.compressImageByBitmap(bmp), "test.png");
						sessionShare.setTitle(title);
						sessionShare.setDescription(desc);
						sessionShare.setContent(content);
						result = openApi.getShareService().shareMessageToSession(sessionShare);
						break;
					case ShareToFriend:
						Share friendShare = Share.createLocalImageToFriend("", ImageUtil.compressImageByBitmap(bmp), "test.png");
						friendShare.setTitle(title);
						friendShare.setDescription(desc);					
						friendShare.setContent(content);
						result = openApi.getShareService().shareMessageToFriend(friendShare);
						break;
					case ShareToFeed:
						Share feedShare = Share.createLocalImageToFeed(imgData, "image.png");
						feedShare.setTitle(title);
						feedShare.setDescription(desc);					
						feedShare.setContent(content);
						result = openApi.getShareService().shareMessageToFeed(feedShare);
						break;
					}
					
					if (result) {
						shareSuccess();
					} else {
						shareFail();
					}
				} catch (ServiceException e) {
					e.printStackTrace();
					shareFail();
				}
		    } 
		}.start();
	}
	
	public static void jumpToPub(final String id) {
		// Unlike the share methods, this runs on the caller's thread and reports no result back to
		// native code.
		openApi.getAccountService().openLWPubAccount(BSNativeInterface.activity, id);
	}
	
	public static void jumpToEvent(final String id) {
		openApi.getAccountService().openLWEvent(BSNativeInterface.activity, id);
	}
	
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Replies without an intent are ignored, so no auth callback fires for them.
		if (data == null) return;

		if (requestCode == REQUEST_CODE){
			// authRequest turns the returned intent into a status; any status other than 1 or 2
			// ends with no callback.
			int status = openApi.getOauthService().authRequest(data);
			switch (status) {
				case 1: // auth succeeded
					authSuccess();
					break;
				case 2: // auth failed
					authFail();
					break;
				default:
					break;
            }
		}
	}
	
	private static Bitmap loadBitmapFromPath(String imgPath) {
		Bitmap bmp;
		// Same rule as in CGWeibo: an "assets/" prefix is stripped and the rest is read from
		// assets, otherwise the path is decoded as a file.
		if (imgPath.startsWith("assets/")) {
			bmp = org.dorvevia.utils.ImageUtil.loadBitmapFromAsset(imgPath.substring(7));
		} else { 
			bmp = BitmapFactory.decodeFile(imgPath);
		}
		return bmp;
	}
	
	private static String uploadImage(Bitmap bmp) {
        try {
        	// The bitmap is uploaded as "game.png", and the picture URL is read from value.picture
        	// of the JSON reply only when its success flag is true.
        	byte[] imgData = ImageUtil.compressImageByBitmap(bmp);
        	JSONObject res = openApi.getUploadService().uploadImage(imgData, "game.png");
			Log.d("cocos2d-x debug info", "[Laiwang] upload image result: " + res.toString(2));
			if (res != null && res.getBoolean("success")) {
				return res.getJSONObject("value").getString("picture");
			}
		} catch (Exception e) {
			// Any exception, including a missing JSON key, is printed and ends in null, which
			// callers treat as a failed share.
			e.printStackTrace();
		}
        return null;
	}
	
	private static void authSuccess() {
		// Posting to the GL thread makes the native handlers run there rather than on the share
		// worker or on the thread that delivered the activity result.
		BSNativeInterface.activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				onAuthSuccess();
			}
		});
	}
	
	private static void authFail() {
		BSNativeInterface.activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				onAuthFail();
			}
		});
	}
	
	private static void shareSuccess() {
		BSNativeInterface.activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				onShareSuccess();
			}
		});
	}
	
	private static void shareFail() {
		BSNativeInterface.activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				onShareFail();
			}
		});
	}

	/**
	 * Implemented in native code; if the loaded library has no matching symbol, the first callback
	 * throws UnsatisfiedLinkError.
	 */
	private static native void onAuthSuccess();
 
	private static native void onAuthFail();
	
	private static native void onShareSuccess();

	private static native void onShareFail();
}
