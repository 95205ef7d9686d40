/*
 * Drives BSNativeInterface.NativeInvoke with a command name and a "###"-joined parameter string,
 * the way the game calls it, and checks each reply against device state staged through Robolectric
 * shadows. Each test first calls startGame, then sets telephony, storage, clock, alarm, package,
 * connectivity or build values. It then reads back the reply, or what the command started,
 * scheduled, showed or stored. Replies are always strings: "true"/"false", "1"/"0", a path, a
 * number, or "" when a command or key is not handled. The two file helpers at the end write and
 * read small UTF-8 files for the directory-move check.
 */
package com.lanbero.tests;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.View;

import org.dorvevia.BSAlarmService;
import org.dorvevia.BSNativeInterface;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/** J3 to J12: the commands the game sends through BSNativeInterface.NativeInvoke. */
public class NativeInvokeTest extends AppTest {
    /**
     * Every call passes "android" as the third argument, so each test varies only the command name
     * and its parameter string.
     */
    private static String invoke(String method, String param) {
        return BSNativeInterface.NativeInvoke(method, param, "android");
    }

    @Test
    public void systemInfo() {
        startGame();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The shadow telephony manager hands back what these setters store, so the expected
        // device_id and system_version replies are exactly these values.
        shadowOf(tm).setDeviceId("860000000000001");
        shadowOf(tm).setDeviceSoftwareVersion("35.1");
        assertEquals("860000000000001", invoke("GetSystemInfo", "device_id"));
        assertEquals("35.1", invoke("GetSystemInfo", "system_version"));
        // version_name and package_name are not staged here, so the test expects the app's own
        // fixed values.
        assertEquals("1.0", invoke("GetSystemInfo", "version_name"));
        assertEquals("com.lanbero.crazyguess", invoke("GetSystemInfo", "package_name"));
        // A key the command does not know gives the empty string, not null and not an exception.
        assertEquals("", invoke("GetSystemInfo", "other"));
        // Each row pairs a subscriber id with the channel the reply must name. The ids differ only
        // in their leading digits. An id outside the table and a null id both give "unknown", so a
        // missing subscriber id must not throw.
        String[][] channels = {{"460001234", "chinamobile"}, {"460021234", "chinamobile"},
                {"460071234", "chinamobile"}, {"460011234", "chinaunicom"}, {"460031234", "chinatelecom"},
                {"310260000", "unknown"}, {null, "unknown"}};
        for (String[] imsi : channels) {
            shadowOf(tm).setSubscriberId(imsi[0]);
            assertEquals(imsi[1], invoke("GetSystemInfo", "phone_channel"));
        }
    }

    @Test
    public void files() throws Exception {
        startGame();
        // Before the storage state is set to mounted, the command answers the NO_SD_CARD marker
        // instead of a path.
        assertEquals("NO_SD_CARD", invoke("GetSDCardPath", ""));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File sd = Environment.getExternalStorageDirectory();
        // The reply is the storage directory plus a trailing "/", so a file name can be appended
        // to it directly.
        assertEquals(sd + "/", invoke("GetSDCardPath", ""));
        File dir = new File(sd, "game/a/b");
        assertEquals("true", invoke("MKDir", dir.getPath()));
        assertTrue(dir.isDirectory());
        // A second MKDir on a directory that already exists still answers "true".
        assertEquals("true", invoke("MKDir", dir.getPath()));

        // src holds one top-level file and one two levels down, and dst already has a top.txt with
        // other content, so the move is checked for nested copies and for overwriting.
        File src = new File(sd, "src");
        new File(src, "x/y").mkdirs();
        write(new File(src, "top.txt"), "top");
        write(new File(src, "x/y/deep.txt"), "deep");
        File dst = new File(sd, "dst");
        write(new File(dst, "top.txt"), "old");
        // Both paths travel in one parameter, split on "###". After the move, dst's top.txt holds
        // "top" in place of "old", and the nested file exists only under dst.
        assertEquals("true", invoke("MoveDirectoryContents", src + "###" + dst));
        assertEquals("top", read(new File(dst, "top.txt")));
        assertEquals("deep", read(new File(dst, "x/y/deep.txt")));
        assertFalse(new File(src, "x/y/deep.txt").exists());
        // A source directory that does not exist makes the move answer "false".
        assertEquals("false", invoke("MoveDirectoryContents", new File(sd, "none") + "###" + dst));
    }

