/*
 * Drives the Umeng, Laiwang and Weibo wrappers the way the game's native side calls them, after
 * startGame. It then checks what reached the SDKs through their log tags, what Intents were
 * started, and which callbacks reached NativeCalls. The share calls finish on threads of their
 * own, so the tests wait with awaitCalls and awaitStarted and do not read the results at once.
 * Each test relies on AppTest's reset, so NativeCalls.calls starts empty.
 */
package com.lanbero.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanbero.crazyguess.CGLaiWangAndroid;
import com.lanbero.crazyguess.CGWeibo;
import com.lanbero.crazyguess.Laiwang;
import com.lanbero.crazyguess.WBShareActivity;
import com.umeng.analytics.game.UMGameAgent;

import org.dorvevia.umeng.BSUmeng;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

/** J19 to J21: Umeng analytics, Laiwang and Weibo, from the game's calls. */
public class AnalyticsLaiwangWeiboTest extends AppTest {
    private static final String LAIWANG = "com.alibaba.android.babylon";

    @Test
    public void umengAnalytics() {
        // subList(3, 11) reads the eight entries these calls log, skipping the first three entries
        // in the UMGameAgent log.
        startGame();
        BSUmeng.logEvent("open_shop", "x", "y");
        BSUmeng.logEventWithLabel("buy", "sword", "");
        // The purchase string is split on "###" into five fields; here they are logged as 6.0,
        // sword, 2, 1.0 and 60, with the first and fourth read as numbers.
        BSUmeng.logPurchase("6###sword###2###1###60", "", "");
        // logRecharge logs its first two arguments as numbers: "6" and "60" become 6.0 and 60.0.
        BSUmeng.logRecharge("6", "60", "1");
        BSUmeng.startLevel("1", "", "");
        BSUmeng.finishLevel("1", "", "");
        BSUmeng.failLevel("2", "", "");
        BSUmeng.updateOnlineConfig();
        assertEquals("[onEvent open_shop, onEvent buy sword, pay 6.0 sword 2 1.0 60, pay 6.0 60.0 1, "
                + "startLevel 1, finishLevel 1, failLevel 2, updateOnlineConfig: no Umeng server]",
                logs("UMGameAgent").subList(3, 11).toString());
        BSUmeng.checkUpdate();
        idle();
        assertEquals("[update: no Umeng server]", logs("UmengUpdateAgent").toString());
        UMGameAgent.setConfigParams("shop_open", "1");
        assertEquals("1", BSUmeng.getConfigParams("shop_open", "", ""));
        // A key that was never set gives the empty string.
        assertEquals("", BSUmeng.getConfigParams("none", "", ""));
        assertEquals("YOUR_UMENG_CHANNEL", BSUmeng.getChannel());
        // With only three fields, reading the missing fourth and fifth fields throws
        // ArrayIndexOutOfBoundsException.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> BSUmeng.logPurchase("6###sword###2", "", ""));
        // "two" in the third field cannot be parsed as a number, so a NumberFormatException is
        // thrown.
        assertThrows(NumberFormatException.class, () -> BSUmeng.logPurchase("6###sword###two###1###60", "", ""));
    }

