/*
 * Static bridge that picks one AdProvider at runtime and forwards show requests to it, returning
 * strings to the caller. getInstance probes class names and caches the first one that loads. The
 * show methods log when no provider is found; otherwise most post the work to the UI thread of
 * BSNativeInterface.activity.
 */
package org.dorvevia.ad;

import android.util.Log;

import org.dorvevia.BSNativeInterface;

public class BSAd {
	
	/**
	 * Cached provider. While no listed class loads it stays null, so every getInstance call probes
	 * all the names again.
	 */
	private static AdProvider _impl = null;
	
	public static AdProvider getInstance()
	{
		if (_impl != null)
		{
			return _impl;
		}
		
		// pick up ad provider is very simple, just test whether a class can be found at runtime is ok.
		
		// is guangdiantong to be used?
		_impl = getImplClass("org.dorvevia.ad.GuangDianTongAdProvider");
		if (_impl != null)
			return _impl;
		
		// is baidu to be used?
		_impl = getImplClass("org.dorvevia.ad.BaiduAdProvider");
		if (_impl != null)
			return _impl;
		
		// is qihu 360 ad to be used?
		_impl = getImplClass("org.dorvevia.ad.Qihu360AdProvider");
		if (_impl != null)
			return _impl;
		
		// is wandoujia ad to be used?
		_impl = getImplClass("org.dorvevia.ad.WanDouJiaAdProvider");
		if (_impl != null)
			return _impl;
		
		// is china telecom ad to be used?
		_impl = getImplClass("org.dorvevia.ad.ChinaTelecomAdProvider");
		if (_impl != null)
			return _impl;
		
		return null;
	}
	
	/**
	 * Returns null when the class is absent, cannot be created through an accessible no-argument
	 * constructor, or does not implement AdProvider.
	 */
	private static AdProvider getImplClass(String clazzName)
	{
		try 
		{
			Class<?> clazz = Class.forName(clazzName);
			return (AdProvider)clazz.newInstance();
		}
		catch (ClassNotFoundException e) 
		{
		}
		catch (InstantiationException e) 
		{
		}
		catch (IllegalAccessException e) 
		{
		}
		catch (ClassCastException e)
		{
		}
		
		return null;
	}
	
	public static String showAd()
	{
		if (getInstance() == null)
		{
			Log.d("cocos2d-x debug info", "[BSAd] no ad provider found!");
		}
		else
		{
			BSNativeInterface.activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() 
				{
					getInstance().showAd();
				}
			});
		}
		
		return "";
	}
	
	public static String showSplashAd()
	{
		if (getInstance() == null)
		{
			Log.d("cocos2d-x debug info", "[BSAd] no ad provider found!");
		}
		else
		{
			BSNativeInterface.activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() 
				{
					getInstance().showSplashAd();
				}
			});
		}
		
		return "";
	}
	
	/**
	 * Runs on the calling thread rather than being posted, because the provider's boolean must
	 * come back synchronously; it is returned as "true" or "false".
	 */
	public static String showQuitGameAd()
	{
		String result = "false";
		if (getInstance() == null)
		{
			Log.d("cocos2d-x debug info", "[BSAd] no ad provider found!");
		}
		else
		{
			if (getInstance().showQuitGameAd())
				result = "true";
		}
		
		return result;
	}
	
	public static String showMoreGames()
	{
		if (getInstance() == null)
		{
			Log.d("cocos2d-x debug info", "[BSAd] no ad provider found!");
		}
		else
		{
			BSNativeInterface.activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() 
				{
					getInstance().showMoreGames();
				}
			});
		}
		
		return "";
	}
}
