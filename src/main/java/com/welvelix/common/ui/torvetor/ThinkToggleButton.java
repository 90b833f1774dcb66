/*
 * Two-state switch view in which a holder image slides 20dp across a background image, and both
 * images are tinted with on or off colors read from XML attributes. turnOn and turnOff either jump
 * straight to the end position or run a 150 ms slide. Both paths set checked and notify the
 * listener only once the holder has reached its target. The animating flag makes an animated
 * request return early while a slide runs, and an instant request cancels any running slide. In
 * right-to-left layouts the on and off positions are mirrored.
 */
package com.welvelix.common.ui.torvetor;

import app.util.DeviceUtils;
import app.util.DensityUtils;
import app.torvetor.ItemAttrs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import fileexplorer.filemanager.ds.R;

public class ThinkToggleButton extends FrameLayout {
    public final ImageView backgroundView;
    public final ImageView holderView;

    @ColorInt
    public final int holdOnColor;
    @ColorInt
    public final int holdOffColor;
    @ColorInt
    public final int backgroundOnColor;
    @ColorInt
    public final int backgroundOffColor;

    /**
     * Changes only when a move completes, so during an animated slide it still holds the old
     * state.
     */
    public boolean checked = false;
    /**
     * Set from the start to the end of an animated slide. Both animated paths return early while
     * it is true.
     */
    public boolean animating = false;
    /**
     * Receives the new state after each completed turnOn or turnOff, instant ones included.
     */
    public OnToggleListener listener;

    public ThinkToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Inflating with this view as root adds the layout's children directly, so v_bg and
        // v_holder can be found on the next lines.
        LayoutInflater.from(context).inflate(R.layout.th_toggle_button, this);
        backgroundView = (ImageView) findViewById(R.id.v_bg);
        holderView = (ImageView) findViewById(R.id.v_holder);

        // Indices 0 to 3 are read as background-off, background-on, holder-off and holder-on
        // colors, so reordering ItemAttrs.attrs swaps colors.
        TypedArray a = context.obtainStyledAttributes(attrs, ItemAttrs.attrs, 0, 0);
        try {
            holdOnColor = a.getColor(3,
                    ContextCompat.getColor(getContext(), R.color.th_toggle_button_hold_on));
            holdOffColor = a.getColor(2,
                    ContextCompat.getColor(getContext(), R.color.th_toggle_button_hold_off));
            backgroundOnColor = a.getColor(1,
                    ContextCompat.getColor(getContext(), R.color.th_toggle_button_bg_on));
            backgroundOffColor = a.getColor(0,
                    ContextCompat.getColor(getContext(), R.color.th_toggle_button_bg_off));
        } finally {
            // Recycled in finally so the array is released even if a color lookup throws.
            a.recycle();
        }
    }

    public final void turnOn(boolean animate) {
        if (animate) {
            if (animating) {
                return;
            }
            // The tint changes at once, before the slide begins, so the color leads the movement.
            holderView.setColorFilter(holdOnColor);
            backgroundView.setColorFilter(backgroundOnColor);
            // Target x is 20dp from the left edge in left-to-right layouts and 0 in right-to-left
            // ones.
            holderView.animate()
                    .x(DeviceUtils.isRtl(getContext()) ? 0 : DensityUtils.dpToPx(20)).setDuration(150)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            animating = true;
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animating = false;
                            checked = true;
                            if (listener != null) {
                                listener.onToggled(ThinkToggleButton.this, true);
                            }
                        }
                    }).start();
        } else {
            holderView.setColorFilter(holdOnColor);
            backgroundView.setColorFilter(backgroundOnColor);
            // Cancelling any running slide keeps it from moving the holder again after the jump
            // below.
            holderView.animate().cancel();
            animating = false;
            holderView.setX(DeviceUtils.isRtl(getContext()) ? 0 : DensityUtils.dpToPx(20));
            checked = true;
            if (listener != null) {
                listener.onToggled(ThinkToggleButton.this, true);
            }
        }
    }

    public final void turnOff(boolean animate) {
        if (animate) {
            if (animating) {
                return;
            }
            holderView.setColorFilter(holdOffColor);
            backgroundView.setColorFilter(backgroundOffColor);
            holderView.animate()
                    .x(DeviceUtils.isRtl(getContext()) ? DensityUtils.dpToPx(20) : 0).setDuration(150)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            animating = true;
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animating = false;
                            checked = false;
                            if (listener != null) {
                                listener.onToggled(ThinkToggleButton.this, false);
                            }
                        }
                    }).start();
        } else {
            holderView.setColorFilter(holdOffColor);
            backgroundView.setColorFilter(backgroundOffColor);
            // As in turnOn, the cancel stops an earlier slide from overriding the instant
            // position.
            holderView.animate().cancel();
            animating = false;
            holderView.setX(DeviceUtils.isRtl(getContext()) ? DensityUtils.dpToPx(20) : 0);
            checked = false;
            if (listener != null) {
                listener.onToggled(ThinkToggleButton.this, false);
            }
        }
    }

    /**
     * Passing null stops notifications. ThinkToggleItemView does this before it changes the state.
     */
    public void setThinkToggleButtonListener(OnToggleListener listener) {
        this.listener = listener;
    }

    public interface OnToggleListener {
        void onToggled(ThinkToggleButton toggleableView, boolean checked);
    }

}
