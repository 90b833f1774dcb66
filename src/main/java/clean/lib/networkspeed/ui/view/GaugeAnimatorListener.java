/*
 * When a gauge animation ends, this listener finalizes the gauge. If a gauge listener is attached,
 * it then calls the activity presenter's showLoadMore and then hideLoadMore.
 */
package clean.lib.networkspeed.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import gauge.GaugeCallback;

public final class GaugeAnimatorListener extends AnimatorListenerAdapter {
    public final GaugeView mGaugeView;

    public GaugeAnimatorListener(GaugeView gaugeView) {
        this.mGaugeView = gaugeView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        GaugeView.finishAnimation(this.mGaugeView);
        GaugeView.GaugeListener listener = this.mGaugeView.gaugeListener;
        if (listener != null) {
            ((GaugeCallback) listener).activity.presenterDelegate.getPresenter().showLoadMore();
            ((GaugeCallback) listener).activity.presenterDelegate.getPresenter().hideLoadMore();
        }
    }
}
