// Stand-in for the Laiwang open SDK (stubs/): one instance keeps the app id and context given to
// init. Auth starts the Laiwang client for a result and reads the "status" it puts in the result
// Intent; shares and the account pages start the client (false when it is missing); an upload
// stores the bytes in the app's cache folder and answers the stored file's URL.
package com.laiwang.opensdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.laiwang.opensdk.exception.ServiceException;
import com.laiwang.opensdk.model.Share;
import com.laiwang.opensdk.utils.LWAuthUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class LWOpenApi {
    public static final String LAIWANG_PACKAGE = "com.alibaba.android.babylon";
    private static final String TAG = "LWOpenApi";
    private static final LWOpenApi instance = new LWOpenApi();

    private Context context;
    private boolean authorized = false;

    /**
     * The clientSecret argument is ignored in this stub, which only keeps the context and logs the
     * client id; the Laiwang SDK uses the secret with the id to authorise the app.
     */
    public static void init(Context context, String clientId, String clientSecret) {
        instance.context = context;
        Log.d(TAG, "init " + clientId);
    }

    public static LWOpenApi instance() {
        return instance;
    }

    public boolean hasAuth() {
        return authorized;
    }

    private static Intent clientIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(LAIWANG_PACKAGE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public OauthService getOauthService() {
        return new OauthService();
    }

    public ShareService getShareService() {
        return new ShareService();
    }

    public AccountService getAccountService() {
        return new AccountService();
    }

    public UploadService getUploadService() {
        return new UploadService();
    }

    public class OauthService {
        public void auth(Activity activity, int requestCode, int code) {
            if (!LWAuthUtil.isInstallLaiWangApp(activity)) {
                Log.d(TAG, "auth: Laiwang is not installed");
                return;
            }
            activity.startActivityForResult(clientIntent().putExtra("auth", code), requestCode);
        }

        public int authRequest(Intent data) {
            int status = data.getIntExtra("status", 0);
            authorized = status == 1;
            return status;
        }
    }

    public class ShareService {
        private boolean share(Share share) {
            if (!LWAuthUtil.isInstallLaiWangApp(context)) {
                return false;
            }
            context.startActivity(clientIntent().putExtras(share.toBundle()));
            return true;
        }

        public boolean shareMessageToSession(Share share) throws ServiceException {
            return share(share);
        }

        public boolean shareMessageToFriend(Share share) throws ServiceException {
            return share(share);
        }

        public boolean shareMessageToFeed(Share share) throws ServiceException {
            return share(share);
        }
    }

    public class AccountService {
        public void openLWPubAccount(Context context, String id) {
            context.startActivity(clientIntent().putExtra("pubAccount", id));
        }

        public void openLWEvent(Context context, String id) {
            context.startActivity(clientIntent().putExtra("event", id));
        }
    }

    public class UploadService {
        public JSONObject uploadImage(byte[] data, String name) throws IOException, JSONException {
            File file = new File(context.getCacheDir(), name);
            FileOutputStream output = new FileOutputStream(file);
            try {
                output.write(data);
            } finally {
                output.close();
            }
            return new JSONObject().put("success", true)
                    .put("value", new JSONObject().put("picture", "file://" + file.getAbsolutePath()));
        }
    }
}
