/*
 * Keeps a static table from share-type codes to share providers, and offers string-based entry
 * points that parse the code, look up the provider and forward the call. The static initializer
 * loads each provider class by reflection. One instance serves both WeChat codes (0 and 1) and
 * another serves both QQ codes (2 and 3), so registering either code of a pair configures both.
 * onCreate must run before any share, because providers build their platform clients in
 * registerApp. Share results come back through the native onShareSuccess and onShareFail
 * callbacks, not through the returned strings.
 */
package org.dorvevia.share;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;

import org.dorvevia.BSNativeInterface;

public class BSShare {
    /**
     * A class that failed to load is stored as null, and an unknown code also gets null from get;
     * the entry points log both cases and otherwise ignore them.
     */
    private static HashMap<Integer, ShareProvider> _providers = new HashMap<>();

    //SendMessageToWX.Req.WXSceneSession  ： 分享到聊天界面
    //SendMessageToWX.Req.WXSceneTimeline ：分享到朋友圈
    public static final int SHARE_TO_WEIXIN_SESSION = 0;
    public static final int SHARE_TO_WEIXIN_TIMELINE = 1;
    public static final int SHARE_TO_QQ = 2;
    public static final int SHARE_TO_QZONE = 3;

    public static boolean isInited = false;

    public static native void onReceiveAppMessage(int type, String message);
    /**
     * Providers call these with the code the share started with, e.g. a Qzone share reports 3 even
     * though the QQ provider handled it.
     */
    public static native void onShareSuccess(int type);
    public static native void onShareFail(int type);

    /**
     * Any lookup, instantiation or cast failure is swallowed and yields null; newInstance needs a
     * public no-argument constructor, which both provider classes have.
     */
    private static ShareProvider getImplClass(String name) {
        ShareProvider provider = null;
        try {
            provider = (ShareProvider) Class.forName(name).newInstance();
        } catch (ClassNotFoundException e) {

        } catch (InstantiationException e) {

        } catch (IllegalAccessException e) {

        } catch (ClassCastException e) {

        }
        return provider;
    }

    static {
        ShareProvider impl = getImplClass("org.dorvevia.share.WechatShareProvider");
        _providers.put(SHARE_TO_WEIXIN_TIMELINE, impl);
        _providers.put(SHARE_TO_WEIXIN_SESSION, impl);
        impl = getImplClass("org.dorvevia.share.QQShareProvider");
        _providers.put(SHARE_TO_QQ, impl);
        _providers.put(SHARE_TO_QZONE, impl);
    }

    public static ShareProvider getInstance(final int share_method){
        return _providers.get(share_method);
    }

    public static void onCreate(){
        // isInited turns repeat calls into no-ops, so the app ids are registered at most once
        // while the class stays loaded.
        if(!isInited) {
            String appid = BSNativeInterface.GetMetaData("WECHAT_APP_ID");
            // A missing meta-data key skips that platform, leaving its provider unregistered for
            // later shares.
            if(appid != null)
            {
                registerApp("0", appid, "");
            }
            appid = BSNativeInterface.GetMetaData("QQ_APP_ID");
            if(appid != null)
            {
                registerApp("2", appid, "");
            }
            isInited = true;
        }
    }
    public static String registerApp(final String shareType, final String appid, String json) {
        // Integer.valueOf throws NumberFormatException for a non-numeric shareType, while an
        // unmapped code such as "7" only logs; the returned string is always empty.
        if (getInstance(Integer.valueOf(shareType)) == null) {
            Log.d("cocos2d-x debug info", String.format("[BSShare] ShareProvider不存在，shareType:%s", shareType));
        } else {
            Log.d("cocos2d-x debug info", String.format("[BSShare] registerApp:%s, appId:%s", shareType, appid));
            getInstance(Integer.valueOf(shareType)).registerApp(appid);
        }
        return "";
    }

    public static String shareImage(final String shareType, final String imagePath, String json) {
        if (getInstance(Integer.valueOf(shareType)) == null) {
            Log.d("cocos2d-x debug info", String.format("[BSShare java] ShareProvider不存在，shareType:%s", shareType));
        } else {
            Log.d("cocos2d-x debug info", String.format("[BSShare Java] shareImage:%s, imagePath:%s", shareType, imagePath));
            getInstance(Integer.valueOf(shareType)).shareImage(Integer.valueOf(shareType), imagePath);
        }
        return "";
    }

    /**
     * data has the form "type###videoUrl###imagePath###title###desc". For example,
     * "0###v.mp4###a.png###T###" gives five parts with fields[4] = "". Fewer than five fields
     * throws ArrayIndexOutOfBoundsException.
     */
    public static String shareVideo(String data, String str2, String str3){
        // keep trailing empty fields so an empty description still yields five parts
        String[] fields = data.split(BSNativeInterface.PARAM_SPLIT, -1);
        // Only the parse and lookup are guarded, so exceptions from the provider reach the caller,
        // e.g. the QQ provider throws UnsupportedOperationException for video.
        if (getInstance(Integer.valueOf(fields[0])) == null) {
            Log.d("cocos2d-x debug info", String.format("[BSShare] ShareProvider不存在，shareType:%s", fields[0]));
        } else {
            Log.d("cocos2d-x debug info", String.format("[BSShare] shareVideo:%s, videoUrl:%s, imagePath:%s", fields[1], fields[2], fields[3]));
            getInstance(Integer.valueOf(fields[0])).shareVideo(Integer.valueOf(fields[0]), fields[1], fields[2], fields[3], fields[4]);
        }
        return "";
    }

    public static String shareUrl(String data, String str2, String str3){
        // keep trailing empty fields so an empty description still yields five parts
        String[] fields = data.split(BSNativeInterface.PARAM_SPLIT, -1);
        if (getInstance(Integer.valueOf(fields[0])) == null) {
            Log.d("cocos2d-x debug info", String.format("[BSShare] ShareProvider不存在，shareType:%s", fields[0]));
        } else {
            Log.d("cocos2d-x debug info", String.format("[BSShare] shareUrl:%s, url:%s, imagePath:%s", fields[1], fields[2], fields[3]));
            // Fields 1 to 4 go out in order as page URL, image path, title and description.
            getInstance(Integer.valueOf(fields[0])).shareUrl(Integer.valueOf(fields[0]), fields[1], fields[2], fields[3], fields[4]  );
        }
        return "";
    }

    public static String isAppInstalled(String shareType, String str1, String str2){
        String result = "";
        if (getInstance(Integer.valueOf(shareType)) == null) {
            Log.d("cocos2d-x debug info", String.format("[BSShare] ShareProvider不存在，shareType:%s", shareType));
            result = "false";
        } else {
            // The result is the text "true" or "false", and a missing provider also gives "false".
            result = getInstance(Integer.valueOf(shareType)).isAppInstalled() ? "true" : "false";
        }
        return result;
    }

    public static void handleIntent(final int shareMethod, Intent intent, Activity owner){
        // There is no null check here: shareMethod must map to a loaded provider, or a
        // NullPointerException follows.
        getInstance(shareMethod).handleIntent(intent, owner);
    }
}