    @Test
    public void bootTime() {
        startGame();
        // Elapsed realtime is reported in whole seconds, using the same integer division by 1000
        // as the expected value; for example, 100999 ms gives "100".
        ShadowSystemClock.advanceBy(Duration.ofSeconds(100));
        assertEquals(String.valueOf(SystemClock.elapsedRealtime() / 1000), invoke("GetSystemBootTime", ""));
    }

    @Test
    public void measureStringWidth() {
        startGame();
        // The parameters are text, font asset path and point size; a font that loads gives a
        // positive pixel width.
        int width = Integer.parseInt(invoke("MeasureStringWidth", "hello###fonts/DejaVuSans.ttf###20"));
        assertTrue(width > 0);
        // A font asset that does not exist, and a size that is not a whole number such as 14.5,
        // both give "" instead of a width.
        assertEquals("", invoke("MeasureStringWidth", "hello###fonts/None.ttf###20"));
        assertEquals("", invoke("MeasureStringWidth", "hello###fonts/DejaVuSans.ttf###14.5"));
    }

    @Test
    public void alarmsShowAndCancel() {
        startGame();
        // now is read before scheduling so that the trigger times can be checked as offsets of
        // 60000 and 120000 ms.
        long now = ShadowSystem.currentTimeMillis();
        // StartAlarm takes the notification text and a delay in seconds, separated by "###"; 60 s
        // becomes now + 60000.
        invoke("StartAlarm", "first###60");
        invoke("StartAlarm", "second###120");
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(2, scheduled.size());
        assertEquals(now + 60000, scheduled.get(0).triggerAtTime);
        assertEquals(now + 120000, scheduled.get(1).triggerAtTime);
        // Request codes count up from 0 in the order alarms are started, and the alarm_nums
        // preference holds how many were issued, 2 here.
        assertEquals(0, shadowOf(scheduled.get(0).operation).getRequestCode());
        assertEquals(1, shadowOf(scheduled.get(1).operation).getRequestCode());
        assertEquals(2, app.getSharedPreferences("AlarmNums", 0).getInt("alarm_nums", 0));

        // The first alarm's saved intent must resolve to BSAlarmService. Running that service with
        // the intent posts notification 0, with the alarm's text as content and the app name as
        // title.
        Intent fired = shadowOf(scheduled.get(0).operation).getSavedIntent();
        assertEquals(BSAlarmService.class.getName(),
                app.getPackageManager().resolveService(fired, 0).serviceInfo.name);
        Robolectric.buildService(BSAlarmService.class, new Intent(fired)).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(nm).getNotification(0);
        assertEquals("first", shadowOf(shown).getContentText());
        assertEquals("CrazyGuess", shadowOf(shown).getContentTitle());

        // Cancelling removes every scheduled alarm and posted notification and sets the counter
        // back to 0. The -1 default shows that the key is written as 0, not removed.
        invoke("CancelAllNotification", "");
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals(0, shadowOf(nm).size());
        assertEquals(0, app.getSharedPreferences("AlarmNums", 0).getInt("alarm_nums", -1));
    }

