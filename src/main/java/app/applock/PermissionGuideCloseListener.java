/*
 * Click listener that finishes the break-in alert permission guide activity, closing that screen.
 */
package app.applock;

import android.view.View;

import clean.lib.applock.ui.activity.BreakInAlertPermissionGuideActivity;

public final class PermissionGuideCloseListener  implements View.OnClickListener {

    public final BreakInAlertPermissionGuideActivity activity;

    public PermissionGuideCloseListener(BreakInAlertPermissionGuideActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
