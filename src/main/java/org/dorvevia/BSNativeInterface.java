/*
 * Bridges the Cocos2d-x game and Android: NativeInvoke takes a method name and a parameter string
 * whose fields are joined by "###", and returns a string result, while CallC goes the other way
 * into native code. The static activity must be set before any call that uses it. onCreate must
 * run before StartAlarm or CancelAllNotification, because it sets alarm_manager and loads the
 * saved alarm counter. The lifecycle methods pass each event on to the BSUmeng, share, social,
 * pay, ad and push modules, skipping any module whose getInstance returns null. Alarm ids run from
 * 0 up to alarm_num and are saved in SharedPreferences, so they can still be cancelled after a
 * restart.
 */
package org.dorvevia;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import org.dorvevia.ad.BSAd;
import org.dorvevia.pay.BSPay;
import org.dorvevia.push.BSPush;
import org.dorvevia.share.BSShare;
import org.dorvevia.social.BSSocial;
import org.dorvevia.umeng.BSUmeng;
import org.dorvevia.utils.DeviceIdHelper;
import org.dorvevia.utils.MiscUtil;
import org.dorvevia.utils.StringTool;
import org.cocos2dx.lib.Cocos2dxActivity;

public class BSNativeInterface {
    /**
     * Read by nearly every method here. While it is null, NativeInvoke catches the resulting
     * exception, but the other helpers let it through.
     */
    public static Cocos2dxActivity activity = null;
    public static final String DEBUG_TAG = "cocos2d-x debug info";
    private static final long TIME_OUT = 1000L; // 1 second
    /**
     * String.split treats this as a regex, which here matches literally. Trailing empty fields are
     * dropped, so "a###" yields a single element.
     */
    public static final String PARAM_SPLIT = "###";
    /**
     * Opened in onCreate on the "bscommon" file and null before that.
     */
    public static SharedPreferences prefs = null;

