/*
 * Draws a white bubble behind its children from a Path. The arrow's edge gets bulgeSize of
 * padding, a rounded rectangle fills the area inside the padding, and a triangle turned by
 * bulgeMatrix sits on that edge at bulgeOffset. The paths, matrix and paint start null and must be
 * set from outside before anything is built or drawn. setSiteMode, setOffset and layout changes
 * rebuild the outline, and clipPath, when set, gets a copy of it.
 */
package popup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The bubble behind a popup menu: a rounded box with a small arrow pointing at the anchor.
 * siteMode puts the arrow on the top (0), left (1), right (2) or bottom (3) edge; offset moves it
 * along that edge.
 */
public final class PopupBackgroundView extends FrameLayout implements View.OnLayoutChangeListener {
    /** Cuts the bubble shape out of what the view draws behind its children. */
    public static final PorterDuffXfermode PAINT_XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    public int bulgeOffset;
    public int radius;
    public int bulgeSize;
    public int siteMode;
    public Paint paint;
    public Path backgroundPath;
    public Path bulgePath;
    public Path clipPath;
    public Matrix bulgeMatrix;

    public PopupBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ViewGroups skip onDraw by default; without this the bubble would never be filled.
        setWillNotDraw(false);
    }

    public void setSiteMode(int siteMode) {
        this.siteMode = siteMode;
        // Padding is set first because updateBackgroundPath reads the box from it.
        updatePadding();
        updateBackgroundPath();
        invalidate();
    }

    public void setOffset(int offset) {
        this.bulgeOffset = offset;
        updateBackgroundPath();
        invalidate();
    }

    /**
     * Leaves room for the arrow on its edge.
     */
    public void updatePadding() {
        setPadding(siteMode == 1 ? bulgeSize : 0, siteMode == 0 ? bulgeSize : 0,
                siteMode == 2 ? bulgeSize : 0, siteMode == 3 ? bulgeSize : 0);
    }

    /**
     * The arrow as a triangle pointing up, turned to its edge when the outline is built.
     */
    public void updateBulgePath() {
        // updateBackgroundPath reuses this path without rebuilding it, so after bulgeSize changes
        // this must run before the outline is rebuilt.
        if (bulgePath == null) {
            return;
        }
        bulgePath.reset();
        // The tip sits at the origin and the base lies bulgeSize below it, 2 × bulgeSize wide, so
        // the matrix's translation puts the tip exactly on the edge point.
        bulgePath.moveTo(-bulgeSize, bulgeSize);
        bulgePath.lineTo(0, 0);
        bulgePath.lineTo(bulgeSize, bulgeSize);
        bulgePath.close();
    }

    /**
     * The rounded box inside the padding plus the arrow at its place on the edge.
     */
    public void updateBackgroundPath() {
        if (backgroundPath == null || bulgeMatrix == null || bulgePath == null) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        backgroundPath.reset();
        RectF box = new RectF(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        backgroundPath.addRoundRect(box, radius, radius, Path.Direction.CW);
        bulgeMatrix.reset();
        // Example with siteMode 2, bulgeSize 10, width 200 and offset 50: rotating by 90 makes the
        // triangle point right, and the translation puts the tip at (200, 50) and the base from
        // (190, 40) to (190, 60), flush with the 10 px right padding.
        switch (siteMode) {
            case 0:
                bulgeMatrix.setTranslate(bulgeOffset, 0);
                break;
            case 1:
                bulgeMatrix.setRotate(-90);
                bulgeMatrix.postTranslate(0, bulgeOffset);
                break;
            case 2:
                bulgeMatrix.setRotate(90);
                bulgeMatrix.postTranslate(w, bulgeOffset);
                break;
            default:
                bulgeMatrix.setRotate(180);
                bulgeMatrix.postTranslate(bulgeOffset, h);
                break;
        }
        Path arrow = new Path();
        bulgePath.transform(bulgeMatrix, arrow);
        backgroundPath.addPath(arrow);
        if (clipPath != null) {
            clipPath.set(backgroundPath);
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The box and the right and bottom arrow positions come from getWidth and getHeight, so a
        // new size needs a new outline.
        updateBackgroundPath();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (backgroundPath != null && paint != null) {
            // The xfermode only shapes what lies below; the bubble itself is filled in white.
            Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
            fill.setColor(Color.WHITE);
            canvas.drawPath(backgroundPath, fill);
        }
    }
}
