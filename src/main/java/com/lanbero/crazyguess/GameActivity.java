/*
 * Bridges the cocos2d-x game to Android camera recording and video playback. onCreate builds an
 * off-screen capture view, keeps the screen on and stores the activity in a static field, and the
 * static entry points below then use that state (start or stop capture, report the recorded size,
 * replay or save the clip, make a thumbnail). Replay overlays a player on the game and, when it
 * finishes or Back is pressed, removes it and reports back on the GL thread. The static methods
 * need onCreate to have run first, because it sets activity and _captureManager.
 */
package com.lanbero.crazyguess;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.dorvevia.BSBaseActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * The static bridge methods return strings, mostly empty; saveReplay returns either the saved path
 * or "fail".
 */
public class GameActivity extends BSBaseActivity {
    public boolean isPlayingOpenVideo = false;		//开始播放的视频，点击返回进入下一步
    private static CaptureManagerAndroid _captureManager = null;
    private static VideoManagerAndroid _videoManager = new VideoManagerAndroid();
    /**
     * Set at the end of onCreate; each static method that posts work to the UI or GL thread goes
     * through this reference.
     */
    public static GameActivity activity = null;
    private static FrameLayout _fl = null;
    private static VideoView _videoView = null;		//游戏播放视频
    private static FrameLayout fl;		//回放视频的容器
    public static boolean isPlayingXingVideo = false;
    /**
     * Taken at the end of onCreate, so focus can be handed back to it after the replay overlay is
     * removed.
     */
    public static View _currentFocusView;

    //检测锁屏
    private ScreenListener mScreenListener;

    static {
        // Loaded from avutil upward, so each library's dependencies are already in memory; older
        // Android loaders do not resolve dependencies between app libraries on their own.
        System.loadLibrary("avutil-52");
        System.loadLibrary("swresample-0");
        System.loadLibrary("swscale-2");
        System.loadLibrary("avcodec-55");
        System.loadLibrary("avformat-55");
        System.loadLibrary("avresample-1");
        System.loadLibrary("avfilter-4");
        System.loadLibrary("avdevice-55");
        System.loadLibrary("TBFaceDet");
    }

    // 视频路径
    public static String getVideoPath() {
        // These names are fixed, so every new recording overwrites the previous video, audio and
        // image in the cocos2d-x writable folder.
        return Cocos2dxHelper.getCocos2dxWritablePath() + "/crazyguess.mp4";
    }

    // 音频路径
    public static String getAudioPath() {
        return Cocos2dxHelper.getCocos2dxWritablePath() + "/crazyguess.pcm";
    }

    // 视频截取图
    public static String getVideoImgPath() {
        return Cocos2dxHelper.getCocos2dxWritablePath() + "/crazyguess.png";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _fl = new FrameLayout(this);

        // 将采集类放在这
        _captureManager = new CaptureManagerAndroid(this);
        _fl.addView(_captureManager);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;

        ViewGroup.LayoutParams layoutParams = null;
        // From Honeycomb on, the capture view gets the full screen size and is then moved
        // off-screen; older devices get a 2 by 1 pixel view.
        if (Tools.isCompatibleApiLevel(Build.VERSION_CODES.HONEYCOMB)) {
            layoutParams = new ViewGroup.LayoutParams(width, height);
        } else {
            layoutParams = new ViewGroup.LayoutParams(2, 1);            //低版本采用小窗口
        }

        addContentView(_fl, layoutParams);


        try {
            // Moves the preview far outside the screen so it keeps running without being seen.
            // setTranslationX only exists from API 11, so on older versions the call throws and
            // the Throwable catch swallows it, leaving the tiny layout to hide the view.
            _fl.setTranslationX(-10000);
            _fl.setTranslationY(-10000);
        } catch (Throwable e) {

        }

        // mScreenListener is created only on this branch; onDestroy checks the same condition
        // before unregistering it.
        if (!Tools.isCompatibleApiLevel(Build.VERSION_CODES.HONEYCOMB)) {          //低版本才检测锁屏

            initScreenState();
        }

        activity = this;

        Log.d("cocos2d-x debug info", "[GameActivity] onCreate");

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);            //保持屏幕点亮

        // videoManger的onCreate
        VideoManagerAndroid.init(this);

