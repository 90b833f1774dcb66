/*
 * Holds the state of the panel content: whether it is shown and its container view.
 */
package app.swipe;

import android.view.View;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;

/**
 * The panels' content while it is shown, in its container; hidden panels leave with one
 * interpolator.
 */
public final class BreakInCapture {
    /**
     * One static interpolator shared by every hide animation.
     */
    public static final FastOutLinearInInterpolator hideInterpolator = new FastOutLinearInInterpolator();

    public boolean isShowing;
    public View container;
}
