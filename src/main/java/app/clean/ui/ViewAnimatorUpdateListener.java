/*
 * Dispatches ValueAnimator frames to one of four targets, chosen by kind at construction: a
 * percentage status text, a dot progress view that reveals three icons once past 60, an exit
 * inhale view that brings up the browser's exit-complete layout when it reaches 100, and a loading
 * bar scaled on both axes. The target's real type must match kind, and the animator's value type
 * must match each branch's cast.
 */
package app.clean.ui;

import android.animation.ValueAnimator;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import app.browser.ui.ExitAnimListener;

import clean.lib.antivirus.ui.activity.VirusPatternUpdateActivity;
import clean.lib.mireria.ui.view.DotProgress;
import clean.lib.mireria.ui.view.JunkCleaningView;
import clean.lib.mireria.ui.view.JunkProcessView;
import clean.lib.main.ui.view.TaskCompleteAnimView;
import clean.lib.securebrowser.ui.activity.WebBrowserActivity;
import clean.lib.securebrowser.ui.view.ExitInhaleAnimView;

import com.welvelix.common.ui.view.LoadingProgressBar;

import fileexplorer.filemanager.ds.R;

public final class ViewAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final KeyEvent.Callback target;
    public final int kind;

    public ViewAnimatorUpdateListener(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 0 -> {
                var activity = (VirusPatternUpdateActivity) target;
                // This branch needs Integer values, as ofInt produces, which are formatted through
                // a percentage string resource.
                int value = (int) animation.getAnimatedValue();
                activity.statusText.setText(activity.getString(R.string.th_percentage_text, value));
            }
            case 1 -> {
                var dotProgress = (DotProgress) target;
                // While the view's own animating flag is set, frames leave percent unchanged, but
                // the threshold check below still runs.
                if (!dotProgress.animating) {
                    dotProgress.percent = (int) animation.getAnimatedValue();
                    dotProgress.invalidate();
                }
                // The started flag makes the reveal happen only once: if percent stays at 61 over
                // several frames, only the first frame sets started and starts the animations. A
                // null callBack skips the reveal and leaves started false, so the reveal can still
                // fire on a later frame.
                if (dotProgress.percent > 60 && !dotProgress.started &&
                        dotProgress.callBack != null) {
                    dotProgress.started = true;
                    // callBack must be a JunkCleaningView, or this cast throws.
                    JunkProcessView processView =
                            ((JunkCleaningView) dotProgress.callBack).processView;
                    // One loaded animation is started on all three icons, and each icon is then
                    // made visible.
                    Animation scaleIn = AnimationUtils.loadAnimation(processView.getContext(),
                            R.anim.scale_in);
                    processView.osIcon.startAnimation(scaleIn);
                    processView.trashIcon.startAnimation(scaleIn);
                    processView.cpuIcon.startAnimation(scaleIn);
                    processView.osIcon.setVisibility(View.VISIBLE);
                    processView.trashIcon.setVisibility(View.VISIBLE);
                    processView.cpuIcon.setVisibility(View.VISIBLE);
                }
            }
            case 2 -> {
                var animView = (ExitInhaleAnimView) target;
                float value = (float) animation.getAnimatedValue();
                animView.setProgress1(value);
                // Exact float equality is used, so this runs only on a frame whose value is
                // exactly 100.0f, such as the end frame of an animation from 0 to 100.
                if (value == 100.0f) {
                    // Zeroing both paints' alpha hides the inhale drawing before the completion
                    // view and layout appear.
                    animView.bitmapPaint.setAlpha(0);
                    animView.fillPaint.setAlpha(0);
                    var listener = (ExitAnimListener) animView.listener;
                    WebBrowserActivity activity = (WebBrowserActivity) listener.activity;
                    TaskCompleteAnimView completeView = (TaskCompleteAnimView) listener.completeView;
                    TextView firstText = (TextView) listener.firstText;
                    TextView secondText = (TextView) listener.secondText;
                    completeView.startAnimation();
                    activity.exitCompleteLayout.setVisibility(View.VISIBLE);
                    // A task built from the two text views is posted to the activity's handler and
                    // runs 500 ms later.
                    activity.handler.postDelayed(
                            new androidx.work.impl.constraints.trackers.nvJULBLc_2(4, firstText, secondText), 500L);
                }
            }
            default -> {
                var progressBar = (LoadingProgressBar) target;
                var value = (float) animation.getAnimatedValue();
                // Both axes get the same value, so the bar scales uniformly, and 1.0 is full size.
                progressBar.setScaleX(value);
                progressBar.setScaleY(value);
            }
        }
    }
}
