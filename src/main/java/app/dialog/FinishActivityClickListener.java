/*
 * Closes the NotificationSettingActivity it was built with on any click, whatever view was
 * clicked, so one instance can serve several views.
 */
package app.dialog;

import android.view.View;

import clean.lib.main.ui.activity.NotificationSettingActivity;

public final class FinishActivityClickListener implements View.OnClickListener {
    public final NotificationSettingActivity activity;

    public FinishActivityClickListener(NotificationSettingActivity notificationSettingActivity) {
        this.activity = notificationSettingActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
