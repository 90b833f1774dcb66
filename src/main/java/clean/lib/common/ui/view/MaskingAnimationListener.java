/*
 * Listens on an animator tied to a MaskingView: its start kicks off the view's revealAnimator, and
 * its end marks the view finished after flagging cleanFinished on the activity of the listener
 * held by the callback, which is cast to JunkCleaningView.
 */
package clean.lib.common.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.dispatch.JunkCleaningListener;
import clean.lib.mireria.ui.view.JunkCleaningView;

public final class MaskingAnimationListener extends AnimatorListenerAdapter {
    public final MaskingView view;

    public MaskingAnimationListener(MaskingView view) {
        this.view = view;
    }


    @Override
    public final void onAnimationEnd(Animator paramAnimator) {
        final MaskingView pointView = view;
        MaskingView.MaskingCallback maskingCallback = pointView.callback;
        if (maskingCallback != null) {
            JunkCleaningView.CleaningListener listener = ((JunkCleaningView) maskingCallback).listener;
            if (listener != null) {
                ((JunkCleaningListener) listener).activity.cleanFinished = true;
            }
        }
        // Set after the callback handling so the next draw covers the whole view.
        pointView.finished = true;
    }

    @Override
    public final void onAnimationStart(Animator paramAnimator) {
        view.revealAnimator.start();
    }
}
