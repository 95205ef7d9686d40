package com.lanbero.crazyguess;

import android.app.Activity;
import android.util.Log;

/**
 * The game's side of the videos: the callbacks are implemented in native code and called on the
 * GL thread.
 */
public class VideoManagerAndroid {
    public static void init(Activity activity) {
        Log.d("cocos2d-x debug info", "[VideoManagerAndroid] init");
    }

    public native void onReplayVideoDone();

    public native void onTutorialVideoPlayDone();
}
