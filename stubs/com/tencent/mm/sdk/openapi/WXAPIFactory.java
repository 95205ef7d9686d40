// Stand-in for WeChat's API factory (stubs/): the WeChat client (com.tencent.mm) counts as installed
// when the PackageManager knows it. A request starts the client with the request's fields as
// extras ("command" names the request: SendAuth or SendMessageToWX); a reply Intent carries
// "command" (SendAuth, SendMessageToWX or ShowMessageFromWX) and the reply's fields back.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class WXAPIFactory {
    private static final String TAG = "WXAPI";
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // Unlike WeChat's SDK, which keeps the app id and honours checkSignature, this stub
        // ignores both arguments, and only registerApp supplies the id.
        return new Api(context);
    }

    private static class Api implements IWXAPI {
        private final Context context;
        private String appId;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            // This always answers true, where WeChat's SDK answers false when the client is
            // missing or its signature check fails.
            this.appId = appId;
            Log.d(TAG, "registerApp " + appId);
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // Unlike WeChat's SDK, this never calls req.checkArgs(), so a request with invalid
            // fields is still sent.
            if (!isWXAppInstalled()) {
                return false;
            }
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(WECHAT_PACKAGE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("appId", appId);
            intent.putExtra("command", req.getClass().getEnclosingClass().getSimpleName());
            putFields(intent, req);
            if (req instanceof SendMessageToWX.Req) {
                WXMediaMessage message = ((SendMessageToWX.Req) req).message;
                putFields(intent, message);
                putFields(intent, message.mediaObject);
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            String command = intent.getStringExtra("command");
            if ("ShowMessageFromWX".equals(command)) {
                WXAppExtendObject object = new WXAppExtendObject();
                object.extInfo = intent.getStringExtra("extInfo");
                ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
                req.message = new WXMediaMessage();
                req.message.mediaObject = object;
                handler.onReq(req);
                return true;
            }
            BaseResp resp;
            if ("SendAuth".equals(command)) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra("code");
                resp = auth;
            } else if ("SendMessageToWX".equals(command)) {
                // WeChat's SDK hands back a SendMessageToWX.Resp here; this stub gives a plain
                // BaseResp.
                resp = new BaseResp();
            } else {
                return false;
            }
            resp.errCode = intent.getIntExtra("errCode", BaseResp.ErrCode.ERR_OK);
            resp.errStr = intent.getStringExtra("errStr");
            handler.onResp(resp);
            return true;
        }

        /** Puts the object's String, int and byte[] fields into the Intent under their names. */
        private static void putFields(Intent intent, Object object) {
            for (Field field : object.getClass().getFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                try {
                    Object value = field.get(object);
                    if (value instanceof String) {
                        intent.putExtra(field.getName(), (String) value);
                    } else if (value instanceof Integer) {
                        intent.putExtra(field.getName(), (Integer) value);
                    } else if (value instanceof byte[]) {
                        intent.putExtra(field.getName(), (byte[]) value);
                    }
                } catch (IllegalAccessException e) {
                    Log.e(TAG, "cannot read " + field, e);
                }
            }
        }
    }
}
