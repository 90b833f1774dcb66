/*
 * When the landing animation ends, posts a runnable on the activity's main handler to run 500 ms
 * later, instead of acting at once.
 */
package app.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.ironsource.JYvrFapo_2;

import fileexplorer.activity.LandingActivity;

public final class LandingAnimatorListener extends AnimatorListenerAdapter {

    public final LandingActivity activity;

    public LandingAnimatorListener(LandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        activity.mainHandler.postDelayed(new JYvrFapo_2(this, 17), 500);
    }
}
