/*
 * Opens BreakInAlertSettingActivity when the settings item in the title bar of
 * BreakInAlertsAfterUnlockActivity is tapped. The new screen is started from that activity, and
 * the tapped view is not looked at.
 */
package app.applock;

import android.content.Intent;
import android.view.View;

import clean.lib.applock.ui.activity.BreakInAlertSettingActivity;
import clean.lib.applock.ui.activity.BreakInAlertsAfterUnlockActivity;

import com.welvelix.common.ui.view.TitleBar;

/**
 * The settings item of the alerts shown after an unlock: opens the break-in alert settings.
 */
public final class SettingsMenuClickListener implements TitleBar.MenuItemClickListener {
    public final BreakInAlertsAfterUnlockActivity activity;

    public SettingsMenuClickListener(BreakInAlertsAfterUnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMenuItemClick(View view) {
        activity.startActivity(new Intent(activity, BreakInAlertSettingActivity.class));
    }
}
