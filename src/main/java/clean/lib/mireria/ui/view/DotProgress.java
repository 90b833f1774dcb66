/*
 * Draws a round progress display: three staggered arcs of dots in the ring color, a filled inner
 * disc with a translucent white outline, and the percent value with a "%" suffix. The constructor
 * reads sizes, colors and an optional font from styled attributes into paints. onSizeChanged sets
 * the radius and center that onDraw and pointOnCircle depend on, so nothing is placed correctly
 * until a size has been set. angleOffset turns every dot together, and percent sets the number
 * drawn.
 */
package clean.lib.mireria.ui.view;

import eventindex.ResourceIds;

import app.util.DensityUtils;
import view.measure.MeasureUtils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class DotProgress extends View {

    public static final int DEFAULT_PROGRESS = 0;

    public float radius; // 圆半径
    public float angleOffset = 0; //每次绘制的偏移
    /**
     * With 32 steps each dot sits 11.25 degrees after the previous one.
     */
    public final float angleStep = 360f / 32; //点间间隔

    public final PointF pointA = new PointF();
    public final PointF pointB = new PointF();
    public final PointF pointC = new PointF();

    public final Point center;

    public final int[] colors = new int[2]; // 颜色数组
    public int percent = DEFAULT_PROGRESS;  // 百分比
    public final long durationMs = 5000;
    /** Turns the dots round while cleaning runs; set when the cleaning view starts it. */
    public ValueAnimator animator;
    public boolean animating = false;
    public boolean started = false;
    public final int measureScale;

    public final float titleTextSize;
    public final float percentTextSize;
    public final int titleColor;
    public final int percentColor;
    public final String fontPath;

    public final int ringColor;           // 环颜色
    public final boolean useAntiAlias;

    // 画笔
    public final Paint titlePaint;
    public final Paint innerPaint, outerPaint;
    public final Paint percentPaint;
    public Paint fillPaint;
    public final Paint ringPaint;

    public String progressText; // 进度
    public final float textPadding;
    public DotProgressCallback callBack;
    public String suffix;
    public ValueAnimator pulseAnimator;
    public ValueAnimator spinAnimator;

    public interface DotProgressCallback {

    }

    public DotProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Used by onMeasure as the reference size for both width and height.
        measureScale = MeasureUtils.getDefaultWidthPx(context);
        center = new Point();
        // Attributes are read by their index in ResourceIds.thirdIds, so these positions must
        // match the order of that array.
        TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.thirdIds);
        useAntiAlias = true;
        titleTextSize = array.getDimension(7, 10f);
        percentTextSize = array.getDimension(5, 30f);
        titleColor = array.getColor(6, Color.BLACK);
        percentColor = array.getColor(4, Color.BLACK);
        fontPath = array.getString(2);
        ringColor = array.getColor(0, Color.BLUE);
        array.getColor(3, Color.WHITE);
        array.recycle();

        // 初始化画笔
        titlePaint = new Paint();
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setAntiAlias(useAntiAlias);
        titlePaint.setColor(titleColor);
        titlePaint.setTextSize(titleTextSize);

        innerPaint = new Paint();
        innerPaint.setStrokeWidth(4);
        innerPaint.setColor(ringColor);
        outerPaint = new Paint();
        outerPaint.setStrokeWidth(4);
        outerPaint.setColor(ringColor);
        percentPaint = new Paint();
        percentPaint.setTextAlign(Paint.Align.CENTER);
        percentPaint.setAntiAlias(useAntiAlias);
        percentPaint.setColor(percentColor);
        percentPaint.setTextSize(percentTextSize);
        // fontPath is a file name under the assets "fonts/" folder, and the same typeface is
        // applied to both text paints.
        if (fontPath != null) {
            percentPaint.setTypeface(Typeface.createFromAsset(
                context.getAssets(),
                "fonts/" + fontPath
            ));
            titlePaint.setTypeface(Typeface.createFromAsset(
                context.getAssets(),
                "fonts/" + fontPath
            ));
        }
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setColor(Color.WHITE);
        // 255 × 0.3 = 76.5, which is cast down to alpha 76.
        ringPaint.setAlpha((int) (255 * 0.3f));
        ringPaint.setStrokeWidth(DensityUtils.dpToPx(1.5f));
        ringPaint.setStyle(Paint.Style.STROKE);

        textPadding = DensityUtils.dpToPx(5);
    }

    /**
     * 计算圆上的点坐标
     */
    public final void pointOnCircle(PointF outP, float degrees, float radius) {
        // 0 degrees lies straight below the center, because canvas y grows downward, and angles
        // run clockwise. For example, 90 gives (center.x − r, center.y), which is the left side,
        // and 180 is the top.
        float x = (float) (center.x - radius * Math.sin(degrees / 180f * Math.PI));
        float y = (float) (center.y + radius * Math.cos(degrees / 180f * Math.PI));
        outP.set(x, y);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only a running spinAnimator is cancelled and released; the callback reference is cleared
        // either way.
        if (spinAnimator != null && spinAnimator.isRunning()) {
            spinAnimator.cancel();
            spinAnimator.removeAllUpdateListeners();
            spinAnimator = null;
        }

        if (callBack != null) {
            callBack = null;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int lines = 15;//点逐渐变大的分界
        float numberFix = 1.2f;//点半径系数

        float iStartAngle = 180; //角度
        // Starting from 180, one pass of 30 steps adds 337.5 degrees and ends at 517.5, which is
        // past 420. The outer loop therefore runs once, and each arc spans from 191.25 to 517.5
        // degrees plus angleOffset.
        while (iStartAngle < 360 + 60) {
            //绘制三组各30个点
            for (int di = 0; di < 30; di++) {
                iStartAngle += angleStep;
                pointOnCircle(pointA, iStartAngle + angleOffset, radius + 10);
                // The second and third arcs are turned 45 and 90 degrees further on and sit 40 and
                // 90 px inside the radius, which makes the three arcs staggered.
                pointOnCircle(pointB, iStartAngle + 45 + angleOffset, radius - 40);
                pointOnCircle(pointC, iStartAngle + 90 + angleOffset, radius - 90);

                // For di 0–15 the dots grow: radius is di × 1.2 and alpha is 15 + 16·di, so di =
                // 15 gives radius 18 and alpha 255. From di = 16 they shrink: radius is 36 −
                // 1.2·di and alpha is 480 − 16·di, which gives 16.8 and 224, down to 1.2 and 16 at
                // di = 29.
                if (di <= lines) {//点逐渐变大
                    innerPaint.setAlpha(15 + di * 16);
                    canvas.drawCircle(pointA.x, pointA.y, di * numberFix, innerPaint);
                    canvas.drawCircle(pointB.x, pointB.y, di * numberFix, innerPaint);
                    canvas.drawCircle(pointC.x, pointC.y, di * numberFix, innerPaint);
                } else { //点逐渐变小
                    outerPaint.setAlpha(480 - di * 16);
                    canvas.drawCircle(pointA.x, pointA.y, 36 - di * numberFix, outerPaint);
                    canvas.drawCircle(pointB.x, pointB.y, 36 - di * numberFix, outerPaint);
                    canvas.drawCircle(pointC.x, pointC.y, 36 - di * numberFix, outerPaint);
                }
            }
        }
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(ringColor);
        fillPaint.setStyle(Paint.Style.FILL);
        // This local radius shadows the field. The disc is 0.55 of the dot radius and its outline
        // 0.9 of that, so a radius of 200 gives a disc of 110 and an outline of 99.
        float radius = (this.radius) * 0.55f;
        canvas.drawCircle(center.x, center.y, radius, fillPaint);
        canvas.drawCircle(center.x, center.y, radius * 0.9f, ringPaint);

        // The baseline is first centered for the title paint, then moved down by half the height
        // of the percent text, and both strings are drawn textPadding above it.
        float matrixTextHeight = center.y - (titlePaint.descent() + titlePaint.ascent()) / 2;
        // "%1$d" formats percent as a plain decimal, so 42 becomes "42".
        progressText = String.format("%1$d", percent);
        matrixTextHeight += Math.abs(percentPaint.ascent() + percentPaint.descent()) / 2;
        suffix = "%";
        canvas.drawText(progressText, center.x - textPadding, matrixTextHeight - textPadding, percentPaint);
        // The "%" x position uses the number's width measured with the smaller title paint, scaled
        // by 1.5, so it lands to the right of the centered number.
        canvas.drawText(suffix, center.x + titlePaint.measureText(progressText) * 1.5f + textPadding, matrixTextHeight - textPadding, titlePaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size set by super is replaced by both dimensions resolved against the same
        // measureScale.
        int width = MeasureUtils.resolveSpecSize(widthMeasureSpec, measureScale);
        int height = MeasureUtils.resolveSpecSize(heightMeasureSpec, measureScale);
        setMeasuredDimension(width, height);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Takes 0.45 of the smaller padded side, while the center uses the full measured size. For
        // example, 400×500 with no padding gives radius 180 and center (200, 250).
        radius = Math.min(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
            getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) * 0.45f;
        center.x = getMeasuredWidth() / 2;
        center.y = getMeasuredHeight() / 2;
        colors[0] = Color.TRANSPARENT;
        colors[1] = ringColor;
    }

    /**
     * 设置回调
     */
    public void setCallBack(DotProgressCallback callBack) {
        this.callBack = callBack;
    }
}
