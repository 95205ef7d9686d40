// Stand-in for Umeng push's registrar (stubs/): the id that PushAgent.enable made, or "".
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {
    public static String getRegistrationId(Context context) {
        return context.getSharedPreferences(PushAgent.PREFS, Context.MODE_PRIVATE)
                .getString(PushAgent.REGISTRATION_ID, "");
    }
}