    /**
     * Dispatches on the method name and returns "" for unknown methods and for any exception, so
     * callers cannot tell a failure from an empty result. platform is only logged. Example:
     * "MeasureStringWidth" with "Hello###font.ttf###24" splits into the fields text, font asset
     * and size.
     */
    public static String NativeInvoke(String method, String param, String platform) {
        String returnValue = "";
        try {
            // The param is split once for all branches. A missing field raises
            // ArrayIndexOutOfBoundsException, and the outer catch turns that into "".
            String[] params = param.split(PARAM_SPLIT);

            Log.v(DEBUG_TAG, "[NativeInvoke] method:" + method + ", param:" + param + ", platform:" + platform);

            if (method.equals("GetSystemInfo")) {
                TelephonyManager tm = (TelephonyManager) activity
                        .getSystemService(Context.TELEPHONY_SERVICE);

                // Only the first field picks the item, and any further fields are ignored.
                String s = params[0];

                if (s.equals("device_id")) {
                    returnValue = DeviceIdHelper.GetDeviceId();
                } else if (s.equals("system_version")) {
                    returnValue = tm.getDeviceSoftwareVersion();
                } else if (s.equals("version_name")) {
                    // If the package lookup throws NameNotFoundException, the outer catch maps it
                    // to "".
                    returnValue = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0)
                            .versionName;
                } else if (s.equals("package_name")) {
                    returnValue = activity.getApplication().getPackageName();
                } else if (s.equals("phone_channel")) {
                    // check the IMSI to know the phone channel
                    returnValue = getPhoneChannel();
                } else {
                    returnValue = "";
                }
            } else if (method.equals("GetSDCardPath")) {
                returnValue = GetSDCard();
            } else if (method.equals("MKDir")) {
                // Uses the whole param rather than params[0], so a path containing "###" is kept
                // intact.
                String path = param;
                File file = new File(path);
                Log.d(DEBUG_TAG, "[MKDir] mkdir for path:" + path);
                // An existing path, even a plain file, gives "true". Otherwise the result of
                // mkdirs is returned as "true" or "false".
                if (!file.exists())
                    returnValue = String.valueOf(file.mkdirs());
                else
                    returnValue = "true";
            } else if (method.equals("MoveDirectoryContents")){
                String[] paths = param.split(PARAM_SPLIT);
                File srcDir = new File(paths[0]);
                File dstDir = new File(paths[1]);

                if (!srcDir.exists()) {
                    Log.e(DEBUG_TAG, "[MoveDirectoryContents] src dir is not exist:" + srcDir);
                    returnValue = "false";
                } else {
                    if (!dstDir.exists() && !dstDir.mkdirs()) {
                        Log.e(DEBUG_TAG, "[MoveDirectoryContents] cannot create dst dir:" + dstDir);
                        returnValue = "false";
                    } else {
                        // Each entry's relative path is found by removing the canonical srcDir
                        // text. For example, /a/src/x/y.txt under /a/src becomes dstDir/x/y.txt.
                        for (File srcFile : MiscUtil.listFilesRecursive(srcDir)) {
                            String relPath = srcFile.getCanonicalPath()
                                    .replace(srcDir.getCanonicalPath(), "");
                            File dstFile = new File(dstDir.getCanonicalPath(), relPath);

                            // Directories are created rather than moved, so files can land inside
                            // them. A failed mkdirs is only logged, and the loop carries on.
                            if (srcFile.isDirectory()) {
                                if (!dstFile.exists()
                                        && !dstFile.mkdirs()) {
                                    Log.e(DEBUG_TAG,
                                            "[MoveDirectoryContents] cannot create dir:"
                                                    + dstFile);
                                }
                            } else {
                                // An existing destination file is deleted first so that renameTo
                                // can take its place.
                                if (dstFile.exists()) {
                                    dstFile.delete();
                                }
                                // The first failed rename stops the walk and returns "false".
                                // Files already moved stay moved, and the source directories are
                                // never removed.
                                if (!srcFile.renameTo(dstFile)) {
                                    Log.e(DEBUG_TAG,
                                            "[MoveDirectoryContents] cannot move file, from "
                                                    + srcFile + ", to " + dstFile);
                                    returnValue = "false";
                                    return returnValue;
                                }
                            }
                        }
                        returnValue = "true";
                    }
                }
            } else if (method.equals("GetSystemBootTime")) {
                // Whole seconds since boot, including deep sleep, truncated by integer division:
                // 12345678 ms gives "12345".
                returnValue = SystemClock.elapsedRealtime() / 1000 + "";
            } else if (method.equals("MeasureStringWidth")) {
                // The font asset is loaded only when its name differs from the one applied last
                // time, because the static paint keeps that typeface between calls.
                if(!params[1].equals(typeface)) {
                    Typeface tf = Typeface.createFromAsset(activity.getAssets(), params[1]);
                    paint.setTypeface(tf);
                    typeface = params[1];
                }

                // params[2] must parse as an int and is used as the text size in pixels. The float
                // width is truncated, so 57.8 becomes "57".
                paint.setTextSize(Integer.parseInt(params[2]));
                int ret_width = (int) paint.measureText(params[0]);

                returnValue = ret_width + "";
            } else if (method.equals("StartAlarm")){
                Log.d(DEBUG_TAG, "param=" + param + "end,  params[1]=" + params[1] + "end");
                String msg_str = params[0];
                // params[1] is the delay in seconds. Multiplying by 1000L keeps the sum in long
                // arithmetic, so "60" fires 60000 ms from now.
                int value = Integer.parseInt(params[1]);

                long triggerTime = System.currentTimeMillis() + value * 1000L;
                // alarm_num is used both as the ID extra and as the request code, so each alarm
                // gets its own PendingIntent.
                Intent intent = new Intent(activity.getPackageName() + ".alarm");
                intent.putExtra("message", msg_str);
                intent.putExtra("ID", alarm_num);

                // Because every request code is distinct, FLAG_UPDATE_CURRENT never merges two
                // alarms. Reusing a code would overwrite the earlier alarm's extras.
                PendingIntent pendingIntent = PendingIntent.getService(activity,
                        alarm_num, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                alarm_manager.set(AlarmManager.RTC_WAKEUP, triggerTime,
                        pendingIntent);

                // The counter is saved at once, so a later CancelAllNotification, even after a
                // restart, knows how many ids to cancel. The branch returns "".
                alarm_num ++;
                setAlarmNums();
            } else if (method.equals("CancelAllNotification")){
                // Rebuilds each PendingIntent with the same action and request codes 0 to
                // alarm_num-1. PendingIntent matching ignores extras, so the match works without
                // the message or ID.
                for (int i = 0; i < alarm_num; i ++){
                    Intent intent = new Intent(activity.getPackageName() + ".alarm");
                    alarm_manager.cancel(PendingIntent.getService(activity, i, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT));
                }
                // Resetting to 0 lets ids start over, and then every notification posted by the
                // app is cleared.
                alarm_num = 0;
                setAlarmNums();

                NotificationManager nm = (NotificationManager) activity
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                nm.cancelAll();

            } else if (method.equals("OpenUrl")) {
                // The whole param is the URI. If no app can handle it, startActivity throws and
                // the caller gets "".
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(param));
                activity.startActivity(intent);
            } else if (method.equals("CopyTextToClipboard")) {
                // async run as UI thread
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // The copy runs later on the UI thread, so NativeInvoke returns "" before
                        // it happens. Before API 11 the older text clipboard is used, and from API
                        // 11 on a ClipData.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                            ClipboardManager clipboard = (ClipboardManager)
                                    activity.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            clipboard.setText(params[0]);
                        } else {
                            android.content.ClipboardManager clipboard =
                                    (android.content.ClipboardManager) activity.getApplicationContext()
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip =
                                    ClipData.newPlainText("text", params[0]);
                            clipboard.setPrimaryClip(clip);
                        }
                    }
                });
            } else if (method.equals("OpenApp")) {
                String packageName = params[0];
                String downloadUrl = params[1];
                // "1" means the app was launched, and "0" means the download URL was opened
                // instead.
                returnValue = "1";

                try {
                    // getLaunchIntentForPackage returns null when the package has no launch
                    // intent. The catch branch then opens downloadUrl.
                    Intent i = activity.getPackageManager().getLaunchIntentForPackage(packageName);
                    activity.getApplicationContext().startActivity(i);
                } catch (Exception e) {
                    Log.d("[OpenApp] load app", "err:" + e.getMessage());

                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(downloadUrl);
                    intent.setData(content_url);
                    // If this throws as well, the outer catch returns "" rather than "0".
                    activity.startActivity(intent);

                    returnValue = "0";
                }

            } else if (method.equals("IsUsingWifi")) {
                returnValue = IsUsingWifi() ? "true" : "false";
            } else if (method.equals("IsNetworkAvailable")) {
                returnValue = isNetworkAvailable() ? "true" : "false";
            } else if (method.equals("Alert")) {
                // The fields are title, message and positive label, plus an optional negative
                // label; only exactly four fields add the Cancel button. The dialog opens
                // asynchronously, and the choice reaches native code as "Ok" or "Cancel".
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(
                                activity);
                        dialog.setTitle(params[0]);
                        dialog.setMessage(params[1]);

                        if (params.length == 4) {
                            dialog.setNegativeButton(params[3],
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            BSNativeInterface.CallCInMainThread(
                                                    "BSAlert", "Cancel");
                                        }
                                    });
                        }

                        dialog.setPositiveButton(params[2],
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        BSNativeInterface.CallCInMainThread(
                                                "BSAlert", "Ok");
                                    }
                                });

                        dialog.create().show();
                    }
                });
            } else if (method.equals("md5")) {
                // Hashes the whole param, separators included.
                returnValue = StringTool.md5(param);
            } else if (method.equals("GetDeviceModelName")) {
                String manufacturer = Build.MANUFACTURER;
                String model = Build.MODEL;
                // startsWith is case-sensitive and avoids repeating the maker's name. With maker
                // "abc", model "abc 5" gives "Abc 5", while model "Z5" gives "Abc Z5".
                if (model.startsWith(manufacturer)) {
                    returnValue = capitalize(model);
                } else {
                    returnValue = capitalize(manufacturer) + " " + model;
                }
            } else {
                returnValue = "";
            }
        } catch (Exception e) { // ignore all exception, return empty string
            e.printStackTrace();
            returnValue = "";
        }
        return returnValue;
    }

    /**
     * Runs from the Application before any Activity exists, so only the pay and ad modules receive
     * the context at this point.
     */
    public static void onApplicationCreate(Context context) {
        if (BSPay.getInstance() != null) {
            BSPay.getInstance().onApplicationCreate(context);
        }

        if (BSAd.getInstance() != null) {
            BSAd.getInstance().onApplicationCreate(context);
        }
    }

    /**
     * Must run after activity is set and before any alarm method, since those use alarm_manager
     * and alarm_num.
     */
    public static void onCreate() {
        alarm_manager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        alarm_num = getAlarmNums();

        prefs = activity.getSharedPreferences("bscommon", Context.MODE_PRIVATE);

        BSUmeng.onCreate();
        BSShare.onCreate();
        BSSocial.onCreate();

        // isCreated is a static flag, so pay setup runs once per process even if the Activity is
        // recreated. Ad and push onCreate run every time.
        if (BSPay.getInstance() != null && !BSPay.isCreated) {
            BSPay.getInstance().onCreate();
            BSPay.isCreated = true; // prevent multi call
        }

        if (BSAd.getInstance() != null) {
            BSAd.getInstance().onCreate();
        }

        if (BSPush.getInstance() != null) {
            BSPush.getInstance().onCreate();
        }
    }

    /**
     * Teardown reaches only BSUmeng, pay and ad. Share, social and push get no destroy call here.
     */
    public static void onDestroy() {
        BSUmeng.onDestroy();

        if (BSPay.getInstance() != null) {
            BSPay.getInstance().onDestroy();
        }

        if (BSAd.getInstance() != null) {
            BSAd.getInstance().onDestroy();
        }
    }

    public static void onResume() {
        BSUmeng.onResume();

        if (BSPay.getInstance() != null) {
            BSPay.getInstance().onResume();
        }

        if (BSAd.getInstance() != null) {
            BSAd.getInstance().onResume();
        }
    }

    public static void onPause() {
        BSUmeng.onPause();

        if (BSPay.getInstance() != null) {
            BSPay.getInstance().onPause();
        }

        if (BSAd.getInstance() != null) {
            BSAd.getInstance().onPause();
        }
    }

    /**
     * Empty, so activity results are not passed to any module.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static native String CallC(String method, String param);

    /**
     * Uppercases only the first char, and null or empty input gives "". For example, "abc" becomes
     * "Abc".
     */
    public static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * CONNECTING also counts, so true can come back before the link carries traffic. With no
     * active network the result is false.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager mgr =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = mgr.getActiveNetworkInfo();
        if (info != null) {
            NetworkInfo.State state = info.getState();
            if (state == NetworkInfo.State.CONNECTED
                    || state == NetworkInfo.State.CONNECTING) {
                return true;
            }
        }

        return false;
    }

    /**
     * Scans every network, not only the active one, so any CONNECTED Wi-Fi network gives true.
     * Exceptions yield false.
     */
    public static boolean IsUsingWifi() {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) activity
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo[] info = connectivity.getAllNetworkInfo();
                if (info != null) {
                    for (int i = 0; i < info.length; i++) {
                        if (info[i].getState() == NetworkInfo.State.CONNECTED
                                && info[i].getType() == ConnectivityManager.TYPE_WIFI) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Returns the external storage root with a trailing slash, or the marker "NO_SD_CARD", which
     * callers must compare against.
     */
    public static String GetSDCard() {
        String s;

        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        // judge if SDCard exits
        if (sdCardExist) {
            File sdDir = Environment.getExternalStorageDirectory();// get dir

            s = sdDir.toString() + "/";

        } else {
            s = "NO_SD_CARD";
        }
        return s;
    }

    /**
     * Posts to the Cocos2d-x GL thread through runOnGLThread and returns at once. CallC's result
     * is dropped.
     */
    public static void CallCInMainThread(final String method, final String param) // 调用C/C++代码,需要放到主线程
    {
        activity.runOnGLThread(new Runnable() {
            public void run() {
                Log.d(DEBUG_TAG, "[CallCInMainThread] run in main thread, method:" + method);
                BSNativeInterface.CallC(method, param);
            }
        });
    }

    /**
     * A missing key, a non-string value or a failed lookup all give null.
     */
    public static String GetMetaData(Activity activity, String name) {
        ApplicationInfo info = null;
        try {
            info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (info != null && info.metaData != null) {
            String data = info.metaData.getString(name);
            if (data != null) {
                Log.d(DEBUG_TAG, "[GetMetaData] name: " + name + ", value:" + data);
                return data;
            }
        }
        return null;
    }

    public static String GetMetaData(String name) {
        return GetMetaData(activity, name);
    }

    /**
     * Reads the meta-data of the Activity itself, not of the application. The value is logged even
     * when it is null.
     */
    public static String getActivityMetaData(Activity activity, String name) {
        ActivityInfo info;
        try {
            info = activity.getPackageManager().getActivityInfo(
                    activity.getComponentName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        String value = info.metaData == null ? null : info.metaData.getString(name);
        Log.d(DEBUG_TAG, "[getActivityMetaData] name:" + name + ", value:" + value);
        return value;
    }

    /**
     * Next request code, which is also the number of alarms set since the last cancel. It is
     * loaded in onCreate.
     */
    private static int alarm_num = 0;
    private static SharedPreferences settings = null;
    /**
     * Lazily opens the "AlarmNums" file. The class lock ensures only one instance is assigned.
     */
    private static synchronized void GetStorage()
    {
        if (settings == null) {
            settings = activity.getSharedPreferences("AlarmNums", Context.MODE_PRIVATE);
        }
    }

    private static synchronized int getAlarmNums()
    {
        GetStorage();
        synchronized (settings) {
            return settings.getInt("alarm_nums", 0);
        }
    }

    /**
     * commit writes synchronously, so the count is on disk before StartAlarm returns.
     */
    private static synchronized void setAlarmNums()
    {
        GetStorage();
        synchronized (settings) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("alarm_nums", alarm_num);
            editor.commit();
        }
    }

    /**
     * 把jpg转换成png才返回
     */
    public static byte[] convertImageDataToPng(byte[] imageData) {
        // Accepts any format BitmapFactory can decode, and the quality 100 has no effect on
        // lossless PNG. Bytes that cannot be decoded make decodeStream return null, and compress
        // then throws.
        InputStream is = new ByteArrayInputStream(imageData);
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        return os.toByteArray();
    }

    public static String getAppName() {
        // Works only when the manifest label is a string resource, because labelRes is 0
        // otherwise.
        int labelId = activity.getApplicationInfo().labelRes; // getString(R.string.app_name) need
        // R index
        return activity.getString(labelId);
    }

    public static String getChannelName() {
        // Falls back to "unknown" when the meta-data key is absent.
        String channel = GetMetaData("UMENG_CHANNEL");

        if (channel == null) {
            channel = "unknown";
        }
        return channel;
    }

    public static String getPhoneChannel() {
        TelephonyManager tm = (TelephonyManager) activity
                .getSystemService(Context.TELEPHONY_SERVICE);
        // A null IMSI and any prefix that matches nothing both give "unknown". Prefixes are tested
        // in order, and the first match wins.
        String imsi = tm.getSubscriberId();

        Log.d(DEBUG_TAG, "[BSNativeInterface] get phone channel, imsi:" + imsi);

        if (imsi != null) {
            if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
                // china mobile
                return "chinamobile";
            } else if (imsi.startsWith("46001")) {
                // china unicom
                return "chinaunicom";
            } else if (imsi.startsWith("46003")) {
                // china telecom
                return "chinatelecom";
            }
        }

        return "unknown";
    }

    public static boolean isLandscape() {
        Configuration cfg = activity.getResources().getConfiguration();
        // Any orientation other than landscape, including undefined, gives false.
        return cfg.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static Bitmap getImgFromAssets(Activity activity, String path) {
        // AssetManager paths are relative to the assets root, so the 7-char prefix is dropped:
        // "assets/splash.png" opens "splash.png".
        if (path.startsWith("assets/")) {
            path = path.substring(7);
        }

        AssetManager assetManager = activity.getResources().getAssets();

        InputStream istr;
        Bitmap bitmap = null;
        try {
            // Returns null when the asset is missing or cannot be decoded, and the error is only
            // logged.
            istr = assetManager.open(path);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (Exception ex) {
            Log.e(DEBUG_TAG, "errmsg = " + ex.getMessage());
        }
        return bitmap;
    }

    private static Boolean is_already_config = false;
    /**
     * Shared by every MeasureStringWidth call. typeface holds the last asset name applied, and it
     * starts empty so the first call always loads its font.
     */
    private static Paint paint = new Paint();
    private static String typeface = "";
    /**
     * Set in onCreate.
     */
    private static AlarmManager alarm_manager = null;
}
