/*
 * Receives Weibo share replies: a fresh launch and a new intent both pass their intent to the
 * shared CGWeibo API, which calls onResponse. It relies on CGWeibo.init having run, only logs the
 * outcome and then closes itself.
 */
package com.lanbero.crazyguess;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

public class WBShareActivity  extends Activity implements IWeiboHandler.Response {
	private static String APP_KEY = "YOUR_WEIBO_APP_KEY";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d("cocos2d-x debug info", "[WBShareActivity] onCreate");
		super.onCreate(savedInstanceState);
		
	    CGWeibo.mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
	}
	
    @Override  
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CGWeibo.mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

	@Override
	public void onResponse(BaseResponse baseResp) {
		Log.d("cocos2d-x debug info", "[WBShareActivity] onResponse");
		// Codes 0, 1 and 2 are logged as OK, cancel and fail; any other code is not logged, but
		// the activity still finishes.
		switch (baseResp.errCode) {
		case 0:
		    Log.d("cocos2d-x debug info", "[WBShareActivity] onResponse ERR_OK");
			break;
		case 1:
            Log.d("cocos2d-x debug info", "[WBShareActivity] onResponse ERR_CANCLE");
			break;
		case 2:
            Log.d("cocos2d-x debug info", "[WBShareActivity] onResponse ERR_FAIL  " + baseResp.errMsg + "  " + baseResp.errCode);
			break;
		}
		finish();
	}
}
