package com.lanbero.crazyguess;

import com.baidu.frontia.FrontiaApplication;

public class CrazyguessApplication extends FrontiaApplication {
	@Override
	public void onCreate() {
		// Laiwang.init runs only after the base application setup in super.onCreate has finished.
		super.onCreate();
		Laiwang.init();
	}
}
