/*
 * Replays the app's launch under Robolectric and prints each step with say. The Application is
 * created before the test runs, so its startup logs are already there. The test then checks the
 * splash image and its 2 s hand-off to GameActivity, starts GameActivity from the Intent the
 * splash sent, and checks which modules the game chose and what each SDK logged. Last, it sends
 * the back key and the pause, resume and destroy steps, and checks that the lifecycle reached the
 * SDKs.
 */
package com.lanbero.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanbero.crazyguess.CrazyguessApplication;
import com.lanbero.crazyguess.GameActivity;

import org.dorvevia.BSNativeInterface;
import org.dorvevia.BSSplashScreen;
import org.dorvevia.ad.BSAd;
import org.dorvevia.ad.Qihu360AdProvider;
import org.dorvevia.pay.BSPay;
import org.dorvevia.pay.HortorPayer;
import org.dorvevia.push.BSPush;
import org.dorvevia.push.UmengPushProvider;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The start, as Android starts the app: `mvn -B test -Dtest=LaunchTest` prints what happened.
 * J1: the application, the splash and its move to the game; J2: the game screen.
 */
public class LaunchTest extends AppTest {
    @Test
    public void appStartsWithSplashThenGame() {
        // Robolectric creates the manifest's Application before the test body runs, so the Laiwang
        // and Unicom init logs already exist.
        assertTrue(app instanceof CrazyguessApplication);
        assertEquals("[init YOUR_LAIWANG_CLIENT_ID]", logs("LWOpenApi").toString());
        assertEquals("[initSDK]", logs("UnicomUtils").toString());
        say("application " + app.getClass().getName() + " created, label "
                + app.getApplicationInfo().loadLabel(app.getPackageManager()));

        ActivityController<BSSplashScreen> splash = Robolectric.buildActivity(BSSplashScreen.class).setup();
        ImageView image = (ImageView) ((ViewGroup) splash.get().findViewById(android.R.id.content)).getChildAt(0);
        // The splash bitmap's width is checked against the 64-pixel asset.
        assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        assertEquals(ImageView.ScaleType.FIT_XY, image.getScaleType());
        say("splash shows assets/splash.png, 64x64");
        // 1800 ms, then 200 more: the splash must still be open at 1.8 s and must have moved on by
        // 2 s.
        ShadowLooper.idleMainLooper(1800, TimeUnit.MILLISECONDS);
        assertFalse(splash.get().isFinishing());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        say("after 2 s the splash started " + next.getComponent().getShortClassName() + " and finished");

        // Built from the Intent the splash started, as Android would start it.
        game = Robolectric.buildActivity(GameActivity.class, next).setup();
        idle();
        GameActivity activity = game.get();
        // The game activity must be the instance both statics hold, so the native bridge and the
        // game see one activity.
        assertSame(activity, BSNativeInterface.activity);
        assertSame(activity, GameActivity.activity);
        // The pay, ad and push providers chosen at start are checked by their class.
        assertTrue(BSPay.getInstance() instanceof HortorPayer);
        assertTrue(BSAd.getInstance() instanceof Qihu360AdProvider);
        assertTrue(BSPush.getInstance() instanceof UmengPushProvider);
        assertEquals("[registerApp YOUR_WECHAT_APP_ID]", logs("WXAPI").toString());
        assertTrue(logs("cocos2d-x debug info").contains("[BSShare] registerApp:2, appId:YOUR_QQ_APP_ID"));
        assertEquals("[initializeApp]", logs("GameInterface").toString());
        assertEquals("[init]", logs("EgamePay").toString());
        // The token the push provider logs must match the registration_id saved in the
        // "umeng_push" preferences.
        assertTrue(logs("cocos2d-x debug info").contains("[UmengPushProvider] device token:"
                + app.getSharedPreferences("umeng_push", 0).getString("registration_id", null)));
        say("game created: channel " + BSNativeInterface.getChannelName() + ", app name "
                + BSNativeInterface.getAppName());
        say("modules: pay " + BSPay.getInstance().getClass().getSimpleName() + ", ad "
                + BSAd.getInstance().getClass().getSimpleName() + ", push "
                + BSPush.getInstance().getClass().getSimpleName());
        for (String tag : new String[] {"UMGameAgent", "WXAPI", "GameInterface", "EgamePay", "UnicomUtils",
                "PushAgent", "cocos2d-x debug info"}) {
            say(tag + " logged " + logs(tag));
        }

        // onKeyDown must return true for back without finishing, so the back key stays with the
        // game.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
        game.pause();
        idle();
        // The onResume from setup and this onPause reached EgameAgent in order.
        assertEquals("[onResume, onPause]", logs("EgameAgent").toString());
        // initSDK comes from the Application's creation, before the activity's onResume and
        // onPause.
        assertEquals("[initSDK, onResume, onPause]", logs("UnicomUtils").toString());
        game.resume();
        idle();
        assertEquals("[onResume, onPause, onResume]", logs("EgameAgent").toString());
        // Ends the activity in lifecycle order: pause, stop, destroy.
        game.pause().stop().destroy();
        say("back key consumed; pause, resume and destroy handed to the modules");
    }

    /**
     * The "[launch]" prefix makes these lines easy to find in mvn's output.
     */
    private static void say(String line) {
        System.out.println("[launch] " + line);
    }
}
