// Stand-in for Weibo's share SDK (stubs/): the Weibo client (com.sina.weibo) counts as installed
// when the PackageManager knows it; a request starts it with the text ("text"), the PNG image
// ("image") and the transaction; a reply Intent's "errCode" and "errMsg" extras become the
// BaseResponse handed to the handler.
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

public class WeiboShareSDK {
    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    public static IWeiboShareAPI createWeiboAPI(final Context context, final String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean isWeiboAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean registerApp() {
                // Only logs the key and always answers true, whereas the Weibo SDK's registerApp
                // registers the app with the Weibo client.
                Log.d("WeiboShareSDK", "registerApp " + appKey);
                return true;
            }

            @Override
            public boolean sendRequest(SendMultiMessageToWeiboRequest request) {
                if (!isWeiboAppInstalled()) {
                    return false;
                }
                Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setPackage(WEIBO_PACKAGE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("appKey", appKey);
                intent.putExtra("transaction", request.transaction);
                if (request.multiMessage.textObject != null) {
                    intent.putExtra("text", request.multiMessage.textObject.text);
                }
                if (request.multiMessage.imageObject != null) {
                    intent.putExtra("image", request.multiMessage.imageObject.imageData);
                }
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                if (!intent.hasExtra("errCode")) {
                    return false;
                }
                BaseResponse response = new BaseResponse();
                response.errCode = intent.getIntExtra("errCode", 0);
                response.errMsg = intent.getStringExtra("errMsg");
                handler.onResponse(response);
                return true;
            }
        };
    }
}
