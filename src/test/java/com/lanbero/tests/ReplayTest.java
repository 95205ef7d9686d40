/*
 * Exercises the camera replay through GameActivity's static entry points. A CaptureManagerAndroid
 * view owns a camera and a MediaRecorder, and a VideoView replays the recording. The tests also
 * save the recording into DCIM and take a thumbnail from a saved video. Private fields are read by
 * reflection to inspect the capture manager, its camera and recorder, and the replay view.
 * Recording runs start then stop. The camera is released on pause and opened again on resume.
 * Every way a replay ends sends onReplayVideoDone to the game.
 */
package com.lanbero.tests;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.lanbero.crazyguess.CaptureManagerAndroid;
import com.lanbero.crazyguess.GameActivity;
import com.lanbero.crazyguess.VideoView;

import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

/** J22 to J26: the camera replay, through GameActivity's statics that the game calls. */
public class ReplayTest extends AppTest {
    /**
     * Reads a private field by reflection; owner must be the declaring class, and object is null
     * for static fields.
     */
    private static Object field(Class<?> owner, Object object, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }

    /**
     * Writes bytes at the path GameActivity records to, so the save and thumbnail code find a
     * recording without running the recorder.
     */
    private static void writeRecording(byte[] bytes) throws Exception {
        FileOutputStream out = new FileOutputStream(GameActivity.getVideoPath());
        out.write(bytes);
        out.close();
    }

    @Test
    public void captureRecordsCameraAndSound() throws Exception {
        startGame();
        // The capture view is attached but its parent is translated to x = -10000, so the camera
        // preview runs off screen.
        CaptureManagerAndroid capture = (CaptureManagerAndroid) field(GameActivity.class, null, "_captureManager");
        assertTrue(capture.isAttachedToWindow());
        assertEquals(-10000f, ((View) capture.getParent()).getTranslationX(), 0);
        Camera camera = (Camera) field(CaptureManagerAndroid.class, capture, "_camera");
        // The camera is already open at startup, before any recording starts.
        assertFalse(shadowOf(camera).isReleased());

        // Start answers "" and leaves the recorder recording to the video path, with mic audio,
        // camera video and the size GameActivity reports. The size getters return strings, hence
        // the "" + on the recorder's numbers.
        assertEquals("", GameActivity.captureManagerStart());
        ShadowMediaRecorder recorder = shadowOf((MediaRecorder) field(CaptureManagerAndroid.class, capture, "_recorder"));
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertEquals(GameActivity.getVideoPath(), recorder.getOutputPath());
        assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
        assertEquals(MediaRecorder.VideoSource.CAMERA, recorder.getVideoSource());
        assertEquals(GameActivity.getVideoWidth(), "" + recorder.getVideoWidth());
        assertEquals(GameActivity.getVideoHeight(), "" + recorder.getVideoHeight());
        // Stop leaves the recorder released, not merely stopped.
        assertEquals("", GameActivity.captureManagerStop());
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());

