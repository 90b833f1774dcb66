/*
 * Toggles the guide's translation view from its start button. It starts the first animator when
 * the view is idle and hides the view otherwise.
 */
package app.applock;

import android.animation.ObjectAnimator;
import android.view.View;

import clean.lib.applock.ui.activity.BriroRiaGuideActivity;
import clean.lib.common.ui.view.TranslationView;

public final class BriroRiaGuideStartListener implements View.OnClickListener {
    public final BriroRiaGuideActivity activity;

    public BriroRiaGuideStartListener(BriroRiaGuideActivity briroRiaGuideActivity) {
        this.activity = briroRiaGuideActivity;
    }

    @Override
    public final void onClick(View view) {
        TranslationView translationView = this.activity.translationView;
        // Only state -1 starts the show sequence. Any other state, including the 0 set here, makes
        // the next tap hide the view instead.
        if (translationView.animationState == -1) {
            translationView.isShown = true;
            translationView.animationState = 0;
            ((ObjectAnimator) translationView.animators.get(0)).start();
            return;
        }
        translationView.hide();
    }
}
