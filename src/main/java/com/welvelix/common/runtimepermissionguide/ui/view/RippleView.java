/*
 * Draws, beneath the layout's children, a primary-coloured circle that grows and fades with
 * fraction, plus a primary-coloured stroke rectangle around the bounds whose alpha is hlAlpha.
 * Callers switch rippleEnabled and overlayEnabled directly, and setFraction and setHlAlpha each
 * schedule a redraw.
 */
package com.welvelix.common.runtimepermissionguide.ui.view;

import app.widgets.AttrResolver;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;

import com.bytedance.R;

public class RippleView extends LinearLayout {
    public int hlAlpha;
    /**
     * Expected in 0..1: at 0 the circle has radius 0 and full alpha, at 1 it reaches maxRadius and
     * is fully transparent.
     */
    public float fraction;
    public boolean overlayEnabled;
    public boolean rippleEnabled;
    public final Paint ripplePaint;
    public final Paint strokePaint;

    @ColorInt
    public final int primaryColor;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.ripplePaint = new Paint();
        this.strokePaint = new Paint();
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(20.0F);
        this.primaryColor = this.getResources().getColor(AttrResolver.resolveAttribute(R.attr.colorPrimary, context, fileexplorer.filemanager.ds.R.color.colorPrimary));
        this.strokePaint.setColor(this.primaryColor);
    }

    public void setFraction(float fraction) {
        this.fraction = fraction;
        this.postInvalidate();
    }

    public void setHlAlpha(int hlAlpha) {
        this.hlAlpha = hlAlpha;
        this.postInvalidate();
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        if (this.rippleEnabled) {
            // The centre sits two thirds across: width 300 and height 120 give cx 200, cy 60 and
            // maxRadius 200, so fraction 0.5 draws radius 100 at half the primary colour's alpha.
            float cx = (float) (this.getWidth() << 1) / 3.0F;
            float cy = (float) this.getHeight() / 2.0F;
            float maxRadius = Math.max(cx, cy);
            // The ripple fades out as it grows
            float reverseFraction = 1.0F - this.fraction;
            int color = this.primaryColor;
            int pa = Math.round(reverseFraction * (float) (color >>> 24));
            int ca = this.ripplePaint.getColor();
            // The low 24 bits keep the RGB and the computed alpha fills the top byte; the paint's
            // previous colour is restored afterwards.
            this.ripplePaint.setColor(pa << 24 | color & 16777215);
            canvas.drawCircle(cx, cy, this.fraction * maxRadius, this.ripplePaint);
            this.ripplePaint.setColor(ca);
        }

        if (this.overlayEnabled) {
            int ca = this.strokePaint.getColor();
            // Only hlAlpha values 0..255 fit the alpha byte; higher bits are lost in the shift.
            this.strokePaint.setColor(this.hlAlpha << 24 | ca & 16777215);
            canvas.drawRect(0.0F, 0.0F, (float) this.getWidth(), (float) this.getHeight(), this.strokePaint);
            this.strokePaint.setColor(ca);
        }

        super.dispatchDraw(canvas);
    }
}
