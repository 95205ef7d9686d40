/*
 * Covers sharing through BSShare, and login, user info and invites through BSSocial, for WeChat
 * and QQ, called with "###"-joined parameters as the game sends them. Tests install the target
 * package or leave it absent, make the call, and inspect the intent started toward that package.
 * WeChat replies are played back by launching WXEntryActivity with a result intent. Results reach
 * the game as callbacks in NativeCalls.calls. The QQ session lives in BSNativeInterface.prefs
 * under "BSSocialQQ-" keys. signOut clears the shadow's account after each test so that a login
 * does not carry over.
 */
package com.lanbero.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.lanbero.crazyguess.wxapi.WXEntryActivity;
import com.tencent.tauth.Tencent;

import org.dorvevia.BSNativeInterface;
import org.dorvevia.share.BSShare;
import org.dorvevia.social.BSSocial;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** J17 and J18: WeChat and QQ share and login, from the game's calls. */
public class ShareSocialTest extends AppTest {
    /**
     * In the recorded callbacks, QQ appears as 1 and WeChat as 2.
     */
    private static final int QQ = BSSocial.BSSocialTypeQQ;
    private static final int WECHAT = BSSocial.BSSocialTypeWechat;

    @After
    public void signOut() {
        Tencent.setAccount(null);
    }

