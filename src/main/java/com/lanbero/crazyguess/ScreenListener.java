/*
 * Forwards screen-off broadcasts to one listener. begin stores the listener before it registers
 * the receiver on the given context, and onReceive calls the listener without a null check, so
 * that order matters. unregisterListener removes the receiver from the same context.
 */
package com.lanbero.crazyguess;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its listener when the screen turns off, from begin until unregisterListener.
 */
public class ScreenListener {
    private Context mContext;
    private ScreenStateListener mScreenStateListener;

    public interface ScreenStateListener {
        void onScreenOff();
    }

    private BroadcastReceiver mScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                // The IntentFilter admits only SCREEN_OFF, so each broadcast received here reaches
                // the listener.
                mScreenStateListener.onScreenOff();
            }
        }
    };

    public ScreenListener(Context context) {
        mContext = context;
    }

    public void begin(ScreenStateListener listener) {
        mScreenStateListener = listener;
        mContext.registerReceiver(mScreenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    public void unregisterListener() {
        // Must follow begin, because unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        mContext.unregisterReceiver(mScreenReceiver);
    }
}
