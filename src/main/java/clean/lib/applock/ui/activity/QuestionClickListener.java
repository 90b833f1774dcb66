/*
 * Opens a new ChooseQuestionDialogFragment over the given SecurityQuestionActivity each time the
 * clicked view is tapped.
 */
package clean.lib.applock.ui.activity;

import android.view.View;

public final class QuestionClickListener implements View.OnClickListener {
    public final SecurityQuestionActivity activity;

    public QuestionClickListener(SecurityQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SecurityQuestionActivity.ChooseQuestionDialogFragment fragment = new SecurityQuestionActivity.ChooseQuestionDialogFragment();
        fragment.showSafely(this.activity, "ChooseQuestionsDialogFragment");
    }
}
