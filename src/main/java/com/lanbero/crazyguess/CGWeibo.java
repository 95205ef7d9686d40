/*
 * Shares text or an image to Weibo through the Weibo share SDK. init must run first: it creates
 * the shared mWeiboShareAPI, which checkWeiboApp, both share methods and WBShareActivity all use.
 * Each share builds a WeiboMultiMessage on a new thread and sends it as a request tagged with the
 * current time. The reply does not come back here but to WBShareActivity.
 */
package com.lanbero.crazyguess;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

import org.dorvevia.BSNativeInterface;
import org.dorvevia.utils.ImageUtil;

public class CGWeibo {
	private static String APP_KEY = "YOUR_WEIBO_APP_KEY";
	
	public static IWeiboShareAPI mWeiboShareAPI = null;
	
	public static void init() {
		Log.d("cocos2d-x debug info", "[CGWeibo] init");
		
		// The API object is created whether or not the client is installed, so checkWeiboApp can
		// still be called; the app is registered only when the Weibo client is present.
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(BSNativeInterface.activity, APP_KEY);
		if (mWeiboShareAPI.isWeiboAppInstalled()) {
			mWeiboShareAPI.registerApp();
		}
	}
	
	public static boolean checkWeiboApp(){
		Log.d("cocos2d-x debug info", "[CGWeibo.checkWeiboApp]");
		return mWeiboShareAPI.isWeiboAppInstalled();
	}
	
	public static void shareLink(final String title, final String desc, final String link, final String imgPath) {
		new Thread() {
		    public void run() {
			    WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
			    
			    TextObject textObject = new TextObject();
			    // The link goes inside the post text, separated from the title by a space: title
			    // "Guess" and link "L" give "Guess L".
			    textObject.text = title + " " + link;
			    weiboMessage.textObject = textObject;			    
			    
			    SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
			    // The transaction tag is the send time in milliseconds, so requests sent in
			    // different milliseconds get different tags.
			    request.transaction = String.valueOf(System.currentTimeMillis());
			    request.multiMessage = weiboMessage;
			    
			    mWeiboShareAPI.sendRequest(request);
		    }
		}.start();
	}
	
	public static void shareImage(final String title, final String desc, final String text, final String imgPath) {
		new Thread() {
		    public void run() {
		    	Log.d("cocos2d-x debug info", "[CGWeibo] shareImage");
			    WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
			    
			    TextObject textObj = new TextObject();
			    // Only the title goes into the text here; the picture is carried by the image
			    // object.
			    textObj.text = title;
			    weiboMessage.textObject = textObj; 
			    
			    ImageObject imageObj = new ImageObject();
			    Bitmap bmp = loadBitmapFromPath(imgPath);
			    imageObj.setImageObject(bmp);
			    weiboMessage.imageObject = imageObj;
			    
			    SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
			    request.transaction = String.valueOf(System.currentTimeMillis());
			    request.multiMessage = weiboMessage;	    
			    mWeiboShareAPI.sendRequest(request);
		    } 
		}.start();
	}

	private static Bitmap loadBitmapFromPath(String imgPath) {
		Bitmap bmp;
		// A path starting with "assets/" is read from the app's assets after its 7-character
		// prefix is stripped, so "assets/img/a.png" becomes "img/a.png"; any other path is decoded
		// as a file.
		if (imgPath.startsWith("assets/")) {
			bmp = ImageUtil.loadBitmapFromAsset(imgPath.substring(7));
		} else { 
			bmp = BitmapFactory.decodeFile(imgPath);
		}
		return bmp;
	}
}
