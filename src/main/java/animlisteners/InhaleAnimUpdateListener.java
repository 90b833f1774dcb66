/*
 * Passes each animated value to the view's second progress and starts the view's first inhale
 * animator once the value reaches its end.
 */
package animlisteners;

import android.animation.ValueAnimator;

import clean.lib.securebrowser.ui.view.ExitInhaleAnimView;

/**
 * Drives the second half of the browser's exit inhale animation. When it reaches 100 the first
 * half's animator is started, so the two halves play one after the other.
 */
public final class InhaleAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ExitInhaleAnimView view;
    public final int kind;

    public InhaleAnimUpdateListener(ExitInhaleAnimView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast assumes a float animator, such as one built with ValueAnimator.ofFloat; an int
        // animator would throw ClassCastException here.
        float value = (float) animation.getAnimatedValue();
        view.setProgress2(value);
        // The exact comparison relies on the animator's final frame giving exactly 100. The null
        // check skips the chaining when no first animator has been set.
        if (value == 100.0f && view.firstInhaleAnimator != null) {
            view.firstInhaleAnimator.start();
        }
    }
}
