/*
 * Overlays a moving translucent white band on a button while flashing is on. setFlashEnabled
 * starts an endlessly repeating animator whose value runs from 0 to 1 over FLASH_DURATION_MS. Each
 * value goes into flashOffset and triggers a redraw, and onDraw turns that offset into the band's
 * position. A flashOffset below zero means no band is drawn.
 */
package com.welvelix.common.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button that draws a light band sweeping across it again and again while flashing is enabled,
 * to draw the eye to a call to action.
 */
public class FlashButton extends AppCompatButton {

    public static final long FLASH_DURATION_MS = 1500;

    public final Paint flashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ValueAnimator flashAnimator;
    public float flashOffset = -1f;

    public FlashButton(Context context) {
        super(context);
    }

    public FlashButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFlashEnabled(boolean enabled) {
        // Any running animator is cancelled first, so repeated calls never leave two animators
        // writing flashOffset.
        if (flashAnimator != null) {
            flashAnimator.cancel();
            flashAnimator = null;
        }
        // Reset so the band disappears at once when flashing is turned off.
        flashOffset = -1f;
        if (enabled) {
            flashAnimator = ValueAnimator.ofFloat(0f, 1f);
            flashAnimator.setDuration(FLASH_DURATION_MS);
            flashAnimator.setRepeatCount(ValueAnimator.INFINITE);
            flashAnimator.addUpdateListener(animation -> {
                flashOffset = (Float) animation.getAnimatedValue();
                invalidate();
            });
            flashAnimator.start();
        }
        invalidate();
    }

    @Override
    public void onDetachedFromWindow() {
        if (flashAnimator != null) {
            // Stops the repeating updates and redraws once the view is off screen.
            flashAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (flashOffset < 0 || getWidth() == 0) {
            return;
        }
        float band = getWidth() / 3f;
        // The band, a third of the width, starts fully left of the button and ends fully right of
        // it: width 300 gives a band of 100, with x = -100 at offset 0 and x = 300 at offset 1.
        float x = -band + (getWidth() + band) * flashOffset;
        // The gradient is rebuilt every frame because its coordinates move with x; its alpha peaks
        // in the middle and falls to zero at both edges.
        flashPaint.setShader(new LinearGradient(x, 0, x + band, 0,
                new int[] {0x00ffffff, 0x66ffffff, 0x00ffffff}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(x, 0, x + band, getHeight(), flashPaint);
    }
}
