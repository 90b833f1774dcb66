/*
 * Inflates the cover layout and keeps its index text, lock icon, seek text and seek bar. Tapping
 * the lock flips locked, swaps its icon and then tells lockListener. The player writes position
 * and duration into the public fields, then calls updateProgress or refreshProgress, which show
 * both as text and set the bar to a percentage. finishSeek hides the text when dragging ends.
 */
package com.welvelix.thvideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import fileexplorer.filemanager.ds.R;

/**
 * The layer over the video: the "n / total" index, the lock button that keeps the controls from
 * showing, and the position the user seeks to while dragging. {@link #position} and
 * {@link #duration} are in milliseconds.
 */
public class VideoCoverView extends FrameLayout {
    public final Context context;
    public final TextView indexText;
    public final ImageView lockIcon;
    public final TextView seekText;
    public final ProgressBar seekProgress;
    public LockListener lockListener;
    public boolean locked;
    /** Whether the cover is drawn before the first frame. */
    public boolean coverEnabled;
    /** Whether the cover stays once playback starts (local files). */
    public boolean keepCover;
    public boolean controlsEnabled = true;
    public boolean extraControlsEnabled = true;
    public int duration;
    public int position;

    public VideoCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View root = LayoutInflater.from(context).inflate(R.layout.view_video_cover, this);
        indexText = root.findViewById(R.id.tv_index);
        lockIcon = root.findViewById(R.id.iv_lock);
        seekText = root.findViewById(R.id.tv_seek_position);
        seekProgress = root.findViewById(R.id.pb_seek);
        lockIcon.setOnClickListener(v -> {
            // Toggled before the icon and the listener, so both see the new state.
            locked = !locked;
            lockIcon.setImageResource(locked ? R.drawable.ic_video_cover_lock : R.drawable.ic_video_cover_unlock);
            if (lockListener != null) {
                lockListener.onLockChanged(locked);
            }
        });
    }

    /** Shows the seek position; while seeking (true) the position text is visible. */
    public void refreshProgress(boolean seeking) {
        seekText.setText(VideoPlayBottomBar.formatTime(position) + " / " + VideoPlayBottomBar.formatTime(duration));
        // The 100L makes the product a long, so long positions don't overflow an int: 30000 of
        // 120000 ms gives 25, and a zero duration gives 0.
        seekProgress.setProgress(duration > 0 ? (int) (position * 100L / duration) : 0);
        seekText.setVisibility(seeking ? VISIBLE : GONE);
    }

    /** Takes a position reported by the player. */
    public void updateProgress(boolean seeking) {
        // Only passes through to refreshProgress, so a reported position and a dragged one are
        // shown the same way.
        refreshProgress(seeking);
    }

    /** The drag ended: the seek position is hidden again. */
    public void finishSeek() {
        // Only the text is hidden; the seek bar keeps its last value.
        seekText.setVisibility(GONE);
    }

    public interface LockListener {
        void onLockChanged(boolean locked);
    }
}
