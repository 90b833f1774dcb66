/*
 * Opens the antivirus settings from the title bar's menu item, using the scan activity as the
 * context.
 */
package antivirusui;

import android.content.Intent;
import android.view.View;

import clean.lib.antivirus.ui.activity.AntivirusMainActivity;
import clean.lib.antivirus.ui.activity.AntivirusSettingsActivity;

import com.welvelix.common.ui.view.TitleBar;

/**
 * The settings item of the antivirus scan screen's title bar: opens the antivirus settings.
 */
public final class ButtonClickListener implements TitleBar.MenuItemClickListener {
    public final AntivirusMainActivity activity;

    public ButtonClickListener(AntivirusMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMenuItemClick(View view) {
        // The clicked view is ignored. The explicit intent puts the settings above the scan screen
        // in the same task, so going back returns to the scan.
        activity.startActivity(new Intent(activity, AntivirusSettingsActivity.class));
    }
}