        // Pausing releases the camera. A start then still answers "", but it logs a start failure
        // instead of recording.
        game.pause();
        assertTrue(shadowOf(camera).isReleased());
        assertEquals("", GameActivity.captureManagerStart());
        assertTrue(logs("cocos2d-x debug info").get(logs("cocos2d-x debug info").size() - 1)
                .startsWith("[CaptureManagerStart] start fail"));
        // The field is read again because resume opens a new camera, and the earlier one stays
        // released.
        game.resume();
        assertFalse(shadowOf((Camera) field(CaptureManagerAndroid.class, capture, "_camera")).isReleased());
    }

    /**
     * Starts a replay and checks that the view is attached, playing and pointed at the recording
     * path; each caller then ends the replay a different way.
     */
    private VideoView startReplay() throws Exception {
        GameActivity.replayVideo();
        idle();
        VideoView view = (VideoView) field(GameActivity.class, null, "_videoView");
        assertTrue(view.isAttachedToWindow());
        assertTrue(view.isPlaying());
        assertEquals(GameActivity.getVideoPath(), shadowOf(view).getVideoPath());
        return view;
    }

    @Test
    public void replayEndsAtItsEndOnBackAndOnTap() throws Exception {
        GameActivity activity = startGame();
        VideoView view = startReplay();
        // Completion detaches the view at once, and the game hears onReplayVideoDone only after
        // the looper idles.
        shadowOf(view).getOnCompletionListener().onCompletion(null);
        assertFalse(view.isAttachedToWindow());
        idle();
        assertEquals("[onReplayVideoDone]", NativeCalls.calls.toString());

        view = startReplay();
        // The first Back ends the replay and is consumed. The second Back is also consumed but
        // adds no second done call, as the list of two shows.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse(view.isAttachedToWindow());
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        idle();
        assertEquals("[onReplayVideoDone, onReplayVideoDone]", NativeCalls.calls.toString());

        view = startReplay();
        // A touch on the replay view stops playback and removes the view.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertFalse(view.isPlaying());
        assertFalse(view.isAttachedToWindow());
        idle();
        assertEquals("[onReplayVideoDone, onReplayVideoDone, onReplayVideoDone]", NativeCalls.calls.toString());
    }

    @Test
    public void tutorialVideoIsDoneAtOnce() {
        startGame();
        // The tutorial call answers "" and reports onTutorialVideoPlayDone after one idle.
        assertEquals("", GameActivity.playTutorialVideo());
        idle();
        assertEquals("[onTutorialVideoPlayDone]", NativeCalls.calls.toString());
    }

    @Test
    public void saveReplayCopiesToDcim() throws Exception {
        startGame();
        // Robolectric's MediaStore refuses the _data column as scoped storage (Android 10 on) does;
        // this app targets SDK 19, whose MediaStore takes it, so the row is recorded instead.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        // The app-named folder under DCIM that saveReplay writes into; finally removes it again.
        File folder = new File("/sdcard/DCIM/疯狂来往/");
        File saved = null;
        try {
            // With no recording file yet, the save answers "fail".
            assertEquals("fail", GameActivity.saveReplay());
            // 3000 bytes with a nonzero last byte, so that the byte comparison below would catch a
            // short copy.
            byte[] video = new byte[3000];
            video[2999] = 7;
            writeRecording(video);
            // The file name carries a yyyyMMdd_HHmm stamp. The minute is taken before and after
            // the save, and either is accepted, because the clock can cross a minute boundary in
            // between.
            String before = minute();
            saved = new File(GameActivity.saveReplay());
            assertTrue(saved.getName().equals("疯狂来往_" + before + ".mp4")
                    || saved.getName().equals("疯狂来往_" + minute() + ".mp4"));
            assertEquals(folder, saved.getParentFile());
            assertArrayEquals(video, Files.readAllBytes(saved.toPath()));
            // The save inserts a MediaStore row with MIME type video/mp4 and the file path in the
            // data column, then broadcasts a media scan for the new file's URI.
            ContentValues row = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
            assertEquals("video/mp4", row.getAsString(MediaStore.Video.Media.MIME_TYPE));
            assertEquals(saved.getPath(), row.getAsString(MediaStore.MediaColumns.DATA));
            Intent scan = shadowOf(app).getBroadcastIntents().get(0);
            assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
            assertEquals(Uri.fromFile(saved), scan.getData());

            // With capture switched off, the save answers "fail" even though a recording exists;
            // the flag is static, so finally sets it back.
            CaptureManagerAndroid.IS_USE_CAPTURE = false;
            assertEquals("fail", GameActivity.saveReplay());
        } finally {
            CaptureManagerAndroid.IS_USE_CAPTURE = true;
            if (saved != null) {
                saved.delete();
            }
            for (File dir = folder; dir.delete(); dir = dir.getParentFile()) {
                // removes the folders the save made, up to the first one that holds more
            }
        }
    }

    /**
     * The current time cut to the minute, in the same format as the stamp in the saved file name.
     */
    private static String minute() {
        return new SimpleDateFormat("yyyyMMdd_HHmm").format(new Date());
    }

    @Test
    public void thumbnailOfSavedVideoAtCaptureSize() throws Exception {
        startGame();
        String path = GameActivity.getVideoPath();
        writeRecording(new byte[10]);
        // The retriever shadow reports the file as 80x60 and 1000 ms long, with one frame at
        // 500000 µs, which is 500 ms.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "80");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "60");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        ShadowMediaMetadataRetriever.addFrame(path, 500000, Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888));
        // The returned PNG bytes decode to the capture size GameActivity reports, and a path with
        // no file gives an empty array rather than null.
        byte[] png = GameActivity.getImageFromDCIMVideo(path);
        Bitmap image = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(GameActivity.getVideoWidth(), "" + image.getWidth());
        assertEquals(GameActivity.getVideoHeight(), "" + image.getHeight());
        assertEquals(0, GameActivity.getImageFromDCIMVideo(path + ".missing").length);
    }
}
