// Stand-in for Umeng's update check (stubs/): there is no update server.
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
    public static void update(Context context) {
        Log.d("UmengUpdateAgent", "update: no Umeng server");
    }
}
