// Stand-in for the Qihu 360 ad SDK's event listener (stubs/).
package com.mediav.ads.sdk.interfaces;

public interface IMvAdEventListener {
    void onAdviewClosed();

    void onAdviewClicked();

    void onAdviewDestroyed();

    void onAdviewDismissedLandpage();

    void onAdviewGotAdFail();

    void onAdviewGotAdSucceed();

    void onAdviewIntoLandpage();
}
