/*
 * Click handler that only logs an analytics event when the bind-notification dialog's negative
 * button is pressed.
 */
package clean.lib.common.ui.activity;

import analytics.Analytics;

import android.content.DialogInterface;

public final class BindNotificationCancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Analytics.getInstance().logEvent("click_bind_notification_cancelled", null);
    }
}
