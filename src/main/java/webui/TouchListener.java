/*
 * Touch handler over full-screen video in the browser. On each finger press it posts a
 * DispatchTask, for the chrome client and the activity, to the activity's handler after
 * HIDE_BARS_DELAY.
 */
package webui;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import app.briroria.DispatchTask;

import clean.lib.securebrowser.ui.activity.WebBrowserActivity;

/**
 * Touch layer over a full-screen video. A touch brings the system bars back; they are hidden
 * again a few seconds later while the video is still shown.
 */
public final class TouchListener implements View.OnTouchListener {
    /**
     * In milliseconds, so 3 seconds.
     */
    public static final long HIDE_BARS_DELAY = 3000L;

    public final WebBrowserActivity.FullscreenChromeClient client;
    public final WebBrowserActivity activity;

    public TouchListener(WebBrowserActivity.FullscreenChromeClient client, WebBrowserActivity activity) {
        this.client = client;
        this.activity = activity;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        // Only a press starts the timer; moves and lifts post nothing. Earlier posts are not
        // removed, so each press adds its own task.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.handler.postDelayed(new DispatchTask(5, client, activity), HIDE_BARS_DELAY);
        }
        // The touch goes on to the player's controls below this layer.
        return false;
    }
}
