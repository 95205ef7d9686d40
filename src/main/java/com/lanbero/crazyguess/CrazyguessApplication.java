/*
 * On process start, runs Frontia's setup, then Laiwang.init, then passes the application context
 * to BSNativeInterface.
 */
package com.lanbero.crazyguess;

import com.baidu.frontia.FrontiaApplication;

import org.dorvevia.BSNativeInterface;

public class CrazyguessApplication extends FrontiaApplication {
	@Override
	public void onCreate() {
		super.onCreate();
		Laiwang.init();
		BSNativeInterface.onApplicationCreate(getApplicationContext());
	}
}
