// Stand-in for the Qihu 360 ad SDK (stubs/): there is no ad server, so an interstitial reports
// onAdviewGotAdFail to its listener on the main looper; closeInterstitial closes the open one.
package com.mediav.ads.sdk.adcore;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mediav.ads.sdk.interfaces.IMvAdEventListener;
import com.mediav.ads.sdk.interfaces.IMvInterstitialAd;

public class Mvad {
    private static final String TAG = "Mvad";
    private static String openAdSpaceId = null;

    public static IMvInterstitialAd showInterstitial(Activity activity, String adSpaceId, boolean isTest) {
        Log.d(TAG, "showInterstitial " + adSpaceId);
        openAdSpaceId = adSpaceId;
        return new IMvInterstitialAd() {
            @Override
            public void setAdEventListener(final IMvAdEventListener listener) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdviewGotAdFail();
                    }
                });
            }
        };
    }

    public static void closeInterstitial(Activity activity) {
        if (openAdSpaceId != null) {
            Log.d(TAG, "closeInterstitial " + openAdSpaceId);
            openAdSpaceId = null;
        }
    }
}
