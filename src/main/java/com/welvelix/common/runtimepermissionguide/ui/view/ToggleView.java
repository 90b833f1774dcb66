/*
 * Draws a small switch: a rounded track 20 dp long centred in the view, a shadowed knob that
 * slides along it with progress, and, when checked and not disabled, a glow that widens and fades
 * as progress rises. setProgress stores the value and schedules a redraw, while checked and
 * disabled are read only during drawing.
 */
package com.welvelix.common.runtimepermissionguide.ui.view;

import app.permission.guide.GuideIconIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

public class ToggleView extends View {
    public float progress;
    public boolean checked;
    public boolean disabled;

    @ColorInt
    public final int checkedColor;
    @ColorInt
    public final int uncheckedColor;
    public final Paint knobPaint;
    public final Paint trackPaint;
    public final Paint glowPaint;
    @ColorInt
    public final int glowColor;
    public final float density;

    public ToggleView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.knobPaint = new Paint();
        // Index 1 of GuideIconIds.iconIds gives checkedColor and index 0 gives uncheckedColor,
        // each with a built-in default; the array is recycled in finally even if a read throws.
        TypedArray ta = context.obtainStyledAttributes(attrs, GuideIconIds.iconIds, 0, 0);

        try {
            this.checkedColor = ta.getColor(1, -7876507);
            this.uncheckedColor = ta.getColor(0, -10771129);
        } finally {
            ta.recycle();
        }

        this.knobPaint.setAntiAlias(true);
        this.knobPaint.setColor(-5197648);
        this.knobPaint.setShadowLayer(5.0F, 3.0F, 3.0F, Integer.MIN_VALUE);
        // Layer type 1 is the software layer, which lets the knob's shadow layer render.
        this.setLayerType(1, this.knobPaint);
        this.trackPaint = new Paint();
        this.trackPaint.setColor(-7960954);
        this.glowPaint = new Paint();
        this.glowPaint.setColor(2005389413);
        this.glowColor = -5197648;
        this.density = this.getResources().getDisplayMetrics().density;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        this.postInvalidate();
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        float height = (float) this.getHeight();
        float width = (float) this.getWidth();
        // Once checked, the track takes uncheckedColor and the knob takes checkedColor.
        if (this.checked) {
            this.trackPaint.setColor(this.uncheckedColor);
            this.knobPaint.setColor(this.checkedColor);
        }

        float knobSize = 10.0F * this.density;
        float halfKnobSize = 5.0F * this.density;
        float paddingY = (height - knobSize) / 2.0F;
        // With density 2 and a 100 x 40 view, knobSize is 20, paddingY 10 and paddingX 30, so the
        // track spans x 30..70 and knobTravel is 40; progress 0.5 puts the knob centre at 50 with
        // radius about 16.7.
        float paddingX = (width - 10.0F * this.density * 2.0F) / 2.0F;
        float knobTravel = width - paddingX * 2.0F;
        // Track: two round caps joined by a rectangle
        canvas.drawCircle(paddingX, height / 2.0F, halfKnobSize, this.trackPaint);
        canvas.drawCircle(width - paddingX, height / 2.0F, halfKnobSize, this.trackPaint);
        canvas.drawRect(paddingX, paddingY, width - paddingX, height - paddingY, this.trackPaint);
        canvas.drawCircle(paddingX + knobTravel * this.progress, height / 2.0F, knobSize / 1.2F, this.knobPaint);
        if (this.checked && !this.disabled) {
            // Glow grows and fades out with the progress
            int pa = Math.round((1.0F - this.progress) * (float) (this.glowColor >>> 24));
            this.glowPaint.setColor(pa << 24 | this.glowColor & 16777215);
            // The radius runs from 0 to twice knobSize as progress goes from 0 to 1, and the glow
            // is centred on the view, not on the knob.
            canvas.drawCircle(width / 2.0F, height / 2.0F, 2.0F * knobSize * this.progress, this.glowPaint);
        }

    }
}
