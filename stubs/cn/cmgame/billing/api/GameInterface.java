// Stand-in for China Mobile's game billing SDK (stubs/): no billing server here, so a billing
// answers BillingResult.FAILED unless a test's own call to setPaid says otherwise.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GameInterface {
    private static final String TAG = "GameInterface";
    private static boolean paid = false;

    public interface IPayCallback {
        void onResult(int resultCode, String billingIndex, Object obj);
    }

    /** Test-only: makes the next billings answer paid. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public static void initializeApp(Activity activity) {
        Log.d(TAG, "initializeApp");
    }

    public static void doBilling(Context context, boolean useSms, boolean repeated, String billingIndex,
                                 String cpParam, IPayCallback callback) {
        Log.d(TAG, "doBilling " + billingIndex);
        callback.onResult(paid ? BillingResult.SUCCESS : BillingResult.FAILED, billingIndex, null);
    }
}
