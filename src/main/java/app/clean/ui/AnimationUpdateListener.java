/*
 * Copies each animation frame's Float value onto one of three targets chosen by an integer fixed
 * at construction. Type 0 scales an icon on the virus pattern update screen. Type 1 redraws a
 * circle view, and any other type sets a gauge's current value. The animator must produce Float
 * values, or the casts throw ClassCastException.
 */
package app.clean.ui;

import android.animation.ValueAnimator;

import app.taskcomplete.CircleView;

import clean.lib.antivirus.ui.activity.VirusPatternUpdateActivity;
import clean.lib.networkspeed.ui.view.GaugeView;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    /**
     * Only 0 and 1 are tested; every other value treats target as a GaugeView.
     */
    public final int type;

    public AnimationUpdateListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                VirusPatternUpdateActivity virusPatternUpdateActivity = (VirusPatternUpdateActivity) obj;
                float floatValue = ((Float) animation.getAnimatedValue()).floatValue();
                // Both axes get the same value, so the icon keeps its proportions as it grows or
                // shrinks.
                virusPatternUpdateActivity.okIcon.setScaleX(floatValue);
                virusPatternUpdateActivity.okIcon.setScaleY(floatValue);
                return;
            case 1:
                CircleView circleView = (CircleView) obj;
                int i2 = CircleView.INITIAL_VALUE;
                circleView.getClass();
                ((Float) animation.getAnimatedValue()).floatValue();
                circleView.invalidate();
                return;
            default:
                GaugeView gaugeView = (GaugeView) obj;
                int i3 = GaugeView.DEFAULT_VALUE;
                gaugeView.getClass();
                gaugeView.currentValue = (Float) animation.getAnimatedValue();
                // postInvalidate queues a redraw and, unlike invalidate, may be called off the UI
                // thread.
                gaugeView.postInvalidate();
                return;
        }
    }
}
