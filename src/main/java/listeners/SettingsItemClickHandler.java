/*
 * One class serves two kinds of callback, with type choosing the target it casts to. A finished
 * push token lookup fills the misc info screen's token row. A row click on the permissions screen
 * opens the matching system settings page. Each path casts target to its own screen, so the type
 * must match the target passed in.
 */
package listeners;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.storage.StorageManager;
import android.provider.Settings;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.permission.guide.AdHelper;
import app.torvetor.ThinkItemView;
import clean.lib.main.ui.activity.developer.MiscInfoDebugActivity;

/**
 * Callbacks of the developer screens; type picks the screen. Type 0 shows the push token that
 * the misc info screen asked for; type 8 opens the settings page of a row of the permissions
 * screen.
 */
public final class SettingsItemClickHandler implements OnCompleteListener, ThinkItemView.OnItemClickListener {
    public final Object target;
    public final int type;

    public SettingsItemClickHandler(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onComplete(Task task) {
        MiscInfoDebugActivity activity = (MiscInfoDebugActivity) target;
        // A failed lookup leaves the row empty; its tap then says the token is not found.
        if (task.isSuccessful()) {
            activity.pushInstanceToken = (String) task.getResult();
            activity.pushInstanceTokenItem.setValue(activity.pushInstanceToken);
        }
    }

    @Override
    public void onItemClick(int position, int id) {
        Activity activity = (Activity) target;
        // "package:" plus this app's package name is the data URI that the overlay and battery
        // pages use to open on this app.
        Uri packageUri = Uri.parse("package:" + activity.getPackageName());
        try {
            switch (id) {
                case 105:
                    activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri));
                    break;
                case 106:
                    // Usage access gets no package URI, so it opens the system list of apps rather
                    // than this app's own page.
                    activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
                    break;
                case 107:
                    AdHelper.startSettingsActivity(activity, 0, true);
                    break;
                case 108:
                    AdHelper.openNotificationSettings(activity);
                    break;
                case 109:
                    AdHelper.requestAllFilesAccess(activity, 0, true);
                    break;
                case 110:
                    // The screen reports the result of request 101.
                    activity.startActivityForResult(new Intent(StorageManager.ACTION_CLEAR_APP_CACHE), 101);
                    break;
                case 111:
                    // The screen reports the exemption state when request 102 comes back.
                    activity.startActivityForResult(new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, packageUri), 102);
                    break;
                // Row ids outside 105 to 111 do nothing, and the row's position is never used.
                default:
                    break;
            }
        } catch (ActivityNotFoundException e) {
            // A device without the page throws ActivityNotFoundException. It is logged with the
            // row id instead of ending the app.
            AdHelper.logger.error("No settings page for row " + id, e);
        }
    }
}
