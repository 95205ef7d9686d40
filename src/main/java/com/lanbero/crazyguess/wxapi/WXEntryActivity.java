/*
 * Takes the WeChat SDK's callbacks, which arrive through this activity's Intent. onCreate and
 * onNewIntent hand the Intent to BSShare.handleIntent, passing this as the IWXAPIEventHandler that
 * gets onReq and onResp. onReq forwards an app message's extInfo to BSShare. onResp sends a login
 * result to BSSocial or a share result to BSShare. Both of them finish the activity.
 */
package com.lanbero.crazyguess.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import org.dorvevia.share.BSShare;
import org.dorvevia.social.BSSocial;

/**
 * Receives WeChat's replies to a login or a share, and the app messages that open the game, hands
 * them on and closes itself.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d("cocos2d-x debug info", "[WXEntryActivity] onCreate");
		super.onCreate(savedInstanceState);
		BSShare.handleIntent(BSShare.SHARE_TO_WEIXIN_SESSION, getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent() in step with the newest delivery when this instance is
		// reused.
		setIntent(intent);
		BSShare.handleIntent(BSShare.SHARE_TO_WEIXIN_SESSION, intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		if (req instanceof ShowMessageFromWX.Req) {
			WXAppExtendObject appMessage = (WXAppExtendObject) ((ShowMessageFromWX.Req) req).message.mediaObject;
			BSShare.onReceiveAppMessage(BSShare.SHARE_TO_WEIXIN_SESSION, appMessage.extInfo);
		}
		// Finishes for any request, including one that is not an app message.
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("cocos2d-x debug info", "[WXEntryActivity] onResp errCode:" + resp.errCode);
		if (resp instanceof SendAuth.Resp) {
			// A login result gives one of three statuses: ERR_OK passes the auth code, a user
			// cancel passes an empty string, and any other code passes errStr.
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				BSSocial.loginFinish(BSSocial.BSSocialTypeWechat, BSSocial.APIStatusSuccess, ((SendAuth.Resp) resp).code);
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				BSSocial.loginFinish(BSSocial.BSSocialTypeWechat, BSSocial.APIStatusCancel, "");
				break;
			default:
				BSSocial.loginFinish(BSSocial.BSSocialTypeWechat, BSSocial.APIStatusError, resp.errStr);
				break;
			}
		} else if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
			BSShare.onShareSuccess(BSShare.SHARE_TO_WEIXIN_SESSION);
		} else {
			BSShare.onShareFail(BSShare.SHARE_TO_WEIXIN_SESSION);
		}
		finish();
	}
}
