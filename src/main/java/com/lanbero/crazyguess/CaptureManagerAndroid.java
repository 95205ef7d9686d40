/*
 * Holds one camera between onResume and onPause and records from it. onResume opens the camera and
 * keeps its preview size, which start() later gives to MediaRecorder as the video size. The
 * preview starts only once the camera is open and the surface exists; startPreview is called from
 * both onResume and surfaceCreated, so whichever comes second starts it. start() unlocks the
 * camera for a new MediaRecorder and stop() relocks it, so onPause ends any recording before it
 * stops the preview and releases the camera.
 */
package com.lanbero.crazyguess;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * The camera preview (front camera where there is one) and the replay's recorder: start() records
 * the camera and the microphone to GameActivity.getVideoPath() at the preview size, stop() ends
 * the recording. onResume takes the camera and onPause releases it.
 */
public class CaptureManagerAndroid extends SurfaceView implements SurfaceHolder.Callback {
    public static boolean IS_USE_CAPTURE = true;

    private Camera _camera = null;
    private MediaRecorder _recorder = null;
    /**
     * Set and cleared by the SurfaceHolder callbacks; startPreview checks it because
     * setPreviewDisplay needs a surface that exists.
     */
    private boolean _surfaceCreated = false;
    /**
     * Zero until onResume reads a preview size; onPause does not reset these, so they keep the
     * last camera's size.
     */
    private int _videoWidth = 0;
    private int _videoHeight = 0;

    public CaptureManagerAndroid(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public int getVideoWidth() {
        return _videoWidth;
    }

    public int getVideoHeight() {
        return _videoHeight;
    }

    public void onResume() {
        // A second onResume without an onPause keeps the camera already held rather than opening
        // it again.
        if (_camera != null) {
            return;
        }
        try {
            _camera = Camera.open(getFrontCameraId());
            Camera.Size size = _camera.getParameters().getPreviewSize();
            _videoWidth = size.width;
            _videoHeight = size.height;
            startPreview();
        } catch (RuntimeException e) {
            Log.d("cocos2d-x debug info", "[CaptureManagerAndroid] open camera fail, err:" + e);
        }
    }

    public void onPause() {
        // Runs before _camera is nulled, because stop() relocks the camera through _camera.
        stop();
        if (_camera != null) {
            _camera.stopPreview();
            _camera.release();
            _camera = null;
        }
    }

    public void start() throws IOException {
        // Needs the camera from onResume. Unlocking lets MediaRecorder take the camera; stop()
        // locks it back for the preview.
        _camera.unlock();
        _recorder = new MediaRecorder();
        _recorder.setCamera(_camera);
        // MediaRecorder wants its sources set before the output format, and the encoders, size and
        // file after it; these calls keep that order.
        _recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        _recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        _recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        _recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        _recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        _recorder.setVideoSize(_videoWidth, _videoHeight);
        _recorder.setOutputFile(GameActivity.getVideoPath());
        _recorder.setPreviewDisplay(getHolder().getSurface());
        _recorder.prepare();
        _recorder.start();
    }

    public void stop() {
        if (_recorder == null) {
            return;
        }
        try {
            // MediaRecorder.stop throws a RuntimeException when nothing valid was recorded; the
            // finally still releases the recorder and relocks the camera.
            _recorder.stop();
        } finally {
            _recorder.release();
            _recorder = null;
            _camera.lock();
        }
    }

    /**
     * Returns the id of the first camera that faces front, trying ids 0, 1, 2 in turn; with no
     * front camera it returns id 0.
     */
    private static int getFrontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return 0;
    }

    private void startPreview() {
        if (_camera == null || !_surfaceCreated) {
            return;
        }
        try {
            _camera.setPreviewDisplay(getHolder());
            _camera.startPreview();
        } catch (IOException e) {
            Log.d("cocos2d-x debug info", "[CaptureManagerAndroid] preview fail, err:" + e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        _surfaceCreated = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        _surfaceCreated = false;
        if (_camera != null) {
            // The camera stays open after the surface is gone, so surfaceCreated can start the
            // preview again on the same camera.
            _camera.stopPreview();
        }
    }
}
