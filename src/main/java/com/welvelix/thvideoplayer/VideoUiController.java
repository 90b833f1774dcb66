/*
 * Wires the title bar, cover and bottom bar together and decides when the bars show. The
 * constructor puts the speed and TV buttons at the front of the title bar's menu and hooks the
 * cover's taps and lock and the bottom bar's buttons into this class. Showing and hiding go
 * through setControlsVisible. Auto-hiding uses one Runnable on a main-thread Handler:
 * delayHideControllers reposts it while the video plays and no menu is up, and refresh cancels it
 * otherwise. Button clicks and visibility changes reach actionListener when one is set.
 */
package com.welvelix.thvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import app.core.Logger2;
import app.taskrunner.TaskDispatcher;
import app.ui.callbacks.DispatchingCallback;
import app.player.PlaybackCallback;
import app.player.PlaybackState;
import app.player.VideoSourceType;
import app.widgets.ActionPopup;

/**
 * The video screen's controls around the player: title bar, bottom bar, cover and loading
 * spinner ({@link #controls}). A tap shows the bars, which hide again after a few seconds of
 * playback; the lock on the cover keeps them hidden. The controls' requests go to
 * {@link #actionListener}.
 */
public final class VideoUiController {
    public static final Logger2 log = new Logger2("VideoUiController");
    /**
     * Milliseconds the bars stay up during playback before hideTask hides them.
     */
    public static final long HIDE_DELAY_MS = 4000;

    /** The play speeds offered, with their labels. */
    public static final PlaybackOption[] playbackOptions = {
            new PlaybackOption(0.5f, "0.5x"), new PlaybackOption(0.75f, "0.75x"), new PlaybackOption(1.0f, "1.0x"),
            new PlaybackOption(1.25f, "1.25x"), new PlaybackOption(1.5f, "1.5x"), new PlaybackOption(2.0f, "2.0x")};

    public final Activity context;
    public final TitleBar titleBar;
    public final VideoCoverView coverView;
    public final VideoPlayBottomBar bottomBar;
    public final View controls;
    /**
     * Bound to the main looper, so hideTask runs on the UI thread whichever thread posted it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as a single instance so that removeCallbacks can find and cancel the pending hide.
     */
    public final Runnable hideTask = () -> setControlsVisible(false);
    public PlaybackCallback actionListener;
    public VideoSourceType mode;
    public PlaybackState playState = PlaybackState.Unknown;
    /**
     * Index into playbackOptions; 2 is the 1.0x entry, whose label the speed button shows at
     * first.
     */
    public int selectedOptionIndex = 2;
    public TitleBar.MenuItem firstRightButton;
    public TitleBar.MenuItem secondRightButton;
    public int rightButtonCount;
    public ActionPopup actionPopup;
    public boolean menuVisible;
    /** The title bar button that searches for TVs; the list of TVs found opens under it. */
    public View tvButtonView;
    public boolean controlsVisible = true;

    public VideoUiController(Activity activity, TitleBar titleBar, VideoCoverView coverView, VideoPlayBottomBar bottomBar,
                             ProgressBar controls, boolean isLocal) {
        this.context = activity;
        this.titleBar = titleBar;
        this.coverView = coverView;
        this.bottomBar = bottomBar;
        this.controls = controls;
        this.mode = isLocal ? VideoSourceType.Local : VideoSourceType.Remote;
        // The play speed and the TV search lead the screen's own title bar buttons.
        firstRightButton = new TitleBar.MenuItem(null, new TitleBar.MenuText(playbackOptions[selectedOptionIndex].label),
                new DispatchingCallback(this, 0));
        firstRightButton.type = TitleBar.MenuItem.TYPE_TEXT;
        secondRightButton = new TitleBar.MenuItem(new TitleBar.MenuIcon(R.drawable.ic_notification_tv),
                new TitleBar.MenuText(R.string.title_play_on_tv), new TaskDispatcher(this, 0));
        titleBar.menuItems.add(0, firstRightButton);
        titleBar.menuItems.add(1, secondRightButton);
        // Counts every item on the title bar after the two insertions, not just these two; a bar
        // that already held one item gives 3.
        rightButtonCount = titleBar.menuItems.size();
        titleBar.update();
        coverView.lockListener = new CoverLockListener();
        // A tap on the video shows the bars, or hides them when they are up.
        coverView.setOnClickListener(v -> setControlsVisible(!controlsVisible));
        bottomBar.controlListener = new BottomBarListener();
    }

