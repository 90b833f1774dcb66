/*
 * Builds one circular scan indicator from an inflated 50 dp square layout and keeps its child
 * views in final fields, so callers can drive them directly. startScanning shows the progress area
 * and the ring, then spins the ring with one animator that is built lazily and loops forever.
 * stopScanning hides the ring, dims the icon and cancels that same animator. setNumber writes a
 * count and flips the scan face out while the result face flips in. The progress methods only
 * change that label's text and color.
 */
package clean.lib.antivirus.ui.view;

import app.util.DensityUtils;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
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

public class ItemScanView extends LinearLayout {

    public final Context context;
    public final RelativeLayout scanLayout;
    public final RelativeLayout resultLayout;
    public final ImageView iconView;
    public final ImageView circleView;
    public final FrameLayout progressLayout;
    public final TextView progressNumText;
    public final TextView numberText;
    /**
     * Milliseconds per sweep of the ring, so the ring turns about once per second.
     */
    public final long animationDuration = 1000;
    /**
     * Built on the first startScanning call and reused after that, so repeated start and stop
     * cycles share one animator instead of creating new ones.
     */
    public ObjectAnimator rotationAnimator;

    public ItemScanView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        // Inflated with no parent, so the size comes from the explicit 50 dp square given to
        // addView. The findViewById lookups below find these children only because addView runs
        // first.
        RelativeLayout view = (RelativeLayout) View.inflate(context, R.layout.view_item_scan, null);
        int size = DensityUtils.dpToPx(50f);
        addView(view, new LayoutParams(size, size));

        circleView = findViewById(R.id.iv_circle);
        iconView = findViewById(R.id.iv_icon);
        scanLayout = findViewById(R.id.rl_scan);
        resultLayout = findViewById(R.id.rl_result);
        numberText = findViewById(R.id.tv_num);
        progressLayout = findViewById(R.id.fl_progress);
        progressNumText = findViewById(R.id.tv_progress_num);
    }

    public final void stopScanning() {
        circleView.setVisibility(View.GONE);
        iconView.setAlpha(0.4f);
        // The null check covers a stop that arrives before any start. Cancelling ends the infinite
        // repeat.
        if (rotationAnimator != null && rotationAnimator.isStarted()) {
            rotationAnimator.cancel();
        }
    }

    /**
     * 开始扫描
     */
    public final void startScanning() {
        progressLayout.setVisibility(VISIBLE);
        circleView.setVisibility(View.VISIBLE);
        iconView.setAlpha(1f);
        if (rotationAnimator == null) {
            // Sweeps from 0 to 359 degrees with linear timing and then restarts at 0, repeating
            // without end.
            rotationAnimator = ObjectAnimator.ofFloat(circleView, View.ROTATION, 0, 359);
            rotationAnimator.setDuration(animationDuration);
            rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotationAnimator.setInterpolator(new LinearInterpolator());
        }

        // The isStarted guard keeps a second startScanning call from resetting a spin that is
        // already running.
        if (rotationAnimator != null && !rotationAnimator.isStarted()) {
            rotationAnimator.start();
        }
    }

    @Deprecated
    public void setNumber(int number) {
        numberText.setText(String.valueOf(number));

        AnimatorSet animatorIn = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.anim.flip_anim_in);
        AnimatorSet animatorOut = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.anim.flip_anim_out);

        // The distance grows with screen density; at a density of 3 it is 4800. It is set on both
        // faces before the flip so they rotate as seen from the same depth.
        float scale = getResources().getDisplayMetrics().density;
        float cameraDistance = scale * 1600;
        scanLayout.setCameraDistance(cameraDistance);
        resultLayout.setCameraDistance(cameraDistance);
        animatorOut.setTarget(scanLayout);
        animatorIn.setTarget(resultLayout);
        animatorOut.start();
        animatorIn.start();
        resultLayout.setVisibility(VISIBLE);
    }

    /**
     * 设置进度数字
     */
    public void setProgressNum(int progress) {
        progressNumText.setText(String.valueOf(progress));
    }

    public void setProgressNumColor(@ColorInt int color) {
        progressNumText.setTextColor(color);
    }
}
