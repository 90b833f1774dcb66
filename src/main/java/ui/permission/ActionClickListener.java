/*
 * Handles two unrelated click actions, chosen by kind. Kind 0 opens one of six Android
 * special-access settings screens for a SpecialAccessItem row. Any other kind flips the
 * show-hidden-files setting for a RootsFragment. owner and context are kept as plain Objects and
 * cast inside onClick to the types each branch expects, so the constructor caller must pass the
 * matching pair or the cast throws at click time. Both branches log an Analytics event, and
 * settings screens are opened through startActivitySafely so a device without the screen does not
 * crash.
 */
package ui.permission;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.torvetor.ThinkToggleButton;

import fileexplorer.activity.MainActivity;

import model.SpecialAccessItem;

import analytics.Analytics;

import app.explorer.network.RootsFragment;
import app.manager.DocumentCache;

import permission.ui.fragment.PermissionManagerSpecialAccessFragment;

import java.util.HashMap;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 means a special-access row, and every other value means the
     * hidden-files toggle.
     */
    public final int kind;
    /**
     * A SpecialAccessAdapter when kind is 0, otherwise a RootsFragment whose toggle and activity
     * are used.
     */
    public final Object owner;
    /**
     * A SpecialAccessItem when kind is 0, otherwise a Context used to open the preferences file.
     */
    public final Object context;

    public ActionClickListener(int kind, Object owner, Object context) {
        this.kind = kind;
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                SpecialAccessAdapter adapter = (SpecialAccessAdapter) owner;
                SpecialAccessItem item = (SpecialAccessItem) this.context;
                // The item's action, not the row position, picks the settings screen; action
                // values outside 0 to 5 match no case, and the click then does nothing.
                int itemId = item.action;
                // The adapter's host must be an nvJULBLc_2 whose gFLPeaTM holds the
                // PermissionManagerSpecialAccessFragment, or the cast throws.
                Fragment fragment = (PermissionManagerSpecialAccessFragment) adapter.host.gFLPeaTM;
                int defaultMode = PermissionManagerSpecialAccessFragment.defaultMode;
                FragmentActivity activity = fragment.getActivity();
                // A fragment that is not attached to an activity returns null here, and the click
                // is then dropped without logging anything.
                if (activity != null) {

                    // Each case logs CLK_PM_SpecialAccess with a to value naming the screen and
                    // then opens that screen; for example, action 3 logs to=NotificationAccess and
                    // starts the notification listener settings intent.
                    switch (itemId) {
                        case 0:
                            Analytics analyticsInstance = Analytics.getInstance();
                            HashMap<String, String> params = new HashMap<>();
                            params.put("to", "DisplayOnTop");
                            analyticsInstance.logEvent("CLK_PM_SpecialAccess", params);
                            startActivitySafely(activity, new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION"));
                            break;
                        case 1:
                            analyticsInstance = Analytics.getInstance();
                            params = new HashMap<>();
                            params.put("to", "DoNotDisturb");
                            analyticsInstance.logEvent("CLK_PM_SpecialAccess", params);
                            startActivitySafely(activity, new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS"));
                            break;
                        case 2:
                            analyticsInstance = Analytics.getInstance();
                            params = new HashMap<>();
                            params.put("to", "ChangeSystemSettings");
                            analyticsInstance.logEvent("CLK_PM_SpecialAccess", params);
                            startActivitySafely(activity, new Intent("android.settings.action.MANAGE_WRITE_SETTINGS"));
                            break;
                        case 3:
                            analyticsInstance = Analytics.getInstance();
                            params = new HashMap<>();
                            params.put("to", "NotificationAccess");
                            analyticsInstance.logEvent("CLK_PM_SpecialAccess", params);
                            startActivitySafely(activity, new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                            break;
                        case 4:
                            analyticsInstance = Analytics.getInstance();
                            params = new HashMap<>();
                            params.put("to", "OptimizeBatteryUsage");
                            analyticsInstance.logEvent("CLK_PM_SpecialAccess", params);
                            startActivitySafely(activity, new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"));
                            break;
                        case 5:
                            analyticsInstance = Analytics.getInstance();
                            params = new HashMap<>();
                            params.put("to", "UsageDataAccess");
                            analyticsInstance.logEvent("CLK_PM_SpecialAccess", params);
                            startActivitySafely(activity, new Intent("android.settings.USAGE_ACCESS_SETTINGS"));
                            break;
                    }
                }
                break;
            }
            // Any kind other than 0 lands here, so a new kind needs its own case above this one.
            default: {
                RootsFragment rootsFragment = (RootsFragment) owner;
                Context context = (Context) this.context;
                ThinkToggleButton button = rootsFragment.hiddenFolderToggle;
                // The branch taken decides the stored value: when the button is on, fileHidden
                // becomes false, otherwise true. The opposite event name is logged.
                if (button.checked) {
                    button.turnOff(false);
                    // Mode 0 is Context.MODE_PRIVATE; both branches write the same file name and
                    // fileHidden key, so the setting always lands in one place.
                    SharedPreferences sharedPreferences = context.getSharedPreferences("file.explorer.manager.clean.ant_preferences", 0);
                    SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
                    // apply() updates the in-memory preferences at once and writes them to disk in
                    // the background, so later reads from these preferences see the new value.
                    if (editor != null) { editor.putBoolean("fileHidden", false); editor.apply(); }
                    Analytics.getInstance().logEvent("ACT_DisableShowHiddenFiles", null);
                } else {
                    button.turnOn(false);
                    SharedPreferences sharedPreferences = context.getSharedPreferences("file.explorer.manager.clean.ant_preferences", 0);
                    SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
                    if (editor != null) { editor.putBoolean("fileHidden", true); editor.apply(); }
                    Analytics.getInstance().logEvent("ACT_EnableShowHiddenFiles", null);
                }
                // The cache is cleared after the new value is stored and before the reload is
                // requested; the reload only happens when the fragment's activity is a
                // MainActivity, and otherwise nothing is refreshed from here.
                DocumentCache.getInstance().clearCache();
                if (rootsFragment.getActivity() instanceof MainActivity) {
                    ((MainActivity) rootsFragment.getActivity()).reloadDirectory();
                }
                break;
            }
        }
    }

    /**
     * A null intent returns quietly. An intent no activity can handle is ignored and nothing
     * is opened.
     */
    public static void startActivitySafely(Activity activity, Intent intent) {
        // A debug line is logged on every call, before the null check, so a null intent still
        // produces it.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        try {
            // Only ActivityNotFoundException is caught; any other exception from startActivity
            // reaches the caller.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No activity on this device handles the intent, so there is nothing to open.
        }
    }
}
