/*
 * Sends images, videos, web pages and app messages to WeChat chat or Moments through the WeChat
 * SDK. registerApp must run first because every other method uses the wxapi it creates. Each share
 * checks that WeChat is installed and wraps its media object in createReq, which adds the title,
 * description, a 150x150 thumbnail and the scene chosen from the share code. The request is then
 * sent. These methods never report success; WeChat's response reaches the IWXAPIEventHandler
 * passed to handleIntent.
 */
package org.dorvevia.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXVideoObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.dorvevia.BSNativeInterface;

public class WechatShareProvider implements ShareProvider {
	static final private int MAX_DECODE_PICTURE_SIZE = 1920 * 1440;
	
	/**
	 * Null until registerApp runs; isAppInstalled, every share and handleIntent dereference it, so
	 * calling any of them first throws NullPointerException.
	 */
	public IWXAPI wxapi = null;

	public WechatShareProvider(){
	}

	@Override
	public void registerApp(String appid){
		wxapi = WXAPIFactory.createWXAPI(BSNativeInterface.activity, appid, true);
		// A null result is only logged, and wxapi stays null.
		if(wxapi != null) {
            Log.d("cocos2d-x debug info", "[WechatShareProvider] create wxapi success");
			wxapi.registerApp(appid);
		} else {
            Log.e("cocos2d-x debug info", "[WechatShareProvider] create wxapi failed");
		}
	}
    @Override
    public boolean isAppInstalled() {
        return wxapi.isWXAppInstalled();
    }

	@Override
	public void shareImage(final int shareType, final String imgPath) {
		if(checkWeixinInstall()) {
			WXImageObject img_obj = new WXImageObject();
            if (imgPath.startsWith("http://")) {
                img_obj.imageUrl = imgPath;
            } else {
                // The image is looked up in assets first, then on disk, and encoded as JPEG at
                // quality 100. If neither source decodes, the share fails and nothing is sent.
                Bitmap bmp = getBitmapFromPath(imgPath);
                if (bmp == null) {
                    BSShare.onShareFail(shareType);
                    return;
                }
                img_obj.imageData = bmpToByteArray(bmp, false);
            }
			// imgPath is reused as the thumbnail source, and the title and description are empty.
			SendMessageToWX.Req req = createReq(shareType, img_obj, imgPath, "", "");
			wxapi.sendReq(req);
		}
	}
	
	@Override
	public void shareVideo(final int shareType, final String videoUrl, final String imgPath, final String title, final String desc) {
		if(checkWeixinInstall()) {
			WXVideoObject video_obj = new WXVideoObject();
			video_obj.videoUrl = videoUrl;
			// The video is sent only as a URL; imgPath supplies just the thumbnail.
			SendMessageToWX.Req req = createReq(shareType, video_obj, imgPath, title, desc);
			wxapi.sendReq(req);
		}
	}
	
	@Override
	public void shareUrl(final int shareType, final String pageUrl, final String imgPath, final String title, final String desc) {
		if(checkWeixinInstall()) {
			WXWebpageObject url_obj = new WXWebpageObject();
			url_obj.webpageUrl = pageUrl;
			SendMessageToWX.Req req = createReq(shareType, url_obj, imgPath, title, desc);
			wxapi.sendReq(req);
		}
	}

	@Override
	public void shareAppMessage(final int shareType, final String info, final String imgPath, final String title, final String desc) {
		if(checkWeixinInstall()) {
			WXAppExtendObject app_obj = new WXAppExtendObject();
			app_obj.extInfo = info;
			SendMessageToWX.Req req = createReq(shareType, app_obj, imgPath, title, desc);
			wxapi.sendReq(req);
		}
	}
	
	@Override
	public void handleIntent(Intent intent, Activity owner) {
		// owner must implement IWXAPIEventHandler, or the cast throws ClassCastException.
		wxapi.handleIntent(intent, (IWXAPIEventHandler)owner);
	}

