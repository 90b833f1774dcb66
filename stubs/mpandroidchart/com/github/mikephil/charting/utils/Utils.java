/* Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): holds what the app gives it. */
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

public final class Utils {
    public static float convertDpToPixel(float dp) {
        // This always uses the system density, whereas the library returns dp unchanged until
        // Utils.init has been called.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
