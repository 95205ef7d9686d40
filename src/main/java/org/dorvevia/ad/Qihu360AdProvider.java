/*
 * Qihu360 ad integration whose only working call is showAd. showAd shows an interstitial for the
 * ad-space id read from metadata key QIHU360_AD_ID and attaches a listener that only logs events.
 * The lifecycle hooks, showSplashAd and showMoreGames do nothing.
 */
package org.dorvevia.ad;

import android.content.Context;
import android.util.Log;

import com.mediav.ads.sdk.adcore.Mvad;
import com.mediav.ads.sdk.interfaces.IMvAdEventListener;
import com.mediav.ads.sdk.interfaces.IMvInterstitialAd;

import org.dorvevia.BSNativeInterface;

public class Qihu360AdProvider implements AdProvider
{

	/**
	 * This public no-argument constructor lets BSAd create the class reflectively with
	 * newInstance.
	 */
	public Qihu360AdProvider() 
	{
	}

	@Override
	public void onApplicationCreate(Context context) {
	}

	@Override
	public void onCreate() 
	{
	}

	@Override
	public void onResume() 
	{
	}

	@Override
	public void onPause() 
	{
	}

	@Override
	public void onDestroy() 
	{
	}

	@Override
	public void showAd() 
	{
		final String adSpaceid = BSNativeInterface.GetMetaData("QIHU360_AD_ID");
		
		// Asks the SDK to close an interstitial on the activity before a new one is requested.
		Mvad.closeInterstitial(BSNativeInterface.activity);
		
		Log.d("cocos2d-x debug info", "[Qihu360AdProvider] ad id:" + adSpaceid);
		
		// The ad object returned for this id and activity is the one that receives the logging
		// listener below.
		IMvInterstitialAd interAd = Mvad.showInterstitial(BSNativeInterface.activity, adSpaceid, false);
		interAd.setAdEventListener(new IMvAdEventListener() {

			@Override
			public void onAdviewClosed() 
			{
				Log.d("cocos2d-x debug info", "[Qihu360AdProvider] onAdviewClosed");
			}

			@Override
			public void onAdviewClicked() 
			{
				Log.d("cocos2d-x debug info", "[Qihu360AdProvider] onAdviewClicked");
			}

			@Override
			public void onAdviewDestroyed() 
			{
				Log.d("cocos2d-x debug info", "[Qihu360AdProvider] onAdviewDestroyed");
			}

			@Override
			public void onAdviewDismissedLandpage() 
			{
				Log.d("cocos2d-x debug info", "[Qihu360AdProvider] onAdviewDismissedLandpage");
			}

			@Override
			public void onAdviewGotAdFail() 
			{
				Log.d("cocos2d-x debug info", "[Qihu360AdProvider] onAdviewGotAdFail");
			}

			@Override
			public void onAdviewGotAdSucceed() 
			{
				Log.d("cocos2d-x debug info", "[Qihu360AdProvider] onAdviewGotAdSucceed");
			}

			@Override
			public void onAdviewIntoLandpage() 
			{
				Log.d("cocos2d-x debug info", "[Qihu360AdProvider] onAdviewIntoLandpage");
			}
			
		});
	}

	@Override
	public void showSplashAd() 
	{
	}

	/**
	 * Always false, so BSAd.showQuitGameAd reports "false" whenever this provider is selected.
	 */
	@Override
	public boolean showQuitGameAd() 
	{
		return false;
	}

	@Override
	public void showMoreGames() 
	{
	}
}
