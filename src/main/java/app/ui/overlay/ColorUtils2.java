/*
 * Formats an Android color int as a CSS-style rgba() string, with channels from 0 to 255 and alpha
 * as a fraction of 255.
 */
package app.ui.overlay;

import android.graphics.Color;

import androidx.annotation.ColorInt;

import java.util.Locale;

import app.metadata.util.ArrayUtil;

public final class ColorUtils2 {

    public static String toRgbaString(@ColorInt int color) {
        Object[] args = {
                Color.red(color),
                Color.green(color),
                Color.blue(color),
                (double) Color.alpha(color) / 255};
        int version = ArrayUtil.SDK_INT;
        return String.format(
                Locale.US,
                "rgba(%d,%d,%d,%.3f)",
                args);
    }
}
