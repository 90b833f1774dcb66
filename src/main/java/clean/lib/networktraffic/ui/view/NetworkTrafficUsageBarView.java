/*
 * Draws a rounded horizontal bar over a background drawable, with a length that is percent of the
 * view width. onDraw picks colors by mode: modes 0 and 1 call drawBar for one bar, and mode 2
 * splits the bar between primaryBytes and secondaryBytes in two colors, or falls back to one bar
 * when either count is zero. Every bar uses a 4 dp stroke on one shared Paint whose color and cap
 * are reset before each line, and x coordinates are mirrored for right-to-left layouts.
 */
package clean.lib.networktraffic.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import fileexplorer.filemanager.ds.R;
import app.util.DensityUtils;
import app.util.DeviceUtils;

// 用以标注当前手机某一类流量的进度显示
public class NetworkTrafficUsageBarView extends View {

    /**
     * Defaults to the split mode 2; any value other than 0, 1 or 2 draws only the background.
     */
    public int mode = 2;

    public final Paint paint;

    /**
     * Expected as 0 to 100; the bar end is computed as percent * width / 100 in integer math, so
     * fractions are truncated.
     */
    public int percent;

    public long primaryBytes = 0; // 主要流量
    public long secondaryBytes = 0; // 次要流量

    public NetworkTrafficUsageBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        setBackground(ContextCompat.getDrawable(context, R.drawable.bg_network_traffic_usage_bar));

        this.paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(DensityUtils.dpToPx(4));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    public final void drawBar(Canvas canvas, @ColorInt int color, boolean dot) {
        int width = getWidth();
        float size = DensityUtils.dpToPx(4);
        float start = size / 2;
        // Stop is pulled in by half a stroke so the round cap ends at the filled width: with width
        // 400 px, percent 50 and an 8 px stroke, start is 4 and stop is 196.
        float stop = percent * width / 100 - start;
        if (dot) {
            // With dot true, a tiny or zero percent still shows a short bar reaching at least two
            // stroke widths past start; otherwise it collapses to a round dot at start.
            stop = Math.max(stop, start + 2 * size);
        } else {
            stop = Math.max(stop, start);
        }

        float[] pts = new float[4];
        // In right-to-left layouts the same segment is measured from the right edge; y is half a
        // stroke, so the top of the stroke touches the top of the view.
        if (DeviceUtils.isRtl(getContext())) {
            pts[0] = width - start;
            pts[1] = start;
            pts[2] = width - stop;
            pts[3] = start;
        } else {
            pts[0] = start;
            pts[1] = start;
            pts[2] = stop;
            pts[3] = start;
        }

        paint.setColor(color);
        paint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawLines(pts, paint);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // modes 0 and 1 draw a single bar, mode 2 splits it by the two byte counts
        switch (mode) {
            case 0: {
                drawBar(canvas, ContextCompat.getColor(getContext(), R.color.colorPrimary), false);
            } break;

            case 1: {
                drawBar(canvas, ContextCompat.getColor(getContext(), R.color.network_traffic_mobile), false);
            } break;

            case 2: {
                int mobileColor = ContextCompat.getColor(getContext(), R.color.network_traffic_mobile);
                int wifiColor = ContextCompat.getColor(getContext(), R.color.colorPrimary);
                long totalBytes = primaryBytes + secondaryBytes;
                // Nothing is drawn when both counts are zero, which also keeps the later division
                // by totalBytes from dividing by zero.
                if (totalBytes == 0) {
                    return;
                } else if (primaryBytes == 0) {
                    // Only secondary traffic: the whole bar is drawn in the second color, using
                    // the minimum length of dot mode.
                    drawBar(canvas, wifiColor, true);
                    return;
                } else if (secondaryBytes == 0) {
                    drawBar(canvas, mobileColor, true);
                    return;
                }

                int width = getWidth();
                float size = DensityUtils.dpToPx(4);
                float start = size / 2;
                float stoppoint = percent * width / 100 - start;
                float stop = Math.max(stoppoint, start + 2 * size);
                // The split point is proportional to primaryBytes but stays at least one stroke
                // after start and one stroke before stop, so both parts stay visible; with start
                // 4, stop 196, an 8 px stroke and 300 of 400 bytes primary, stop1 is 147.
                float stop1 = Math.max(stop * primaryBytes / totalBytes, start + size);
                stop1 = Math.min(stop1, stop - size);

                float[] pts1 = new float[4];
                if (DeviceUtils.isRtl(getContext())) {
                    pts1[0] = width - start;
                    pts1[1] = start;
                    pts1[2] = width - stop1;
                    pts1[3] = start;
                } else {
                    pts1[0] = start;
                    pts1[1] = start;
                    pts1[2] = stop1;
                    pts1[3] = start;
                }

                paint.setColor(mobileColor);
                paint.setStrokeCap(Paint.Cap.ROUND);
                canvas.drawLines(pts1, paint);

                // A zero-length line with a square cap paints a stroke-wide square at the join, so
                // the second segment meets the first with a flat edge instead of a rounded one.
                float[] pts2 = new float[4];
                if (DeviceUtils.isRtl(getContext())) {
                    pts2[0] = width - (stop1 + start);
                    pts2[1] = start;
                    pts2[2] = pts2[0];
                    pts2[3] = start;
                } else {
                    pts2[0] = stop1 + start;
                    pts2[1] = start;
                    pts2[2] = pts2[0];
                    pts2[3] = start;
                }

                paint.setColor(wifiColor);
                paint.setStrokeCap(Paint.Cap.SQUARE);
                canvas.drawLines(pts2, paint);

                float[] pts3 = new float[4];
                if (DeviceUtils.isRtl(getContext())) {
                    pts3[0] = width - (stop1 + start);
                    pts3[1] = start;
                    pts3[2] = width - stop;
                    pts3[3] = start;
                } else {
                    pts3[0] = stop1 + start;
                    pts3[1] = start;
                    pts3[2] = stop;
                    pts3[3] = start;
                }

                // Round cap is restored for the outer end of the second segment, because the
                // square cap set for the join would otherwise carry over.
                paint.setStrokeCap(Paint.Cap.ROUND);
                canvas.drawLines(pts3, paint);
            } break;
        }
    }
}
