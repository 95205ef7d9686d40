/*
 * Sends images and links to QQ or Qzone through the QQ connect SDK and reports results to the
 * native side through BSShare. registerApp must run first because it builds the QQShare client.
 * Each share fills a Bundle, adds the app name and the Qzone flag in addCommonParams, then passes
 * it to doShare. doShare calls the SDK and maps cancel and error to onShareFail and completion to
 * onShareSuccess. Video and app-message shares are not supported and throw.
 */
package org.dorvevia.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.IOException;

import org.dorvevia.BSNativeInterface;
import org.dorvevia.utils.MiscUtil;

/**
 * Serves both SHARE_TO_QQ and SHARE_TO_QZONE. They differ only in the Qzone auto-open flag set
 * in addCommonParams and in the type that the callbacks report.
 */
public class QQShareProvider implements ShareProvider {
    /**
     * Written on the UI thread by registerApp and read on the share thread in doShare.
     */
    private QQShare _share = null;

    public QQShareProvider() {

    }

    /**
     * _share is built later on the UI thread and stays null until that runnable runs. A share
     * before it reports a failure.
     */
    @Override
    public void registerApp(final String appid){
        BSNativeInterface.activity.runOnUiThread( new Runnable() {
            @Override
            public void run() {
                QQAuth auth = QQAuth.createInstance(appid, BSNativeInterface.activity);
                _share = new QQShare(BSNativeInterface.activity, auth.getQQToken());
            }
        } );

    }

    @Override
    public void shareImage(final int shareType, final String imagePath) {
        final Bundle params = new Bundle();
        // Unlike shareUrl there is no http check here: imagePath always goes through exportImage.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
        String local_path = this.exportImage(imagePath);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, local_path);
        this.addCommonParams(shareType, params);
        this.doShare(shareType, params);
    }

    @Override
    public void shareVideo(final int shareType, final String videoUrl, final String imgPath, final String title, final String desc) {
        // Thrown synchronously to the BSShare caller, so no onShareFail callback is made.
        throw new UnsupportedOperationException("QQ不支持分享视频");
    }

    @Override
    public void shareUrl(final int shareType, final String pageUrl, final String imagePath, final String title, final String desc) {
        final Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, pageUrl);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, desc);
        if (imagePath.startsWith("http")) {
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imagePath);
        } else {
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, this.exportImage(imagePath));
        }
        this.addCommonParams(shareType, params);
        this.doShare(shareType, params);
    }

    @Override
    public void shareAppMessage(final int shareType, final String info, final String imagePath, final String title, final String desc) {
        throw new UnsupportedOperationException("QQ不支持分享应用消息");
    }

    @Override
    public boolean isAppInstalled() {
        // The QQ app is not checked, so BSShare.isAppInstalled reports "true" for codes 2 and 3.
        return true;
    }

    /**
     * Does nothing, because QQ results arrive through the IUiListener in doShare.
     */
    @Override
    public void handleIntent(Intent intent, Activity owner) {}

    private void addCommonParams(final int shareType, final Bundle params) {
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, BSNativeInterface.getAppName());
        // Only code 3 adds the Qzone auto-open flag; code 2 sends the same bundle without it.
        if (shareType == BSShare.SHARE_TO_QZONE) {
            params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
        }
    }

    /**
     * Every export writes the same file name in the external storage root, so each share
     * overwrites the previous copy.
     */
    private String exportImage(final String src) {
        // 拷贝到外部存储，失败时返回原路径
        String dst = new File(Environment.getExternalStorageDirectory(), "share_image.png").getPath();
        try {
            MiscUtil.copyFile(src, dst);
        } catch (IOException e) {
            e.printStackTrace();
            return src;
        }
        Log.d("cocos2d-x debug info", String.format("[QQShareProvider] export:%s to:%s", src, dst));
        return dst;
    }

    /**
     * shareToQQ is called on a fresh background thread. All callbacks report the share's own type.
     */
    private void doShare(final int shareType, final Bundle params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (_share == null) {
                    BSShare.onShareFail(shareType);
                    return;
                }
                _share.shareToQQ(BSNativeInterface.activity, params, new IUiListener() {

                    @Override
                    public void onCancel() {
                        Log.d("cocos2d-x debug info", "[QQShareProvider] share canceled");
                        // Cancellation is reported as a failure, so the native side cannot tell it
                        // apart from an error.
                        BSShare.onShareFail(shareType);
                    }

                    @Override
                    public void onComplete(Object o) {
                        Log.d("cocos2d-x debug info", "[QQShareProvider] share success: " + o.toString());
                        BSShare.onShareSuccess(shareType);
                    }

                    @Override
                    public void onError(UiError uiError) {
                        Log.d("cocos2d-x debug info", "[QQShareProvider] share error:" + uiError.errorDetail);
                        BSShare.onShareFail(shareType);
                    }
                });
            }
        }).start();
    }
}
