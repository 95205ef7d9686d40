package com.lanbero.crazyguess;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.MotionEvent;

/**
 * The replay's video view. With tapExit set, a tap on a playing video stops it and runs the
 * completion listener, so the replay ends as it does at the video's end.
 */
public class VideoView extends android.widget.VideoView {
    public boolean tapExit = false;
    private MediaPlayer.OnCompletionListener mCompletionListener;

    public VideoView(Context context) {
        super(context);
    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        mCompletionListener = listener;
        super.setOnCompletionListener(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (tapExit && event.getAction() == MotionEvent.ACTION_DOWN && isPlaying()) {
            stopPlayback();
            if (mCompletionListener != null) {
                mCompletionListener.onCompletion(null);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
