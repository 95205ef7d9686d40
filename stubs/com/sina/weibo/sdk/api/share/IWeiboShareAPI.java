// Stand-in for Weibo's share API (stubs/).
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

/**
 * Declares only four methods, whereas the Weibo SDK's interface has more, such as
 * isWeiboAppSupportAPI.
 */
public interface IWeiboShareAPI {
    boolean isWeiboAppInstalled();

    boolean registerApp();

    boolean sendRequest(SendMultiMessageToWeiboRequest request);

    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
