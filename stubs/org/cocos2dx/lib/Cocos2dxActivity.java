// Stand-in for the cocos2d-x engine's Activity (stubs/): the native engine and its GL view are not
// part of this code, so a plain FrameLayout takes the GL view's place and the GL thread's queue
// is the main looper.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.sWritablePath = getFilesDir().getAbsolutePath();
        setContentView(new FrameLayout(this));
    }

    public void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
