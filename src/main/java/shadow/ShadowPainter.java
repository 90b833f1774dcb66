/*
 * Holds the paints, path and gradient colour and stop tables used to draw shadows. setBaseColor
 * derives three translucent variants of one base colour.
 */
package shadow;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.core.graphics.ColorUtils;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public final class ShadowPainter {
    public int clearAlpha;
    public final Paint clearPaint;

    @NonNull
    public final Paint cornerPaint;

    @NonNull
    public final Paint edgePaint;
    public int mainAlpha;

    @NonNull
    public final Paint mainPaint = new Paint();
    public final Path shadowPath;
    public int softAlpha;
    // These arrays are static, so every instance shares them. The colour arrays stay zero until
    // written, and each one pairs index by index with its stops array.
    public static final int[] spotColors = new int[3];
    public static final float[] spotStops = {0.0f, 0.5f, 1.0f};
    public static final int[] ambientColors = new int[4];
    public static final float[] ambientStops = {0.0f, 0.0f, 0.5f, 1.0f};

    public ShadowPainter() {
        // This runs before the other paints exist, which works because setBaseColor only uses
        // mainPaint, created at its declaration.
        setBaseColor(-16777216);
        Paint paint = new Paint();
        this.clearPaint = paint;
        paint.setColor(0);
        Paint paint2 = new Paint(4);
        this.cornerPaint = paint2;
        paint2.setStyle(Paint.Style.FILL);
        Paint paint3 = new Paint(paint2);
        this.edgePaint = paint3;
        this.shadowPath = new Path();
    }

    public final void setBaseColor(int color) {
        // setAlphaComponent keeps the RGB and replaces the alpha, so mainAlpha is the base colour
        // at 68 of 255 opacity, about 27%.
        this.mainAlpha = ColorUtils.setAlphaComponent(color, 68);
        this.softAlpha = ColorUtils.setAlphaComponent(color, 20);
        this.clearAlpha = ColorUtils.setAlphaComponent(color, 0);
        this.mainPaint.setColor(this.mainAlpha);
    }
}