    public boolean isPlaying() {
        // Buffering counts as playing, so the bars still hide on their own while the video
        // buffers.
        return playState == PlaybackState.Playing || playState == PlaybackState.Buffering;
    }

    /** Shows or hides the bars; the playback hears of it. Locked controls stay hidden. */
    public void setControlsVisible(boolean visible) {
        // Locking wins: a request to show while locked hides the bars instead, and the listener
        // hears false.
        if (visible && coverView.locked) {
            visible = false;
        }
        controlsVisible = visible;
        int visibility = visible ? View.VISIBLE : View.GONE;
        titleBar.setVisibility(visibility);
        bottomBar.setVisibility(visibility);
        // The listener is told on every call, even when the visibility has not changed.
        if (actionListener != null) {
            actionListener.onControllersVisibilityChanged(visible);
        }
        // Showing restarts the hide timer, so the bars stay up for HIDE_DELAY_MS from the latest
        // show.
        if (visible) {
            delayHideControllers();
        }
    }

    /** Whether the screen hides the status bar, as in landscape playback. */
    public boolean isInFullscreen() {
        // FLAG_FULLSCREEN is one bit of the window's flags; the other bits do not affect the
        // result.
        return (context.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    /** Brings the status bar back. */
    public void exitFullscreen() {
        context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void setLocked(boolean locked) {
        // Unlocking only clears the flag and does not show the bars; CoverLockListener does that.
        coverView.locked = locked;
        if (locked) {
            setControlsVisible(false);
        }
    }

    /** Redraws the bars from the play state. */
    public void refresh() {
        bottomBar.refresh();
        titleBar.update();
        // While playing, the hide timer restarts; otherwise the pending hide is cancelled, so the
        // bars stay up over a paused or stopped video.
        if (isPlaying()) {
            delayHideControllers();
        } else {
            pauseForKeyguard();
        }
    }

    /** Keeps the bars up: the pending hide is dropped. */
    public void pauseForKeyguard() {
        handler.removeCallbacks(hideTask);
    }

    /** Hides the bars after the usual delay again, while the video plays. */
    public void resumePlayback() {
        delayHideControllers();
    }

    public void delayHideControllers() {
        // Removing first keeps at most one hide pending, so repeated calls push the hide back
        // instead of stacking hides.
        handler.removeCallbacks(hideTask);
        // Nothing is scheduled while paused or while a menu is open, so the bars stay up until the
        // next call.
        if (isPlaying() && !menuVisible) {
            handler.postDelayed(hideTask, HIDE_DELAY_MS);
        }
    }

    public static final class PlaybackOption {
        public final float value;
        public final String label;

        public PlaybackOption(float value, String label) {
            this.value = value;
            this.label = label;
        }
    }

    /** The cover's lock: locking hides the bars, unlocking shows them. */
    public final class CoverLockListener implements VideoCoverView.LockListener {
        public final VideoUiController outer = VideoUiController.this;

        @Override
        public void onLockChanged(boolean locked) {
            // The lock flag is cleared before showing, because setControlsVisible would force the
            // bars hidden while coverView.locked is still true.
            setLocked(locked);
            if (!locked) {
                setControlsVisible(true);
            }
        }
    }

    /** The bottom bar's buttons, handed to the playback. */
    public final class BottomBarListener implements VideoPlayBottomBar.ControlListener {
        public final VideoUiController outer = VideoUiController.this;

        @Override
        public void onPlayPauseClicked() {
            // Clicks that arrive before actionListener is set are dropped; the same holds for the
            // other buttons.
            if (actionListener != null) {
                actionListener.onPlayPauseClicked();
            }
        }

        @Override
        public void onPreviousClicked() {
            if (actionListener != null) {
                actionListener.onPreviousClicked();
            }
        }

        @Override
        public void onNextClicked() {
            if (actionListener != null) {
                actionListener.onNextClicked();
            }
        }

        @Override
        public void onRepeatModeClicked() {
            if (actionListener != null) {
                actionListener.onRepeatModeClicked();
            }
        }
    }
}