	// =================================================================
	// 辅助函数
	// =================================================================
	private SendMessageToWX.Req createReq (int shareType, WXMediaMessage.IMediaObject mediaObject, String imagePath, String title, String desc) {
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = mediaObject;
		msg.title = title;
		msg.description = desc;

		///////////////////////////////////////////////
		// 设置缩略图
		Bitmap bmpThumb = extractThumbNail(imagePath, 150, 150, true);
		// The thumbnail is stretched to 150x150, filtered, and nothing is cropped. An image that
		// cannot be read leaves the message without a thumbnail.
		if (bmpThumb != null) msg.setThumbImage(bmpThumb);
		// 检测缩略图的大小
		if (msg.thumbData != null && msg.thumbData.length > 1024 * 32) {
			// The limit is 1024 * 32 = 32768 bytes; an oversize thumbnail is only logged, and the
			// request is still sent with it.
			Log.e("cocos2d-x debug info", "[WechatShareProvider] thumb data size too large!!! size:" + msg.thumbData.length);
		}
		///////////////////////////////////////////////

		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("share");
		req.message = msg;
		// Code 0 selects chat, and every other code, including 1, selects Moments.
		req.scene = (shareType == BSShare.SHARE_TO_WEIXIN_SESSION) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		return req;
	}

	private boolean checkWeixinInstall() {
		// When WeChat is missing, a toast is posted to the UI thread and false is returned;
		// callers then return without calling onShareFail, so the native side gets no callback.
		if(!wxapi.isWXAppInstalled()){
			BSNativeInterface.activity.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					Toast toast = Toast.makeText(BSNativeInterface.activity, "您还没有安装微信哦!", Toast.LENGTH_SHORT);
					toast.show();
				}
			});
			return false;
		}
		return true;
	}

    private static String buildTransaction(final String type) {
        // Appends the current milliseconds to the type, e.g. "share" with 12345 gives
        // "share12345"; a null type gives the digits alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private static Bitmap getBitmapFromPath(String path) {
		// Assets are tried first, and decodeFile runs only when that returns null, asking for
		// ARGB_8888 output; a decode exception is logged and null is returned.
		Bitmap bmp = BSNativeInterface.getImgFromAssets(BSNativeInterface.activity, path);
		if (bmp == null) {
			try {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
				bmp = BitmapFactory.decodeFile(path, opts);
			}catch(Exception err) {
                Log.e("cocos2d-x debug info", "errmsg = " + err.getMessage());
			}
		}
		return bmp;
	}

    private static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
		// shareImage passes false, so the bitmap is not recycled.
		if (needRecycle) {
			bmp.recycle();
		}

		byte result[] = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * A path starting with "assets" is opened from APK assets with "assets/" removed, e.g.
	 * "assets/img/a.png" opens "img/a.png". Returns null when the image cannot be opened or
	 * decoded, as for a remote URL.
	 */
	private static Bitmap extractThumbNail(String path, int width, int height, boolean filter) {
		Bitmap bmpThumb = null;
        if (path.startsWith("assets")) {
            try {
                // replace removes every "assets/", e.g. "assets/ui/assets/b.png" opens "ui/b.png",
                // while "assetsb.png" is opened unchanged.
                InputStream in = BSNativeInterface.activity.getResources().getAssets().open(path.replace("assets/", ""));
                Bitmap bmpSource = BitmapFactory.decodeStream(in);
                in.close();
                // A stream that fails to decode gives a null source, so createScaledBitmap throws,
                // and the catch turns that into a null thumbnail.
                bmpThumb = Bitmap.createScaledBitmap(bmpSource, width, height, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // decodeFile returns null for a missing or non-image file, and scaling is then
            // skipped.
            Bitmap bmpSource = BitmapFactory.decodeFile(path);
            if (bmpSource != null) bmpThumb = Bitmap.createScaledBitmap(bmpSource, width, height, filter);
        }
		return bmpThumb;
	}
}