        _currentFocusView = getCurrentFocus();


    }

    @Override
    protected void onResume() {
        super.onResume();
        _captureManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        _captureManager.onPause();
    }

    @Override
    protected void onStop() {
        // 游戏关闭时，录制时和录制的时候杀死application
        if (isPlayingOpenVideo || isPlayingXingVideo && !Tools.isCompatibleApiLevel(Build.VERSION_CODES.HONEYCOMB)) {
            finish();
            System.exit(0);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {

        if (!Tools.isCompatibleApiLevel(Build.VERSION_CODES.HONEYCOMB))
            mScreenListener.unregisterListener();

        mScreenListener = null;
        super.onDestroy();
    }

    public String getDeviceId_2() {
        // Always a single space.
        return " ";
    }

    private void initScreenState() {
        mScreenListener = new ScreenListener(this);
        mScreenListener.begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onScreenOff() {
                // When the screen turns off during either video, the activity finishes and the
                // process exits.
                if (isPlayingOpenVideo){
                    finish();
                    System.exit(0);
                }else if(isPlayingXingVideo) {
                    finish();
                    System.exit(0);
                }
            }
        });
    }

    public static String captureManagerStart() {


        // A failed start or stop is logged and swallowed; the caller gets "" either way and cannot
        // tell the outcome.
        try {
            _captureManager.start();

        } catch (Exception ex) {
            Log.d("cocos2d-x debug info", "[CaptureManagerStart] start fail, err:" + ex.toString());
            ex.printStackTrace();
        }
        return "";
    }

    public static String captureManagerStop() {



        try {
            _captureManager.stop();
        } catch (Exception ex) {
            Log.d("cocos2d-x debug info", "[CaptureManagerStart] stop fail, err:" + ex.toString());
            ex.printStackTrace();
        }
        return "";
    }

    public static String captureManagerDealloc() {
        return "";
    }

    public static String getVideoWidth() {
        // Sizes are returned as decimal strings.
        return "" + _captureManager.getVideoWidth();
    }

    public static String getVideoHeight() {
        return "" + _captureManager.getVideoHeight();
    }


    public static String replayVideo() {
        // The player is built on the UI thread, so this returns "" before playback has started.
        GameActivity.activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        _videoView = new VideoView(GameActivity.activity);
                        _videoView.tapExit = true;

                        fl = new FrameLayout(GameActivity.activity);
                        // The FrameLayout wrapper is what gets added and later removed; the static
                        // fl is overwritten on every replay.
                        fl.addView(_videoView);


                        _videoView.setZOrderOnTop(true);// 置顶

                        ViewGroup.LayoutParams framelayout_params =
                                new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT);

                        GameActivity.activity.addContentView(fl, framelayout_params);
                        try {
                            _videoView.setVideoPath(getVideoPath());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // On completion the overlay is taken off its parent, focus goes back to
                        // the saved view, and the video manager is told on the GL thread, in that
                        // order. A null focus view or a parent that is not a FrameLayout throws,
                        // and the catch skips just that step.
                        _videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                ((FrameLayout)GameActivity.fl.getParent()).removeView(GameActivity.fl);
                                try {
                                    ((FrameLayout)_currentFocusView.getParent()).requestChildFocus(_currentFocusView, _currentFocusView);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                GameActivity.activity.runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        _videoManager.onReplayVideoDone();
                                    }
                                });
                            }
                        });

                        _videoView.start();
                    }
                }
        );
        return "";
    }

    // 视频播放返回键触发逻辑
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with no repeat is always consumed, even when nothing is playing. During replay it
        // does the same cleanup as the completion listener, so the game is told once either way.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (_videoView != null && _videoView.isPlaying()) {
                _videoView.stopPlayback();
                _videoView = null;
                ((FrameLayout)fl.getParent()).removeView(fl);
                try {
                    ((FrameLayout)_currentFocusView.getParent()).requestChildFocus(_currentFocusView, _currentFocusView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                GameActivity.activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        _videoManager.onReplayVideoDone();
                    }
                });
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    // 引导视频：直接通知播放完成
    public static String playTutorialVideo() {
        // No video plays; the call only passes through the UI thread and then reports completion
        // on the GL thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        _videoManager.onTutorialVideoPlayDone();
                    }
                });
            }
        });
        return "";
    }

    public static String saveReplay() {
        // Returns "fail" when capture is disabled, the folder cannot be created, or the copy
        // throws IOException.
        if (!CaptureManagerAndroid.IS_USE_CAPTURE)
            return "fail";
        // The name has minute resolution: a save at 14:05 gives a name ending in _1405.mp4, and a
        // second save in the same minute replaces that file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmm")
                .format(new Date());

        String saveDir = "/sdcard/DCIM/疯狂来往/";

        File destDir = new File(saveDir);
        if (!destDir.exists()) {
            if (!destDir.mkdirs())
                return "fail";
        }

        String videoname = "疯狂来往_" + timeStamp + ".mp4";

        String filename = saveDir + videoname;
        Log.d("cocos2d-x debug info", "[GameActivity] save replay to: " + filename);

        File replayVideo = new File(getVideoPath());
        File savedVideo = new File(filename);

        try {
            copyFile(replayVideo, savedVideo);

            // Registers the copy in the media store straight away, then broadcasts a scan request
            // so the gallery also picks up the file.
            ContentValues values = new ContentValues(2);
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            values.put(MediaStore.MediaColumns.DATA, filename);
            values.put(MediaStore.Video.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);

            // 立即更新数据库
            activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    values);

            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(savedVideo);
            mediaScanIntent.setData(contentUri);
            activity.sendBroadcast(mediaScanIntent);

        } catch (IOException e) {
            return "fail";
        }

        return filename;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Laiwang.onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
    }

    private static void copyFile(File source, File dest) throws IOException {
        FileInputStream is = null;
        FileOutputStream os = null;
        try {
            is = new FileInputStream(source);
            os = new FileOutputStream(dest);
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream, which ends the loop; a 1024-byte buffer never gets
            // 0 back.
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
        } finally {
            // Both streams are closed in finally, so they are released even when a read or write
            // throws.
            if (is != null)
                is.close();
            if (os != null)
                os.close();
        }
    }

    /**
     * 从本地已合成的视频中获取到相应的截图
     *
     * @param videoPath 视频路径
     * @return PNG格式的截图数据；视频缺失或无法解码时为空数组
     */
    public static byte[] getImageFromDCIMVideo(String videoPath) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // MICRO_KIND asks for a small thumbnail; null means the file is missing or cannot be
        // decoded, and the caller then gets an empty array.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath,
                MediaStore.Images.Thumbnails.MICRO_KIND);
        if (bitmap == null) {
            return new byte[0];
        }
        System.out.println("w" + bitmap.getWidth());
        System.out.println("h" + bitmap.getHeight());
        Log.d("", "thumbnail width" + bitmap.getWidth());
        // Scaled to the recorded capture size, so this depends on _captureManager from onCreate;
        // OPTIONS_RECYCLE_INPUT frees the first bitmap once the new one exists.
        bitmap = ThumbnailUtils.extractThumbnail(bitmap,
                _captureManager.getVideoWidth(),
                _captureManager.getVideoHeight(),
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

}
