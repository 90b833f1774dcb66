/*
 * Animator listener that does nothing when an animation ends.
 */
package app.taskcomplete;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class EmptyAnimatorListener extends AnimatorListenerAdapter {

    @Override
    public void onAnimationEnd(Animator animation) {

    }
}
