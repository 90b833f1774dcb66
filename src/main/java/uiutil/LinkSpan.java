/*
 * A ClickableSpan that passes taps to a View.OnClickListener and paints its text range with a
 * fixed colour and an underline.
 */
package uiutil;

import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A link inside a text: drawn in the link colour, underlined, and a tap goes to the listener.
 */
public final class LinkSpan extends ClickableSpan {
    public final View.OnClickListener listener;
    public final Spannable text;
    public final int linkColor;

    public LinkSpan(View.OnClickListener listener, Spannable text, int linkColor) {
        this.listener = listener;
        this.text = text;
        this.linkColor = linkColor;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // listener must not be null; it receives the text view that was tapped.
        listener.onClick(widget);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint paint) {
        // super is not called, so the colour passed in replaces the paint's default link colour.
        paint.setColor(linkColor);
        paint.setUnderlineText(true);
    }
}
