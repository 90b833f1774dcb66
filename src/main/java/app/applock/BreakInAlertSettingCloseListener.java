/*
 * Click listener that finishes the break-in alert settings activity it was built with, closing
 * that screen.
 */
package app.applock;

import android.view.View;

import clean.lib.applock.ui.activity.BreakInAlertSettingActivity;

public final class BreakInAlertSettingCloseListener implements View.OnClickListener {

    public final BreakInAlertSettingActivity activity;

    public BreakInAlertSettingCloseListener(BreakInAlertSettingActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
