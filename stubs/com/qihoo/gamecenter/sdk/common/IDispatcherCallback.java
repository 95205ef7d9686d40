// Stand-in for the Qihu 360 game center's result callback (stubs/).
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {
    void onFinished(String data);
}
