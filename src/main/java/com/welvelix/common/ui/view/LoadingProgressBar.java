/*
 * Image view whose drawable is a ProgressAnimator built for it in the constructor. hide() resets
 * the shown state, drops any pending post of hideRunnable, stops the animator and takes the view
 * out of layout.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.titlebar.ProgressAnimator;

/**
 * Loading spinner. The screen showing it records when it appeared ({@link #shown},
 * {@link #showStartTime}) so that it stays up a minimum time; {@link #hide()} stops it.
 */
public class LoadingProgressBar extends AppCompatImageView {

    public boolean shown;
    public long showStartTime = -1;
    public final ProgressAnimator progressAnimator;
    /**
     * Kept as one instance so that removeCallbacks in hide() can find and drop a post of it.
     */
    public final Runnable hideRunnable = this::hide;

    public LoadingProgressBar(Context context) {
        this(context, null);
    }

    public LoadingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressAnimator = new ProgressAnimator(this);
        setImageDrawable(progressAnimator);
    }

    public void setColorSchemeColors(int... colors) {
        progressAnimator.setColors(colors);
    }

    public void hide() {
        shown = false;
        showStartTime = -1;
        removeCallbacks(hideRunnable);
        progressAnimator.stop();
        // GONE rather than INVISIBLE, so the spinner frees its space in the layout.
        setVisibility(GONE);
    }
}
