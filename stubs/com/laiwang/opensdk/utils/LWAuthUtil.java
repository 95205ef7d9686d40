// Stand-in for the Laiwang SDK's client checks (stubs/): the Laiwang client counts as installed,
// and of a version with the open API, when the PackageManager knows its package.
package com.laiwang.opensdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.laiwang.opensdk.LWOpenApi;

public class LWAuthUtil {
    public static boolean isInstallLaiWangApp(Context context) {
        try {
            context.getPackageManager().getPackageInfo(LWOpenApi.LAIWANG_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isRightVersion(Context context) {
        return isInstallLaiWangApp(context);
    }
}
