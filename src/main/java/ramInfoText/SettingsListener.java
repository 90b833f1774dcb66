/*
 * Title-bar menu handler of a clip's content screen. A tap starts the clipboard manager settings
 * screen on top of it, using the content activity as context. The content screen stays open
 * underneath.
 */
package ramInfoText;

import android.content.Intent;
import android.view.View;

import clean.lib.clipboardmanager.ui.activity.ClipboardManagerContentActivity;
import clean.lib.clipboardmanager.ui.activity.ClipboardManagerSettingsActivity;

import com.welvelix.common.ui.view.TitleBar;

/**
 * The settings menu of a clip's screen opens the clipboard manager settings.
 */
public final class SettingsListener implements TitleBar.MenuItemClickListener {
    public final ClipboardManagerContentActivity activity;

    public SettingsListener(ClipboardManagerContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(View view) {
        activity.startActivity(new Intent(activity, ClipboardManagerSettingsActivity.class));
    }
}
