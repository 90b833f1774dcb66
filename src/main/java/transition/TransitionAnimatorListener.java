/*
 * An animator listener that holds the result fragment and swaps the visibility of its views when
 * the transition animation ends.
 */
package transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import taskresult.TaskResultFragment;

/**
 * Ends the result screen's opening transition: the moving icon and message have reached the real
 * ones, which are shown in their place.
 */
public final class TransitionAnimatorListener extends AnimatorListenerAdapter {
    public final TaskResultFragment fragment;

    public TransitionAnimatorListener(TaskResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android also calls onAnimationEnd after cancel(), so the real views appear either way.
        // The moving copies become INVISIBLE, not GONE, so they keep their layout space and
        // nothing shifts.
        fragment.resultIcon.setVisibility(View.VISIBLE);
        fragment.resultMessage.setVisibility(View.VISIBLE);
        fragment.transitionOkIcon.setVisibility(View.INVISIBLE);
        fragment.transitionResultMessage.setVisibility(View.INVISIBLE);
    }
}
