/*
 * Restarts a CleanPrimaryButton's animation: when an animator ends, this posts the button's own
 * startAnimationTask back onto it after a two-second pause.
 */
package app.storage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import fileexplorer.ui.CleanPrimaryButton;

public final class ButtonRestartListener extends AnimatorListenerAdapter {
    public final CleanPrimaryButton button;

    public ButtonRestartListener(CleanPrimaryButton cleanPrimaryButton) {
        this.button = cleanPrimaryButton;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        CleanPrimaryButton cleanPrimaryButton = this.button;
        // The Runnable is posted on the button view itself, so it runs on the UI thread two
        // seconds (2000 ms) after the animation finishes.
        cleanPrimaryButton.postDelayed(cleanPrimaryButton.startAnimationTask, 2000L);
    }
}
