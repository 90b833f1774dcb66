package app.ui.overlay;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;

import app.text.Cue;

/**
 * Text size helpers for subtitle cues.
 */
public final class SpanUtils {

    /**
     * Converts a text size to pixels. Type 0 scales the size by the viewport height, type 1 by the
     * viewport width and type 2 is already in pixels.
     *
     * @param textSizeType The type of text size definition.
     * @param textSize The text size, using the type defined by textSizeType.
     * @param viewportWidth The width of the viewport in pixels.
     * @param viewportHeight The height of the viewport in pixels.
     * @return The text size in pixels, or -Float.MAX_VALUE for an unset size or an unknown type.
     */
    public static float scaleByMode(
            int textSizeType, float textSize, int viewportWidth, int viewportHeight) {

        // -3.4028235E38f is -Float.MAX_VALUE and marks an unset size. It is checked first, so it
        // passes through unscaled for every type. Example: type 0, size 0.05, height 1080 gives 54
        // px.
        if (textSize == -3.4028235E38f) {
            return -3.4028235E38f;
        } else if (textSizeType == 0) {
            return textSize * viewportHeight;
        } else if (textSizeType == 1) {
            return textSize * viewportWidth;
        } else if (textSizeType != 2) {
            return -3.4028235E38f;
        }
        return textSize;
    }

    // Clears the cue's text size and removes absolute and relative size spans from its text.
    public static void stripSizeSpans(Cue.Builder builder) {
        builder.textSize = -3.4028235E38f;
        // Integer.MIN_VALUE is not 0, 1 or 2, so scaleByMode treats it as an unknown type.
        builder.textSizeType = Integer.MIN_VALUE;
        if (builder.text instanceof Spanned) {
            if (!(builder.text instanceof Spannable)) {
                // Spanned text that is not Spannable is copied into a SpannableString so spans can
                // be removed. Text with no spans is left as is.
                builder.text = SpannableString.valueOf(builder.text);
            }
            builder.text.getClass();
            Spannable spannable = (Spannable) builder.text;
            int length = spannable.length();
            for (Object obj : spannable.getSpans(0, length, Object.class)) {
                // Spans of every other kind are kept.
                if ((obj instanceof AbsoluteSizeSpan) || (obj instanceof RelativeSizeSpan)) {
                    spannable.removeSpan(obj);
                }
            }
        }
    }
}
