/*
 * Builds a clip path and region for a view's content area, inset by its padding, shaped either as
 * a centered circle or as a rounded rectangle. updateClipPath reads bounds, circle and cornerRadii
 * and writes clipPath and clipRegion. Those objects must therefore be set before it is called.
 */
package widget.clip;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.view.View;

public final class ViewClipHelper {

    public ColorStateList strokeColor;

    public boolean antiAlias;

    public int strokeWidth;
    public int strokeAlpha;

    public boolean clipToBounds;

    public Path clipPath;
    public Region clipRegion;
    public Paint strokePaint;

    public int cornerRadius;
    /**
     * Used by addRoundRect when circle is false. Path.addRoundRect needs at least eight values
     * here: an x and y radius for each corner.
     */
    public float[] cornerRadii;

    public RectF bounds;

    public interface ClipProvider {
    }

    /**
     * Chooses the circle shape over the rounded rectangle in updateClipPath.
     */
    public boolean circle;

    public void updateClipPath(View view) {
        // Bounds are truncated to ints, so a width of 200.7 becomes 200.
        final int w = (int) bounds.width();
        final int h = (int) bounds.height();

        // Inset by the view's padding
        RectF rect = new RectF();
        rect.left = view.getPaddingLeft();
        rect.top = view.getPaddingTop();
        rect.right = w - view.getPaddingRight();
        rect.bottom = h - view.getPaddingBottom();

        clipPath.reset();
        if (circle) {
            // The radius is half the shorter padded side. Bounds of 200x120 with padding 10 give a
            // rect from 10,10 to 190,110, which is 180 by 100, so the radius is 50.
            float radius;
            if (rect.width() >= rect.height()) {
                radius = rect.height() / 2;
            } else {
                radius = rect.width() / 2;
            }
            // The center uses the unpadded size with integer division, giving (100,60) in that
            // example. Unequal padding therefore shifts the circle away from the padded rect's
            // middle.
            PointF center = new PointF(w / 2, h / 2);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
                clipPath.addCircle(center.x, center.y, radius, Path.Direction.CW);
                clipPath.moveTo(0, 0);
                clipPath.moveTo(w, h);
            } else {
                clipPath.moveTo(rect.left, center.y - radius);
                clipPath.addCircle(center.x, center.y - radius + radius, radius, Path.Direction.CW);
            }
        } else {
            clipPath.addRoundRect(rect, cornerRadii, Path.Direction.CW);
        }

        // Clipping the path to the padded rectangle keeps the region inside it. This local shadows
        // the clipRegion field, which receives the result.
        Region clipRegion = new Region((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
        this.clipRegion.setPath(clipPath, clipRegion);
    }

}
