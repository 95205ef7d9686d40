/*
 * Connects the Cocos2d-x activity's lifecycle to BSNativeInterface's static forwarding.
 * BSNativeInterface.activity is set before BSNativeInterface.onCreate runs, so the code reached
 * from there can use the activity. Every later callback is passed on after the base class handles
 * it, except onDestroy.
 */
package org.dorvevia;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Base of the game's Activity: makes itself BSNativeInterface.activity and hands its lifecycle and
 * activity results on to BSNativeInterface.
 */
public class BSBaseActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BSNativeInterface.activity = this;
        BSNativeInterface.onCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BSNativeInterface.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BSNativeInterface.onPause();
    }

    @Override
    protected void onDestroy() {
        // Forwarded before super.onDestroy, the reverse of the other callbacks, so the modules see
        // the activity before the base class tears it down.
        BSNativeInterface.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BSNativeInterface.onActivityResult(requestCode, resultCode, data);
    }
}
