// Stand-in for China Telecom's EgamePay billing SDK (stubs/): no billing server here, so a pay
// answers unpaid unless a test's own call to setPaid says otherwise.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class EgamePay {
    private static final String TAG = "EgamePay";
    private static boolean paid = false;

    /** Test-only: makes the next pays answer paid. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public static void init(Context context) {
        Log.d(TAG, "init");
    }

    public static void pay(Activity activity, HashMap<String, String> params, EgamePayListener listener) {
        Log.d(TAG, "pay " + params);
        if (paid) {
            listener.paySuccess(params);
        } else {
            listener.payFailed(params, -1);
        }
    }
}