    /**
     * Launches the entry activity with a reply intent, as the WeChat app would, and idles so that
     * its callback reaches the game.
     */
    private WXEntryActivity wechatReplies(Intent reply) {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, reply).setup().get();
        idle();
        return entry;
    }

    @Test
    public void wechatShare() {
        startGame();
        // Share type "0" asks about com.tencent.mm. Until that package is installed, the answer is
        // "false", and a share shows a toast and starts nothing.
        assertEquals("false", BSShare.isAppInstalled("0", "", ""));
        // Fields are type, URL, thumbnail image, title and description; the empty last field
        // becomes an empty description extra.
        BSShare.shareUrl("0###http://game/page###assets/splash.png###Title###", "", "");
        idle();
        assertEquals("您还没有安装微信哦!", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        install("com.tencent.mm");
        assertEquals("true", BSShare.isAppInstalled("0", "", ""));
        BSShare.shareUrl("0###http://game/page###assets/splash.png###Title###", "", "");
        Intent sent = nextStarted();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals(0, sent.getIntExtra("scene", -1));
        assertEquals("http://game/page", sent.getStringExtra("webpageUrl"));
        assertEquals("Title", sent.getStringExtra("title"));
        assertEquals("", sent.getStringExtra("description"));
        // The splash asset is scaled to a 150x150 thumbnail before it is attached.
        byte[] thumb = sent.getByteArrayExtra("thumbData");
        Bitmap thumbnail = BitmapFactory.decodeByteArray(thumb, 0, thumb.length);
        assertEquals(150, thumbnail.getWidth());
        assertEquals(150, thumbnail.getHeight());

        // shareImage takes the type and image path as separate arguments; type "1" is sent with
        // scene 1, and the image bytes go in imageData.
        BSShare.shareImage("1", "assets/splash.png", "");
        sent = nextStarted();
        assertEquals(1, sent.getIntExtra("scene", -1));
        assertTrue(sent.getByteArrayExtra("imageData").length > 0);
        BSShare.shareVideo("1###http://game/v.mp4###assets/splash.png###Clip###Mine", "", "");
        sent = nextStarted();
        assertEquals("http://game/v.mp4", sent.getStringExtra("videoUrl"));
        assertEquals("Mine", sent.getStringExtra("description"));

        // A reply without errCode counts as success and finishes the entry activity. errCode -2 is
        // reported as a share failure. ShowMessageFromWX hands its extInfo to the game.
        assertTrue(wechatReplies(new Intent().putExtra("command", "SendMessageToWX")).isFinishing());
        wechatReplies(new Intent().putExtra("command", "SendMessageToWX").putExtra("errCode", -2));
        wechatReplies(new Intent().putExtra("command", "ShowMessageFromWX").putExtra("extInfo", "room=7"));
        assertEquals("[onShareSuccess 0, onShareFail 0, onReceiveAppMessage 0 room=7]", NativeCalls.calls.toString());
    }

    @Test
    public void wechatShareOfImagesItCannotRead() {
        // With invalid image data refused, images that cannot be decoded take the paths without
        // thumbnails.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        startGame();
        install("com.tencent.mm");
        // An http path is sent as imageUrl without thumbData, and a missing thumbnail asset still
        // lets shareUrl go out. A local image that does not exist makes shareImage start nothing
        // and report onShareFail 1.
        BSShare.shareImage("1", "http://game/pic.png", "");
        Intent sent = nextStarted();
        assertEquals("http://game/pic.png", sent.getStringExtra("imageUrl"));
        assertFalse(sent.hasExtra("thumbData"));
        BSShare.shareUrl("0###http://game/page###assets/none.png###Title###", "", "");
        assertFalse(nextStarted().hasExtra("thumbData"));
        BSShare.shareImage("1", "none.png", "");
        assertNull(nextStarted());
        assertEquals("[onShareFail 1]", NativeCalls.calls.toString());
    }

    @Test
    public void qqShareWithoutAppIdFails() throws Exception {
        // Removing QQ_APP_ID from the manifest metadata before startup makes a QQ share fail, even
        // with QQ installed.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("QQ_APP_ID");
        startGame();
        install("com.tencent.mobileqq");
        BSShare.shareUrl("2###http://game/page###http://game/icon.png###Title###Desc", "", "");
        awaitCalls(1);
        assertEquals("[onShareFail 2]", NativeCalls.calls.toString());
    }

    @Test
    public void qqShare() throws Exception {
        startGame();
        // Mounted storage lets the local image be copied to share_image.png on external storage,
        // and that path is sent as imageLocalUrl; a length of 3 shows the bytes arrived.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File image = new File(app.getFilesDir(), "shot.png");
        FileOutputStream out = new FileOutputStream(image);
        out.write(new byte[] {1, 2, 3});
        out.close();
        install("com.tencent.mobileqq");
        BSShare.shareUrl("2###http://game/page###" + image + "###Title###Desc", "", "");
        awaitCalls(1);
        Intent sent = nextStarted();
        assertEquals("com.tencent.mobileqq", sent.getPackage());
        assertEquals("http://game/page", sent.getStringExtra("targetUrl"));
        assertEquals("Title", sent.getStringExtra("title"));
        assertEquals("Desc", sent.getStringExtra("summary"));
        assertEquals("CrazyGuess", sent.getStringExtra("appName"));
        File exported = new File(Environment.getExternalStorageDirectory(), "share_image.png");
        assertEquals(exported.getPath(), sent.getStringExtra("imageLocalUrl"));
        assertEquals(3, exported.length());
        assertFalse(sent.hasExtra("cflag"));

        // Type "3" sends the remote image as imageUrl and sets cflag to 1, which type "2" leaves
        // out.
        BSShare.shareUrl("3###http://game/page###http://game/icon.png###Title###Desc", "", "");
        awaitCalls(2);
        sent = nextStarted();
        assertEquals("http://game/icon.png", sent.getStringExtra("imageUrl"));
        assertEquals(1, sent.getIntExtra("cflag", 0));

        // With the QQ package removed, the same share reports onShareFail 2.
        shadowOf(app.getPackageManager()).deletePackage("com.tencent.mobileqq");
        BSShare.shareUrl("2###http://game/page###http://game/icon.png###Title###Desc", "", "");
        awaitCalls(3);
        assertEquals("[onShareSuccess 2, onShareSuccess 3, onShareFail 2]", NativeCalls.calls.toString());
        // Video sharing to QQ throws UnsupportedOperationException. Share type 7 has no provider,
        // so it answers "" and only logs.
        assertThrows(UnsupportedOperationException.class,
                () -> BSShare.shareVideo("2###http://game/v.mp4###x.png###T###D", "", ""));
        assertEquals("", BSShare.shareImage("7", "x.png", ""));
        assertTrue(logs("cocos2d-x debug info").contains("[BSShare java] ShareProvider不存在，shareType:7"));
    }

    /**
     * expires_in is in seconds, so a login with this account stores an expiry of now + 3600000 ms;
     * figureurl_qq_2 is the avatar the user info reports.
     */
    private static final String ACCOUNT = "{\"openid\":\"OPEN1\",\"access_token\":\"TOKEN1\",\"expires_in\":\"3600\","
            + "\"nickname\":\"Neo\",\"gender\":\"男\",\"figureurl\":\"f\",\"figureurl_qq_2\":\"http://qq/a.png\"}";

    @Test
    public void qqLoginAndUserInfo() throws Exception {
        startGame();
        SharedPreferences prefs = BSNativeInterface.prefs;
        // Before any account exists, init reports 0, user info reports 1 with three nulls, and
        // login reports 1 with the shadow's message.
        BSSocial.registerApp(QQ, "QQ1");
        idle();
        assertFalse(BSSocial.isLogin(QQ));
        BSSocial.queryUserInfo(QQ);
        BSSocial.login(QQ);
        idle();
        assertEquals("[onInitFinish 1 0, onQueryUserInfoFinish 1 1 [null, null, null], "
                + "onLoginFinish 1 1 not signed in,no QQ account]", NativeCalls.calls.toString());

        // With an account set, login saves openid, token and absolute expiry in prefs, and reports
        // 0 with an empty message.
        Tencent.setAccount(new JSONObject(ACCOUNT));
        NativeCalls.calls.clear();
        long now = ShadowSystem.currentTimeMillis();
        BSSocial.login(QQ);
        idle();
        assertEquals("OPEN1", prefs.getString("BSSocialQQ-openid", null));
        assertEquals("TOKEN1", prefs.getString("BSSocialQQ-accessToken", null));
        assertEquals(now + 3600000, prefs.getLong("BSSocialQQ-expires", 0));
        assertTrue(BSSocial.isLogin(QQ));
        // User info reports nickname, avatar URL, gender and openid, and keeps the nickname in
        // prefs.
        BSSocial.queryUserInfo(QQ);
        idle();
        assertEquals("[onLoginFinish 1 0 , onQueryUserInfoFinish 1 0 [Neo, http://qq/a.png, 男, OPEN1]]",
                NativeCalls.calls.toString());
        assertEquals("Neo", prefs.getString("BSSocialQQ-nickname", null));

        // Offline and signed out, user info is served from the saved values, with the avatar given
        // as avatar.png in the files directory instead of the remote URL.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Tencent.setAccount(null);
        NativeCalls.calls.clear();
        BSSocial.queryUserInfo(QQ);
        idle();
        String avatar = new File(app.getFilesDir(), "avatar.png").getAbsolutePath();
        assertEquals("[onQueryUserInfoFinish 1 0 [Neo, " + avatar + ", 男, OPEN1]]", NativeCalls.calls.toString());

        // An expiry one millisecond in the past makes isLogin false, so the check compares the
        // stored expiry with the current time.
        prefs.edit().putLong("BSSocialQQ-expires", now - 1).commit();
        assertFalse(BSSocial.isLogin(QQ));
    }

    @Test
    public void qqSavedSessionAndInvite() throws Exception {
        startGame();
        SharedPreferences prefs = BSNativeInterface.prefs;
        // A saved openid and token without an expiry: register still reports init 0, but invite
        // reports nothing.
        prefs.edit().putString("BSSocialQQ-openid", "OPEN1").putString("BSSocialQQ-accessToken", "TOKEN1").commit();
        BSSocial.registerApp(QQ, "QQ1");
        BSSocial.invite(QQ);
        idle();
        assertEquals("[onInitFinish 1 0]", NativeCalls.calls.toString());

        // With a future expiry, invite without QQ installed reports 1; after installing QQ it
        // reports 0 and starts an intent carrying the invite text.
        prefs.edit().putLong("BSSocialQQ-expires", ShadowSystem.currentTimeMillis() + 3600000).commit();
        BSSocial.registerApp(QQ, "QQ1");
        BSSocial.invite(QQ);
        install("com.tencent.mobileqq");
        BSSocial.invite(QQ);
        idle();
        assertEquals("[onInitFinish 1 0, onInitFinish 1 0, onInviteFinish 1 1, onInviteFinish 1 0]",
                NativeCalls.calls.toString());
        assertEquals("AndroidSdk_1_3: invite description!", nextStarted().getStringExtra("desc"));

        // Weibo has no provider, so registering it only logs.
        BSSocial.registerApp(BSSocial.BSSocialTypeWeibo, "W1");
        assertTrue(logs("cocos2d-x debug info").contains("[BSSocial] SocialProvider不存在，socialType:3"));
    }

    @Test
    public void wechatLogin() {
        startGame();
        install("com.tencent.mm");
        BSSocial.registerApp(WECHAT, "WX1");
        assertFalse(BSSocial.isLogin(WECHAT));
        // Login starts a SendAuth request with scope snsapi_userinfo and the app id given to
        // registerApp.
        BSSocial.login(WECHAT);
        Intent sent = nextStarted();
        assertEquals("SendAuth", sent.getStringExtra("command"));
        assertEquals("snsapi_userinfo", sent.getStringExtra("scope"));
        assertEquals("WX1", sent.getStringExtra("appId"));

        // A reply with a code gives 0 and the code. errCode -2 gives 2 with an empty message.
        // errCode -4 gives 1 with errStr.
        wechatReplies(new Intent().putExtra("command", "SendAuth").putExtra("code", "CODE1"));
        wechatReplies(new Intent().putExtra("command", "SendAuth").putExtra("errCode", -2));
        wechatReplies(new Intent().putExtra("command", "SendAuth").putExtra("errCode", -4).putExtra("errStr", "denied"));
        assertEquals("[onLoginFinish 2 0 CODE1, onLoginFinish 2 2 , onLoginFinish 2 1 denied]",
                NativeCalls.calls.toString());
    }
}
