/*
 * Shows one round status item. It inflates view_item_triple as a 50 dp square child of a vertical,
 * centered LinearLayout and exposes its parts for outside code. showScanning hides the progress
 * overlay and the empty circle, shows the circle and spins it without end at one turn per second.
 * setNumber writes a count and flips from the scan layout to the result layout using two inflated
 * animators. The progress methods change only the text and color, never the visibility of the
 * progress layout.
 */
package clean.lib.mireria.ui.view;

import app.util.DensityUtils;

import android.annotation.SuppressLint;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import fileexplorer.filemanager.ds.R;

public class TripleView extends LinearLayout {
    public final ImageView emptyCircle;

    public final ImageView circle;
    public final ImageView icon;
    public final RelativeLayout scanLayout;
    public final RelativeLayout resultLayout;
    public final TextView numberText;
    public final FrameLayout progressLayout;
    public final TextView progressNumText;

    public final long animDuration = 1000;
    public ObjectAnimator rotateAnimator;

    public TripleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Inflated with a null root, so the size comes from the params passed to addView below.
        RelativeLayout view = (RelativeLayout) View.inflate(context, R.layout.view_item_triple, null);
        int width = DensityUtils.dpToPx(50f);
        LayoutParams params = new LayoutParams(width, width);
        addView(view, params);

        // These lookups only work after addView, because the inflated tree was not attached before
        // that.
        emptyCircle = findViewById(R.id.iv_circle_empty);
        circle = findViewById(R.id.iv_circle);
        icon = findViewById(R.id.iv_icon);
        scanLayout = findViewById(R.id.rl_scan);
        resultLayout = findViewById(R.id.rl_result);
        numberText = findViewById(R.id.tv_num);
        progressLayout = findViewById(R.id.fl_progress);
        progressLayout.setVisibility(GONE);
        progressNumText = findViewById(R.id.tv_progress_num);
    }

    public final void showScanning() {
        progressLayout.setVisibility(GONE);
        circle.setVisibility(VISIBLE);
        emptyCircle.setVisibility(GONE);
        icon.setAlpha(1f);

        // Created once and then reused; it turns the circle from 0 to 359 degrees every 1000 ms
        // with a linear interpolator and repeats indefinitely.
        if (rotateAnimator == null) {
            rotateAnimator = ObjectAnimator.ofFloat(circle, View.ROTATION, 0F, 359F);
            rotateAnimator.setDuration(animDuration);
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnimator.setInterpolator(new LinearInterpolator());
        }

        // The isStarted check lets a repeated call leave a spin that is already running as it is.
        if (rotateAnimator != null && !rotateAnimator.isStarted()) {
            rotateAnimator.start();
        }
    }

    @Deprecated
    public void setNumber(int number) {
        this.numberText.setText(String.valueOf(number));
        @SuppressLint("ResourceType") AnimatorSet set1 = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.anim.flip_anim_in);
        @SuppressLint("ResourceType") AnimatorSet set2 = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.anim.flip_anim_out);

        // 获取DisplayMetrics对象
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float density = displayMetrics.density; // 获取屏幕密度
        float zoomFactor = 2f; // 放大因子
        // 800 × density × 2, so a density of 3.0 gives 4800. A larger camera distance draws the 3D
        // flip with less perspective stretch.
        float zoomedCameraDistance = 800 * density * zoomFactor; // 计算放大后的cameraDistance

        ((View) this.scanLayout).setCameraDistance(zoomedCameraDistance);
        ((View) this.resultLayout).setCameraDistance(zoomedCameraDistance);
        // The "out" animation runs on the scan layout and the "in" animation on the result layout,
        // and both start together.
        set2.setTarget(scanLayout);
        set1.setTarget(resultLayout);
        set2.start();
        set1.start();
        // Only the result layout's visibility is changed here; the scan layout is left to the
        // animator.
        this.resultLayout.setVisibility(VISIBLE);
    }

    public void setProgressNum(int num) {
        // The number is written as decimal text, so 7 becomes "7".
        progressNumText.setText(String.valueOf(num));
    }

    public void setProgressNumColor(@ColorInt int color) {
        progressNumText.setTextColor(color);
    }
}
