/*
 * Touching the video view hides the slide tip on the first touch-down. It consumes every touch
 * event, including moves and lifts, so views beneath it get none.
 */
package app.listener;

import android.view.MotionEvent;
import android.view.View;

import fileexplorer.activity.VideoPlayerActivity;

public final class VideoTouchListener implements View.OnTouchListener {

    public final VideoPlayerActivity activity;

    public VideoTouchListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.hideSlideTip();
        }
        return true;
    }
}
