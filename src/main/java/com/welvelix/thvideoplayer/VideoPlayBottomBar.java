/*
 * Inflates the bar's layout into this LinearLayout, keeps its child views in final fields and
 * wires their clicks to controlListener. The owner pushes times in through setDuration and
 * setCurrentPosition, which update the texts and the percent seek bar. State and repeatMode are
 * plain fields: the play button, the spinner and the repeat icon change only when refresh is
 * called after they are set.
 */
package com.welvelix.thvideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.player.RepeatMode;

import fileexplorer.filemanager.ds.R;

import java.util.Locale;

/**
 * The player's bottom bar: previous, play/pause (or a loading spinner), next, the repeat mode,
 * the "n / total" index and the seek bar with position and duration. The seek bar goes through
 * {@link VideoSeekBarListener}; the buttons through {@link #controlListener}.
 */
public class VideoPlayBottomBar extends LinearLayout {
    /**
     * Loading shows the spinner in place of the play button; Playing shows the pause icon and
     * Paused the play icon.
     */
    public enum BarState {
        Loading, Playing, Paused
    }

    public final Context context;
    public final TextView indexText;
    public final View prevButton;
    public final View nextButton;
    public final ImageView playControl;
    public final View loadingIndicator;
    public final ImageView repeatButton;
    public final SeekBar seekBar;
    public final TextView positionText;
    public final TextView durationText;
    /**
     * Starts as Loading, so after the first refresh the spinner shows until the owner sets another
     * state and calls refresh again.
     */
    public BarState state = BarState.Loading;
    public ControlListener controlListener;
    /**
     * Any mode other than RepeatSingle and Disable, this default included, is drawn with the
     * loop-all icon.
     */
    public RepeatMode repeatMode = RepeatMode.RepeatList;
    public int duration;
    public int position;

    public VideoPlayBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View root = LayoutInflater.from(context).inflate(R.layout.view_video_bottom_bar, this);
        indexText = root.findViewById(R.id.tv_index);
        prevButton = root.findViewById(R.id.iv_previous);
        nextButton = root.findViewById(R.id.iv_next);
        playControl = root.findViewById(R.id.iv_play);
        loadingIndicator = root.findViewById(R.id.pb_loading_indicator);
        repeatButton = root.findViewById(R.id.iv_repeat_mode);
        seekBar = root.findViewById(R.id.sb_progress);
        positionText = root.findViewById(R.id.tv_position);
        durationText = root.findViewById(R.id.tv_duration);
        // With a maximum of 100, the progress is a percentage of the duration, as
        // setCurrentPosition computes it.
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(new VideoSeekBarListener(this));
        // Each of these listeners reads controlListener at click time, so it may be set after
        // construction; clicks before that are ignored.
        playControl.setOnClickListener(v -> {
            if (controlListener != null) {
                controlListener.onPlayPauseClicked();
            }
        });
        prevButton.setOnClickListener(v -> {
            if (controlListener != null) {
                controlListener.onPreviousClicked();
            }
        });
        nextButton.setOnClickListener(v -> {
            if (controlListener != null) {
                controlListener.onNextClicked();
            }
        });
        repeatButton.setOnClickListener(v -> {
            if (controlListener != null) {
                controlListener.onRepeatModeClicked();
            }
        });
    }

    /**
     * Only stores the mode; the repeat icon changes at the next refresh.
     */
    public void setPlayMode(RepeatMode mode) {
        this.repeatMode = mode;
    }

    public void setCurrentPosition(int position) {
        this.position = position;
        positionText.setText(formatTime(position));
        // The product is computed as a long, so position times 100 cannot overflow an int on long
        // videos. For example, 90000 ms of 360000 ms gives 9000000 / 360000 = 25. A duration of
        // zero or less leaves the bar at 0 rather than dividing by zero.
        seekBar.setProgress(duration > 0 ? (int) (position * 100L / duration) : 0);
    }

    /**
     * The seek bar is not recomputed here; it picks up the new duration at the next
     * setCurrentPosition.
     */
    public void setDuration(int duration) {
        this.duration = duration;
        durationText.setText(formatTime(duration));
    }

    /** Redraws the play button, spinner and repeat mode from {@link #state} and {@link #repeatMode}. */
    public void refresh() {
        boolean loading = state == BarState.Loading;
        loadingIndicator.setVisibility(loading ? VISIBLE : GONE);
        playControl.setVisibility(loading ? GONE : VISIBLE);
        playControl.setImageResource(state == BarState.Playing ? R.drawable.ic_vector_audio_pause : R.drawable.ic_vector_audio_play);
        // Disable is drawn with the shuffle icon.
        repeatButton.setImageResource(repeatMode == RepeatMode.RepeatSingle ? R.drawable.ic_vector_loop_single
                : repeatMode == RepeatMode.Disable ? R.drawable.ic_vector_loop_shuffle : R.drawable.ic_vector_loop_all);
    }

    /** Milliseconds as m:ss, or h:mm:ss from an hour on. */
    public static String formatTime(int millis) {
        // Negative input counts as zero, and milliseconds are cut to whole seconds. 3725000 gives
        // 3725 s and hours 1, so 1:02:05; 59999 gives 59 s, so 0:59. Locale.US keeps the digits
        // ASCII whatever the device language.
        int seconds = Math.max(0, millis) / 1000;
        int hours = seconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /** What the bar's buttons ask of the player screen. */
    public interface ControlListener {
        void onPlayPauseClicked();

        void onPreviousClicked();

        void onNextClicked();

        void onRepeatModeClicked();
    }
}
