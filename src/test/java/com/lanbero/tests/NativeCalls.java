/*
 * Robolectric shadows that replace the native or static callbacks of the game classes. Each
 * callback appends one readable string to calls instead of reaching native code, so tests can
 * compare the whole sequence as a list. AppTest clears calls before every test. The prefixes and
 * the fields each record keeps decide the exact strings that the tests expect.
 */
package com.lanbero.tests;

import com.lanbero.crazyguess.Laiwang;
import com.lanbero.crazyguess.VideoManagerAndroid;

import org.dorvevia.BSNativeInterface;
import org.dorvevia.pay.BSPay;
import org.dorvevia.share.BSShare;
import org.dorvevia.social.BSSocial;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Records the calls that reach the native game, as "Class.method args". */
public class NativeCalls {
    /**
     * Synchronized because share callbacks can arrive from threads of their own while awaitCalls
     * reads the size on the test thread.
     */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    static void add(String call) {
        calls.add(call);
    }

    @Implements(BSNativeInterface.class)
    public static class NativeInterface {
        @Implementation
        protected static String CallC(String method, String param) {
            add("CallC " + method + " " + param);
            // Every CallC gets an empty string back, whatever method and param are asked for.
            return "";
        }
    }

    @Implements(BSPay.class)
    public static class Pay {
        @Implementation
        protected static void onPaySuccess(String channel) {
            add("onPaySuccess " + channel);
        }

        @Implementation
        protected static void onPayFail() {
            add("onPayFail");
        }
    }

    @Implements(BSShare.class)
    public static class Share {
        @Implementation
        protected static void onReceiveAppMessage(int type, String message) {
            add("onReceiveAppMessage " + type + " " + message);
        }

        @Implementation
        protected static void onShareSuccess(int type) {
            add("onShareSuccess " + type);
        }

        @Implementation
        protected static void onShareFail(int type) {
            add("onShareFail " + type);
        }
    }

    @Implements(BSSocial.class)
    public static class Social {
        @Implementation
        protected static void onInitFinish(int type, int status, String msg) {
            // The init and invite records keep type and status but drop msg; the login record
            // below keeps msg.
            add("onInitFinish " + type + " " + status);
        }

        @Implementation
        protected static void onLoginFinish(int type, int status, String msg) {
            add("onLoginFinish " + type + " " + status + " " + msg);
        }

        @Implementation
        protected static void onQueryUserInfoFinish(int type, int status, String msg, String[] userInfo) {
            // Arrays.toString prints the userInfo elements in order, or "null" for a null array.
            add("onQueryUserInfoFinish " + type + " " + status + " " + Arrays.toString(userInfo));
        }

        @Implementation
        protected static void onInviteFinish(int type, int status, String msg) {
            add("onInviteFinish " + type + " " + status);
        }
    }

    @Implements(Laiwang.class)
    public static class LaiwangCalls {
        @Implementation
        protected static void onAuthSuccess() {
            add("onAuthSuccess");
        }

        @Implementation
        protected static void onAuthFail() {
            add("onAuthFail");
        }

        @Implementation
        protected static void onShareSuccess() {
            // The "Laiwang." prefix tells these records apart from BSShare's onShareSuccess and
            // onShareFail records.
            add("Laiwang.onShareSuccess");
        }

        @Implementation
        protected static void onShareFail() {
            add("Laiwang.onShareFail");
        }
    }

    /**
     * These two are instance methods, matching VideoManagerAndroid's native instance methods,
     * whereas the other shadows are static.
     */
    @Implements(VideoManagerAndroid.class)
    public static class Video {
        @Implementation
        protected void onReplayVideoDone() {
            add("onReplayVideoDone");
        }

        @Implementation
        protected void onTutorialVideoPlayDone() {
            add("onTutorialVideoPlayDone");
        }
    }
}
