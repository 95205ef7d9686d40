// Stand-in for the Qihu 360 game center (stubs/): there is no game center server, so the Intent is
// started as given and answered by its function_code: login (257) not signed in, pay (1030) not
// paid (error_code 1) unless a test's own call to setPaid says otherwise.
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

public class Matrix {
    private static final String TAG = "Matrix";
    private static boolean paid = false;

    /** Test-only: makes the next pays answer paid. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public static void init(Activity activity) {
        Log.d(TAG, "init");
    }

    public static void destroy(Activity activity) {
        Log.d(TAG, "destroy");
    }

    public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
        context.startActivity(intent);
        switch (intent.getIntExtra("function_code", 0)) {
            case 257:
                callback.onFinished("{\"error_code\":1,\"error_msg\":\"not signed in\"}");
                break;
            case 1030:
                callback.onFinished(paid ? "{\"error_code\":0,\"error_msg\":\"paid\"}"
                        : "{\"error_code\":1,\"error_msg\":\"not paid\"}");
                break;
            default:
                Log.d(TAG, "unknown function_code");
                break;
        }
    }
}
