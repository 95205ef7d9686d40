// Stand-in for Umeng's game analytics (stubs/): no Umeng server here, so each event, level and
// payment is logged with its values, and online config answers "" unless a test's own call to
// setConfigParams set a value.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class UMGameAgent {
    private static final String TAG = "UMGameAgent";
    private static final HashMap<String, String> configParams = new HashMap<String, String>();

    /** Test-only: the value that online config holds for the key. */
    public static void setConfigParams(String key, String value) {
        configParams.put(key, value);
    }

    public static void setDebugMode(boolean debug) {
        Log.d(TAG, "setDebugMode " + debug);
    }

    public static void init(Context context) {
        Log.d(TAG, "init");
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume");
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause");
    }

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, "onEvent " + eventId + " " + label);
    }

    public static String getConfigParams(Context context, String key) {
        String value = configParams.get(key);
        return value == null ? "" : value;
    }

    public static void updateOnlineConfig(Context context) {
        Log.d(TAG, "updateOnlineConfig: no Umeng server");
    }

    public static void pay(double money, String item, int number, double price, int source) {
        Log.d(TAG, "pay " + money + " " + item + " " + number + " " + price + " " + source);
    }

    public static void pay(double money, double coin, int source) {
        Log.d(TAG, "pay " + money + " " + coin + " " + source);
    }

    public static void startLevel(String level) {
        Log.d(TAG, "startLevel " + level);
    }

    public static void finishLevel(String level) {
        Log.d(TAG, "finishLevel " + level);
    }

    public static void failLevel(String level) {
        Log.d(TAG, "failLevel " + level);
    }
}
