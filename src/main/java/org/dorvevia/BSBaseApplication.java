/*
 * Application subclass that, as soon as the process starts, hands the application context to the
 * native bridge so the pay and ad modules can set up early.
 */
package org.dorvevia;

import android.app.Application;

public class BSBaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        BSNativeInterface.onApplicationCreate(getApplicationContext());
    }
}
