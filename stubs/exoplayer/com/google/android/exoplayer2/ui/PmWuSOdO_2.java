/* Stand-in for ExoPlayer's time bar (com.google.android.exoplayer2.ui, not served), under the hidden names the app uses. */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

/** A seek bar whose scrubber grows and shrinks: the scale is animated and its bounds redrawn. */
public class PmWuSOdO_2 extends View {
    /** The default scrubber size, in dp. */
    public static final int rCVaQOdO = 12;
    /** The scrubber's current scale, 0 (hidden) to 1 (shown). */
    public float OVncLnHn = 1f;
    /** The bounds the scrubber moves in. */
    public final Rect hrDDUKao = new Rect();

    public PmWuSOdO_2(Context context) {
        super(context);
    }

    /** Hides the scrubber. */
    public void gngQmHsr(boolean animate) {
        // Ignores animate; ExoPlayer's time bar animates the scale down to 0 when it is true.
        OVncLnHn = 0f;
        invalidate(hrDDUKao);
    }
}