    @Test
    public void openUrlAndApp() {
        startGame();
        invoke("OpenUrl", "http://example.com/page");
        // OpenUrl starts an ACTION_VIEW intent that carries the URL as its data.
        Intent opened = nextStarted();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://example.com/page", opened.getDataString());

        // A launcher activity is registered for com.example.other so that the package manager can
        // resolve a launch intent for that package.
        ComponentName main = new ComponentName("com.example.other", "com.example.other.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        // When the package is present, OpenApp launches its launcher activity and answers "1".
        // When it is absent, OpenApp opens the URL after "###" and answers "0". With no URL part
        // it answers "".
        assertEquals("1", invoke("OpenApp", "com.example.other###http://example.com/get"));
        assertEquals(main, nextStarted().getComponent());
        assertEquals("0", invoke("OpenApp", "com.example.none###http://example.com/get"));
        assertEquals("http://example.com/get", nextStarted().getDataString());
        assertEquals("", invoke("OpenApp", "com.example.other"));
    }

    @Test
    public void copyTextToClipboard() {
        startGame();
        invoke("CopyTextToClipboard", "invite code 42");
        idle();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's first item must carry the exact text passed to the command.
        assertEquals("invite code 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void network() {
        startGame();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is both registered by type and made active, so the Wi-Fi check
        // and the general availability check both see it.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        assertEquals("true", invoke("IsUsingWifi", ""));
        assertEquals("true", invoke("IsNetworkAvailable", ""));
        // Removing all networks and clearing the active one turns both replies to "false".
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("false", invoke("IsUsingWifi", ""));
        assertEquals("false", invoke("IsNetworkAvailable", ""));
    }

    @Test
    public void alertAnswersTheGame() {
        startGame();
        // Three parts give title, message and one button label; the negative button is then hidden
        // with GONE.
        invoke("Alert", "Title###Message###OK");
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Message", shadowOf(dialog).getMessage().toString());
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // A fourth part adds a negative button with that label.
        invoke("Alert", "Title###Message###OK###Cancel");
        idle();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // Each button press reaches the game as a BSAlert call, "Ok" for positive and "Cancel" for
        // negative, in click order.
        assertEquals("[CallC BSAlert Ok, CallC BSAlert Cancel]", NativeCalls.calls.toString());
    }

    @Test
    public void md5ModelAndHelpers() throws Exception {
        startGame();
        // The reply is the lowercase hex MD5 digest of the parameter; this value is the digest of
        // "hello".
        assertEquals("5d41402abc4b2a76b9719d911017c592", invoke("md5", "hello"));
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setModel("SM-G900");
        // The manufacturer is capitalised and put before the model, except when the model already
        // starts with the manufacturer name, as the "HTC One" case shows.
        assertEquals("Samsung SM-G900", invoke("GetDeviceModelName", ""));
        ShadowBuild.setManufacturer("HTC");
        ShadowBuild.setModel("HTC One");
        assertEquals("HTC One", invoke("GetDeviceModelName", ""));

        // The lookup accepts a path beginning with "assets/" and decodes the 64-pixel-wide splash;
        // an asset that does not exist gives null, not an exception.
        Bitmap splash = BSNativeInterface.getImgFromAssets(BSNativeInterface.activity, "assets/splash.png");
        assertEquals(64, splash.getWidth());
        assertNull(BSNativeInterface.getImgFromAssets(BSNativeInterface.activity, "none.png"));
        // JPEG bytes made from the splash are converted, and the output must begin with the PNG
        // signature bytes 0x89 'P' 'N' 'G'.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        splash.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        byte[] png = BSNativeInterface.convertImageDataToPng(jpeg.toByteArray());
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, java.util.Arrays.copyOf(png, 4));
        assertEquals("CrazyGuess", BSNativeInterface.getAppName());
        // These values come from the app's manifest metadata, and a key that is absent there gives
        // null.
        assertEquals("YOUR_UMENG_CHANNEL", BSNativeInterface.getChannelName());
        assertEquals("YOUR_QQ_APP_ID", BSNativeInterface.GetMetaData("QQ_APP_ID"));
        assertNull(BSNativeInterface.GetMetaData("NONE"));
        // The activity carries no SPLASH_IMAGE entry of its own, and the default orientation is
        // not landscape.
        assertNull(BSNativeInterface.getActivityMetaData(game.get(), "SPLASH_IMAGE"));
        assertFalse(BSNativeInterface.isLandscape());
        // A command name the dispatcher does not recognise answers "", like an unknown
        // GetSystemInfo key.
        assertEquals("", invoke("Unknown", "x"));
    }

    /**
     * Missing parent folders are created first, so the test can write into dst before dst exists.
     */
    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    private static String read(File file) throws Exception {
        return new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8");
    }
}
