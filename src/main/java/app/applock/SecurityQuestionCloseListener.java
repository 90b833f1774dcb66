/*
 * Finishes the security question activity when its close button is tapped; this listener saves and
 * checks nothing before finishing.
 */
package app.applock;

import android.view.View;

import clean.lib.applock.ui.activity.SecurityQuestionActivity;

public final class SecurityQuestionCloseListener implements View.OnClickListener {
    public final SecurityQuestionActivity activity;

    public SecurityQuestionCloseListener(SecurityQuestionActivity securityQuestionActivity) {
        this.activity = securityQuestionActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
