/*
 * Checks that BSPay hands a purchase to a billing SDK chosen by the subscriber id, that a
 * swapped-in Qihu360Payer logs in and pays, that BSAd shows and closes interstitials, and that
 * BSPush logs its device token. The billing classes have static setPaid switches. The tests read
 * their activity from logs by tag, and the game-facing result from NativeCalls.calls. Each test
 * turns a switch on, pays, and turns it off again, because static state carries over between
 * tests.
 */
package com.lanbero.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.umeng.message.UmengRegistrar;
import com.unicom.dcLoader.Utils;

import org.dorvevia.ad.BSAd;
import org.dorvevia.pay.BSPay;
import org.dorvevia.pay.Payer;
import org.dorvevia.pay.Qihu360Payer;
import org.dorvevia.push.BSPush;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** J13 to J16: pay, ads and push, from the game's calls. */
public class PayAdPushTest extends AppTest {
    /**
     * Seven "###"-separated fields. The tests read the first as product id, the second as product
     * name, the third as billing code and the fifth as user id. The fourth is the price, which
     * Qihu360Payer sends as amount "600" for 6.
     */
    private static final String ORDER = "p1###Gold###code1###6###player###server###order";

    /**
     * Sets the subscriber id, clears the recorded calls, pays the fixed order and idles. The
     * returned string therefore holds only the callbacks of this one payment.
     */
    private String payWithImsi(String imsi) {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSubscriberId(imsi);
        NativeCalls.calls.clear();
        BSPay.pay(ORDER, "", "");
        idle();
        return NativeCalls.calls.toString();
    }

    @Test
    public void payGoesToTheSimsCarrier() {
        startGame();
        // While setPaid is off, the SDK fails the purchase, and its second log entry is the
        // billing call carrying the order's code.
        assertEquals("[onPayFail]", payWithImsi("460001234567890"));
        assertEquals("[doBilling code1]", logs("GameInterface").subList(1, 2).toString());
        GameInterface.setPaid(true);
        // Only after setPaid(true) does payment succeed, reported with the channel name; ids
        // starting 46000 and 46007 reach the same SDK.
        assertEquals("[onPaySuccess chinamobile]", payWithImsi("460071234567890"));
        // The paid flags are static, so each is turned off before the next carrier is tried.
        GameInterface.setPaid(false);

        assertEquals("[onPayFail]", payWithImsi("460031234567890"));
        assertEquals("[pay {toolsAlias=code1}]", logs("EgamePay").subList(1, 2).toString());
        EgamePay.setPaid(true);
        assertEquals("[onPaySuccess chinatelecom]", payWithImsi("460031234567890"));
        EgamePay.setPaid(false);

        assertEquals("[onPayFail]", payWithImsi("460011234567890"));
        assertTrue(logs("UnicomUtils").contains("pay code1"));
        Utils.setPaid(true);
        assertEquals("[onPaySuccess chinaunicom]", payWithImsi("460011234567890"));
        Utils.setPaid(false);

        // An id that matches no carrier gives no callback at all and adds no billing log entries,
        // which the counts taken before and after confirm.
        int billings = logs("GameInterface").size() + logs("EgamePay").size() + logs("UnicomUtils").size();
        assertEquals("[]", payWithImsi("310260000000000"));
        assertEquals(billings, logs("GameInterface").size() + logs("EgamePay").size() + logs("UnicomUtils").size());
        assertSame(BSPay.getInstance(), BSPay.getInstance());
    }

    @Test
    public void qihu360PayerLogsInAndPays() throws Exception {
        startGame();
        // _impl is a static field, so the current payer is saved and put back in finally;
        // otherwise later tests would pay through Qihu360Payer.
        Field impl = BSPay.class.getDeclaredField("_impl");
        impl.setAccessible(true);
        Payer hortor = (Payer) impl.get(null);
        impl.set(null, new Qihu360Payer());
        try {
            // onCreate starts a login intent with function code 257, and with no account signed in
            // a toast shows "not signed in".
            BSPay.getInstance().onCreate();
            assertEquals(257, nextStarted().getIntExtra("function_code", 0));
            assertEquals("not signed in", ShadowToast.getTextOfLatestToast());

            BSPay.pay(ORDER, "", "");
            idle();
            Intent pay = nextStarted();
            // The pay intent uses function code 1030. amount is the order price times 100, so 6
            // becomes "600". The product and user fields come from the order string.
            assertEquals(1030, pay.getIntExtra("function_code", 0));
            assertEquals("600", pay.getStringExtra("amount"));
            assertEquals("p1", pay.getStringExtra("product_id"));
            assertEquals("Gold", pay.getStringExtra("product_name"));
            assertEquals("code1", pay.getStringExtra("productId"));
            assertEquals("player", pay.getStringExtra("app_user_id"));
            assertEquals("CrazyGuess", pay.getStringExtra("app_name"));
            Matrix.setPaid(true);
            BSPay.pay(ORDER, "", "");
            idle();
            // The recorded calls are not cleared in this test, so the unpaid attempt's onPayFail
            // comes before the paid attempt's onPaySuccess.
            assertEquals("[onPayFail, onPaySuccess qihu360]", NativeCalls.calls.toString());
        } finally {
            Matrix.setPaid(false);
            impl.set(null, hortor);
        }
    }

    @Test
    public void adShowsQihu360Interstitial() {
        startGame();
        // showAd answers "" at once. After idling, the ad SDK has been asked to show the
        // configured interstitial id, and the failed ad load has been logged.
        assertEquals("", BSAd.showAd());
        idle();
        assertEquals("[showInterstitial YOUR_QIHU360_AD_ID]", logs("Mvad").toString());
        assertTrue(logs("cocos2d-x debug info").contains("[Qihu360AdProvider] onAdviewGotAdFail"));
        // The second showAd first closes the open interstitial and then shows it again, giving the
        // three log entries below.
        BSAd.showAd();
        idle();
        assertEquals("[showInterstitial YOUR_QIHU360_AD_ID, closeInterstitial YOUR_QIHU360_AD_ID, "
                + "showInterstitial YOUR_QIHU360_AD_ID]", logs("Mvad").toString());
        // The quit-game ad answers "false", and the splash and more-games calls answer "".
        assertEquals("false", BSAd.showQuitGameAd());
        assertEquals("", BSAd.showSplashAd());
        assertEquals("", BSAd.showMoreGames());
        idle();
        assertSame(BSAd.getInstance(), BSAd.getInstance());
    }

    @Test
    public void pushLogsDeviceToken() {
        startGame();
        // The registrar's id is 36 characters long, and the push provider has already logged that
        // same token by the time startGame returns.
        String token = UmengRegistrar.getRegistrationId(app);
        assertEquals(36, token.length());
        assertTrue(logs("cocos2d-x debug info").contains("[UmengPushProvider] device token:" + token));
        assertSame(BSPush.getInstance(), BSPush.getInstance());
    }
}
