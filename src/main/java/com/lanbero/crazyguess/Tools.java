package com.lanbero.crazyguess;

import android.os.Build;

public class Tools {
    /**
     * True when the system's API level is at least apiLevel.
     */
    public static boolean isCompatibleApiLevel(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }
}
