/*
 * Sizing helpers that resolve a measure spec against a cap and convert 135 dp to pixels.
 */
package view.measure;

import android.content.Context;
import android.view.View;

public final class MeasureUtils {

    /**
     * EXACTLY returns the spec size, AT_MOST the smaller of the spec size and maxSize, and
     * UNSPECIFIED maxSize; AT_MOST 300 with maxSize 405 gives 300.
     */
    public static int resolveSpecSize(int measureSpec, int maxSize) {
        int mode = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);
        int result;
        if (mode == View.MeasureSpec.EXACTLY) {
            result = size;
        } else if (mode == View.MeasureSpec.AT_MOST) {
            result = Math.min(maxSize, size);
        } else {
            result = maxSize;
        }

        return result;
    }

    public static int getDefaultWidthPx(Context context) {
        final int DEFAULT_HEIGHT_IN_DP = 135;
        float densityDpi = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: density 2.75 gives 371.25 +
        // 0.5, which becomes 371.
        int result = (int) (DEFAULT_HEIGHT_IN_DP * densityDpi + 0.5f);
        return result;
    }

}
