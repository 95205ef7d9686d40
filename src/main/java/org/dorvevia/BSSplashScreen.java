/*
 * Reads SPLASH_IMAGE and SPLASH_DESTINY from this Activity's own meta-data and shows the asset
 * stretched to fill the screen. After two seconds it starts the class named by SPLASH_DESTINY and
 * finishes.
 */
package org.dorvevia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import org.dorvevia.utils.ReflectionUtil;

/**
 * Shows the splash image named in this Activity's metadata, then starts the destination Activity.
 */
public class BSSplashScreen extends Activity {

    private ImageView splashImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String splashImgName = BSNativeInterface
                .getActivityMetaData(this, "SPLASH_IMAGE");
        final String splashDestiny = BSNativeInterface.getActivityMetaData(this,
                "SPLASH_DESTINY");
        Log.d(BSNativeInterface.DEBUG_TAG, "[BSSplashScreen] splash image:"
                + splashImgName
                + ", splash distiny:" + splashDestiny);

        Bitmap bmp = BSNativeInterface.getImgFromAssets(this, splashImgName);

        splashImageView = new ImageView(this);
        splashImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        splashImageView.setImageBitmap(bmp);
        setContentView(splashImageView);

        Handler h = new Handler();
        // The Handler belongs to the main looper, and the destination class is looked up by name
        // only when the delay ends.
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                BSSplashScreen.this.startActivity(
                        new Intent(BSSplashScreen.this,
                                ReflectionUtil.getClassByName(splashDestiny)));
                // Finishing removes the splash from the back stack, so Back does not return to it.
                BSSplashScreen.this.finish();
            }
        }, 2000);
    }
}
