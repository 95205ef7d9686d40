// Stand-in for QQ's user info query (stubs/): answers the signed-in account's fields while the
// token is that account's valid session, else an error.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        JSONObject account = Tencent.signedInAccount();
        if (account == null || !token.isSessionValid()
                || !account.optString("access_token").equals(token.getAccessToken())) {
            listener.onError(new UiError(100030, "token invalid", "no session for this token"));
            return;
        }
        listener.onComplete(account);
    }
}
