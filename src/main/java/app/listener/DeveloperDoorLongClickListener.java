/*
 * A long press on the about screen opens a hidden developer screen. It opens at once only if the
 * developer_door_opened preference is already true. Otherwise it shows a confirmation dialog
 * fragment, and this code leaves setting that flag to other code.
 */
package app.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.safedk.android.utils.Logger;

import app.main.AppPrefs;
import app.core.PrefsStore;

import fileexplorer.activity.AboutActivity;
import fileexplorer.ui.dev.DeveloperActivity;

public final class DeveloperDoorLongClickListener implements View.OnLongClickListener {

    public final AboutActivity activity;

    public DeveloperDoorLongClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        Context applicationContext = activity.getApplicationContext();
        PrefsStore prefsStore = AppPrefs.mainPrefs;
        // Defaults to false, so on a fresh install the first long press always shows the dialog.
        final boolean developerDoorAlreadyOpened =
                prefsStore.getBoolean(applicationContext, "developer_door_opened", false);

        if (developerDoorAlreadyOpened) {
            Intent intent = new Intent(activity, DeveloperActivity.class);
            startActivityLogged(activity, intent);
        } else {
            AboutActivity.EditTextDialogFragment fragment = new AboutActivity.EditTextDialogFragment();
            fragment.show(activity.getSupportFragmentManager(), "developerPanelConfirmDialog");
        }
        // Returning true consumes the long press, so no normal click follows it.
        return true;
    }

    /**
     * Logs the call through the imported Logger, then starts the activity. A null intent is
     * skipped rather than passed to startActivity.
     */
    public static void startActivityLogged(AboutActivity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lfileexplorer/activity/AboutActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
