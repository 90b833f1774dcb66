/*
 * A clickable text span that draws its range in one fixed color, underlined; its click handler
 * does nothing.
 */
package app.lock.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

/**
 * A span that changes the color of a part of a TextView.
 */
public class ColorSpan extends ClickableSpan {
    public final boolean underlined;
    public final @ColorInt
    int color;

    public ColorSpan(@ColorInt int color) {
        this.color = color;
        this.underlined = true;
    }


    @Override
    public final void updateDrawState(@NonNull TextPaint tp) {
        tp.setColor(color);
        tp.setUnderlineText(underlined);
    }

    @Override
    public void onClick(@NonNull View widget) {

    }
}
