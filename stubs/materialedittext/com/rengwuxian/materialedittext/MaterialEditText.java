/*
 * Stand-in for MaterialEditText (com.rengwuxian.materialedittext), which is not served from Maven
 * Central: an EditText with a floating label drawn above its text. Fields and helpers keep the
 * names the app's watchers use for the library's own members.
 */
package com.rengwuxian.materialedittext;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Unlike the library, this stub draws only the floating label over a plain AppCompatEditText: no
 * underline, no helper or error text, no icons and no character counter.
 */
public class MaterialEditText extends AppCompatEditText {

    public static final int FLOATING_LABEL_NONE = 0;
    public static final int FLOATING_LABEL_NORMAL = 1;
    public static final int FLOATING_LABEL_HIGHLIGHT = 2;

    /** Validates on every change instead of clearing the error. */
    public boolean ltwpsnHY;
    /** Floating label enabled. */
    public boolean XUxiMILo;
    /** Floating label shown. */
    public boolean IMvDFNMy;
    /** Floating label highlighted while focused. */
    public boolean bYSpgWeL;
    /** Focus listener set from outside. */
    public View.OnFocusChangeListener cjXorstj;

    public CharSequence floatingLabelText;
    public float floatingLabelFraction;
    public ObjectAnimator labelAnimator;
    public ObjectAnimator labelFocusAnimator;
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaterialEditText(Context context) {
        super(context);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFloatingLabel(int mode) {
        XUxiMILo = mode != FLOATING_LABEL_NONE;
        bYSpgWeL = mode == FLOATING_LABEL_HIGHLIGHT;
        setPadding(getPaddingLeft(), XUxiMILo ? getPaddingTop() + (int) getTextSize() : getPaddingTop(),
                getPaddingRight(), getPaddingBottom());
    }

    public void setFloatingLabelText(CharSequence text) {
        floatingLabelText = text;
        invalidate();
    }

    public void setMetTextColor(int color) {
        setTextColor(color);
    }

    public float getFloatingLabelFraction() {
        return floatingLabelFraction;
    }

    public void setFloatingLabelFraction(float fraction) {
        floatingLabelFraction = fraction;
        invalidate();
    }

    /** Counts the characters against the limits; this stand-in sets no limits. */
    public void OcRIrQdF() {
    }

    /** Animator that shows (start) or hides (reverse) the floating label. */
    public static ObjectAnimator whhQzVhJ(MaterialEditText editText) {
        if (editText.labelAnimator == null) {
            editText.labelAnimator = ObjectAnimator.ofFloat(editText, "floatingLabelFraction", 0f, 1f);
        }
        return editText.labelAnimator;
    }

    /** Animator of the label's highlight while the field has focus. */
    public static ObjectAnimator dxCNPHof(MaterialEditText editText) {
        if (editText.labelFocusAnimator == null) {
            // This animator fades the whole view's alpha, text included, between 0.8 and 1,
            // whereas the library animates only the label's focus colour.
            editText.labelFocusAnimator = ObjectAnimator.ofFloat(editText, "alpha", 0.8f, 1f);
        }
        return editText.labelFocusAnimator;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (XUxiMILo && floatingLabelText != null && floatingLabelFraction > 0f) {
            labelPaint.setTextSize(getTextSize() * 0.75f);
            labelPaint.setColor(getCurrentHintTextColor());
            labelPaint.setAlpha((int) (255 * floatingLabelFraction));
            canvas.drawText(floatingLabelText.toString(), getPaddingLeft() + getScrollX(),
                    labelPaint.getTextSize() + getScrollY(), labelPaint);
        }
    }
}
