// Stand-in for the Qihu 360 ad SDK's interstitial (stubs/).
package com.mediav.ads.sdk.interfaces;

public interface IMvInterstitialAd {
    void setAdEventListener(IMvAdEventListener listener);
}
