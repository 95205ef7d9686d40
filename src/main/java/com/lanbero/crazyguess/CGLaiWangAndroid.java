/*
 * Exposes Laiwang SDK checks and actions as static methods that return strings: yes/no answers
 * come back as "1" or "0", and actions return an empty string. Every call uses the shared
 * BSNativeInterface activity.
 */
package com.lanbero.crazyguess;

import com.laiwang.opensdk.LWOpenApi;
import com.laiwang.opensdk.utils.LWAuthUtil;

import org.dorvevia.BSNativeInterface;

public class CGLaiWangAndroid {
	
	public static String registerApp(String aAppID, String aAppSecret) {
		LWOpenApi.init(BSNativeInterface.activity, aAppID, aAppSecret);
        return "";
	}
	
	public static String isInstallLaiWangApp(){
		return LWAuthUtil.isInstallLaiWangApp(BSNativeInterface.activity)?"1":"0";
	}
	
	public static String isLWAppSupportOpenApi(){
		return LWAuthUtil.isRightVersion(BSNativeInterface.activity)?"1":"0";
	}

	public static String hasAuth() {
		return LWOpenApi.instance().hasAuth()?"1":"0";
	}
	
	public static String auth(){
		// Delegates to Laiwang, which must have had init called so that its openApi is set.
		Laiwang.auth();
		return "";
	}
}
