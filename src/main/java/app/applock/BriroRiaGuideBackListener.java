/*
 * Back button for the guide screen. A press while the translation view is showing only hides it; a
 * press while it is hidden finishes the activity.
 */
package app.applock;

import android.view.View;

import clean.lib.applock.ui.activity.BriroRiaGuideActivity;
import clean.lib.common.ui.view.TranslationView;

public final class BriroRiaGuideBackListener implements View.OnClickListener {
    public final BriroRiaGuideActivity activity;

    public BriroRiaGuideBackListener(BriroRiaGuideActivity briroRiaGuideActivity) {
        this.activity = briroRiaGuideActivity;
    }

    @Override
    public final void onClick(View view) {
        BriroRiaGuideActivity briroRiaGuideActivity = this.activity;
        TranslationView translationView = briroRiaGuideActivity.translationView;
        // Reads the view's isShown field, which the start listener sets to true when it starts the
        // show animation.
        if (translationView.isShown) {
            translationView.hide();
        } else {
            briroRiaGuideActivity.finish();
        }
    }
}
