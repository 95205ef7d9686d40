// Stand-in for QQ's Tencent API (stubs/): no QQ server here, so login answers not signed in unless
// a test's own call to setAccount signs an account in. The QQ client (com.tencent.mobileqq) counts
// as installed when the PackageManager knows it; an invite starts it with the invite's fields.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

public class Tencent {
    private static JSONObject account = null;
    private final QQToken token = new QQToken();

    /**
     * Test-only: signs an account in (openid, access_token, expires_in and the user fields), or
     * signs out with null.
     */
    public static void setAccount(JSONObject value) {
        account = value;
    }

    /** The signed-in account, which QQ's server would answer for; null when signed out. */
    public static JSONObject signedInAccount() {
        return account;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public String getAccessToken() {
        return token.getAccessToken();
    }

    public long getExpiresIn() {
        return token.getExpiresIn();
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public QQToken getQQToken() {
        return token;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        if (account == null) {
            listener.onError(new UiError(-1, "not signed in", "no QQ account"));
            return -1;
        }
        setOpenId(account.optString("openid"));
        setAccessToken(account.optString("access_token"), account.optString("expires_in"));
        listener.onComplete(account);
        return 0;
    }

    public int invite(Activity activity, Bundle params, IUiListener listener) {
        return sendToClient(activity, params, listener) ? 0 : -1;
    }

    /** Starts the QQ client with the fields and answers onComplete; onError when it is missing. */
    public static boolean sendToClient(Activity activity, Bundle params, IUiListener listener) {
        try {
            activity.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(new UiError(-6, "QQ is not installed", null));
            return false;
        }
        activity.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.tencent.mobileqq").putExtras(params));
        listener.onComplete(new JSONObject());
        return true;
    }
}
