/*
 * Immutable holder for text size, colors, stroke, shadow radius and typeface, with a shared
 * DEFAULT instance.
 */
package app.ui.overlay;

import android.graphics.Typeface;

import androidx.annotation.Nullable;

public final class TextStyle {
    /**
     * DEFAULT passes -1 for size and shadow radius, opaque black as an ARGB text color, zero
     * stroke width and color, and no typeface.
     */
    public static final TextStyle DEFAULT = new TextStyle(-1, -16777216, 0, 0, -1, null);
    public final int shadowRadius;
    public final int strokeColor;
    public final int strokeWidth;
    public final int textColor;
    public final int textSize;
    @Nullable
    public final Typeface typeface;

    public TextStyle(int textSize, int textColor, int strokeWidth, int strokeColor, int shadowRadius, @Nullable Typeface typeface) {
        this.textSize = textSize;
        this.textColor = textColor;
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
        this.shadowRadius = shadowRadius;
        this.typeface = typeface;
    }
}
