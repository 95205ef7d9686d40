// Stand-in for China Unicom's billing SDK (stubs/): no billing server here, so a pay answers
// flag 2 (failed) unless a test's own call to setPaid says otherwise.
package com.unicom.dcLoader;

import android.content.Context;
import android.util.Log;

public class Utils {
    private static final String TAG = "UnicomUtils";
    private static final Utils instance = new Utils();
    private static boolean paid = false;

    public interface UnipayPayResultListener {
        void PayResult(String paycode, int flag, int fee, String error);
    }

    public static Utils getInstances() {
        return instance;
    }

    /** Test-only: makes the next pays answer paid. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public void initSDK(Context context, UnipayPayResultListener listener) {
        Log.d(TAG, "initSDK");
    }

    public void onPause(Context context) {
        Log.d(TAG, "onPause");
    }

    public void onResume(Context context) {
        Log.d(TAG, "onResume");
    }

    public void pay(Context context, String paycode, UnipayPayResultListener listener) {
        Log.d(TAG, "pay " + paycode);
        if (paid) {
            listener.PayResult(paycode, 1, 0, null);
        } else {
            listener.PayResult(paycode, 2, 0, "not paid");
        }
    }
}