    @Test
    public void laiwangAuth() {
        Activity activity = startGame();
        // The application already initialized Laiwang at startup, with the client id from its
        // configuration rather than the "LW1" registered below.
        assertEquals("[init YOUR_LAIWANG_CLIENT_ID]", logs("LWOpenApi").toString());
        assertEquals("", CGLaiWangAndroid.registerApp("LW1", "S1"));
        // "0" until the Laiwang package is installed in the shadow package manager, and "1" after
        // install.
        assertEquals("0", CGLaiWangAndroid.isInstallLaiWangApp());
        install(LAIWANG);
        assertEquals("1", CGLaiWangAndroid.isInstallLaiWangApp());
        assertEquals("1", CGLaiWangAndroid.isLWAppSupportOpenApi());
        assertEquals("0", CGLaiWangAndroid.hasAuth());

        assertEquals("", CGLaiWangAndroid.auth());
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // auth starts the Laiwang app for a result with request code 889, which is how the result
        // comes back to the game.
        assertEquals(889, request.requestCode);
        assertEquals(LAIWANG, request.intent.getPackage());
        // Three results with status 1, 2 and 0, then one with no data; only the two native calls
        // below are expected from these four.
        for (int status : new int[] {1, 2, 0}) {
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("status", status));
        }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals("[onAuthSuccess, onAuthFail]", NativeCalls.calls.toString());
    }

    @Test
    public void laiwangShare() throws Exception {
        startGame();
        CGLaiWangAndroid.registerApp("LW1", "S1");
        // Sent before Laiwang is installed, so this share fails; it is the first
        // Laiwang.onShareFail below.
        Laiwang.shareLink("Title", "Desc", "http://game/page", "assets/splash.png", 0);
        awaitCalls(1);
        install(LAIWANG);
        Laiwang.shareLink("Title", "Desc", "http://game/page", "assets/splash.png", 2);
        awaitCalls(2);
        Intent sent = awaitStarted();
        assertEquals("linkToFeed", sent.getStringExtra("kind"));
        assertEquals("http://game/page", sent.getStringExtra("link"));
        // The asset thumbnail is written to the cache folder as game.png and passed as a file URL.
        assertEquals("file://" + app.getCacheDir() + "/game.png", sent.getStringExtra("thumbUrl"));
        // An asset that does not exist makes the share fail, which is the second
        // Laiwang.onShareFail.
        Laiwang.shareLink("Title", "Desc", "http://game/page", "assets/none.png", 1);
        awaitCalls(3);
        File image = new File(app.getFilesDir(), "shot.png");
        // shareImage takes a path on disk, so the asset is copied to files/shot.png first.
        Files.copy(app.getAssets().open("splash.png"), image.toPath());
        Laiwang.shareImage("Title", "Desc", "Text", image.getPath(), 1);
        awaitCalls(4);
        sent = awaitStarted();
        assertEquals("imageToSession", sent.getStringExtra("kind"));
        assertEquals("Text", sent.getStringExtra("content"));
        assertTrue(sent.getByteArrayExtra("image").length > 0);
        assertEquals("[Laiwang.onShareFail, Laiwang.onShareSuccess, Laiwang.onShareFail, Laiwang.onShareSuccess]",
                NativeCalls.calls.toString());

        Laiwang.jumpToPub("P1");
        // The jumps start their activities at once, so nextStarted is enough and no waiting is
        // needed.
        assertEquals("P1", nextStarted().getStringExtra("pubAccount"));
        Laiwang.jumpToEvent("E1");
        assertEquals("E1", nextStarted().getStringExtra("event"));
    }

    @Test
    public void weiboShare() throws Exception {
        startGame();
        CGWeibo.init();
        // init before the Weibo app is installed registers nothing, so no WeiboShareSDK log
        // appears.
        assertFalse(CGWeibo.checkWeiboApp());
        assertTrue(logs("WeiboShareSDK").isEmpty());
        install("com.sina.weibo");
        CGWeibo.init();
        assertEquals("[registerApp YOUR_WEIBO_APP_KEY]", logs("WeiboShareSDK").toString());
        assertTrue(CGWeibo.checkWeiboApp());

        CGWeibo.shareLink("Title", "Desc", "http://game/page", "assets/splash.png");
        Intent sent = awaitStarted();
        assertEquals("com.sina.weibo", sent.getPackage());
        // A link share sends its title and URL joined by one space as the text.
        assertEquals("Title http://game/page", sent.getStringExtra("text"));
        CGWeibo.shareImage("Title", "Desc", "Text", "assets/splash.png");
        sent = awaitStarted();
        // An image share sends the title as the text and the asset's bytes as the image.
        assertEquals("Title", sent.getStringExtra("text"));
        assertTrue(sent.getByteArrayExtra("image").length > 0);

        // Each reply code, including 9, which has no log check here, must finish WBShareActivity
        // as soon as it is set up.
        for (int code : new int[] {0, 1, 2, 9}) {
            Intent reply = new Intent().putExtra("errCode", code).putExtra("errMsg", "msg" + code);
            assertTrue(Robolectric.buildActivity(WBShareActivity.class, reply).setup().get().isFinishing());
        }
        assertTrue(logs("cocos2d-x debug info").containsAll(java.util.Arrays.asList(
                "[WBShareActivity] onResponse ERR_OK", "[WBShareActivity] onResponse ERR_CANCLE",
                "[WBShareActivity] onResponse ERR_FAIL  msg2  2")));
    }
}
