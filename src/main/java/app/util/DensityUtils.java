/*
 * One static conversion from dp to whole pixels.
 */
package app.util;

import android.content.res.Resources;

/**
 * Converts density-independent pixels with the device's display density.
 */
public final class DensityUtils {

    /** Rounded to the nearest pixel: 10dp at density 2.75 is 28px. */
    public static int dpToPx(float dp) {
        // Uses the system Resources, so no Context is needed. Math.round rounds halves up, so
        // 0.5dp at density 1 gives 1px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
