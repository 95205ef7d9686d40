package com.lanbero.tests;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.lanbero.crazyguess.GameActivity;

import org.dorvevia.BSNativeInterface;
import org.dorvevia.pay.BSPay;
import org.dorvevia.share.BSShare;
import org.dorvevia.share.QQShareProvider;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Starts the game as the app does; the game's native side is NativeCalls. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;
    protected ActivityController<GameActivity> game;

    @Before
    public void resetProcessState() throws Exception {
        // A new test is a new process: the statics that once-per-process code sets start over.
        BSShare.isInited = false;
        BSPay.isCreated = false;
        Field settings = BSNativeInterface.class.getDeclaredField("settings");
        settings.setAccessible(true);
        settings.set(null, null);
        Field share = QQShareProvider.class.getDeclaredField("_share");
        share.setAccessible(true);
        share.set(BSShare.getInstance(BSShare.SHARE_TO_QQ), null);
        NativeCalls.calls.clear();
        app = RuntimeEnvironment.getApplication();
    }

    protected GameActivity startGame() {
        // Granted at install to an app that targets SDK 19, as the manifest does.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        game = Robolectric.buildActivity(GameActivity.class).setup();
        idle();
        return game.get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Waits, bounded, for an Activity that the code starts from a thread of its own. */
    protected Intent awaitStarted() throws InterruptedException {
        Intent started = nextStarted();
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(50);
            started = nextStarted();
        }
        return started;
    }

    /** Waits, bounded, for work that the code started on a thread of its own to reach the game. */
    protected static void awaitCalls(int count) throws InterruptedException {
        for (int i = 0; i < 100 && NativeCalls.calls.size() < count; i++) {
            Thread.sleep(50);
            idle();
        }
    }
}
