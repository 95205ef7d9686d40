// Stand-in for the cocos2d-x engine's helper (stubs/): the writable path is the app's files folder,
// set by Cocos2dxActivity.
package org.cocos2dx.lib;

public class Cocos2dxHelper {
    static String sWritablePath;

    public static String getCocos2dxWritablePath() {
        return sWritablePath;
    }
}
