/*
 * Dispatches a view click to one of several handlers chosen by an integer action code fixed at
 * construction. Each code expects a particular pair of target and payload types, which onClick
 * casts back, so a mismatched pair throws ClassCastException when the click happens. Code 0 opens
 * the system app-details settings page for a package, 1 hands a whitelist item to the presenter, 2
 * calls hide on an AppItemHolder, 3 forwards a menu item to the main activity, and any other code
 * copies a hash string to the clipboard.
 */
package app.renlalin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import analytics.Analytics;
import app.core.CrashReporter;
import app.signature.PackageKey;
import app.titlebar.AppItemHolder;
import app.util.DeviceUtils;
import clean.lib.wifisecurity.ui.activity.ScanModels.WhiteListItem;
import clean.lib.wifisecurity.ui.activity.WifiSecurityWhiteListContract.WhiteListPresenter;

import clean.lib.wifisecurity.ui.activity.WifiSecurityWhiteListActivity;

import fileexplorer.activity.MainActivity;
import fileexplorer.filemanager.ds.R;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Fixed for each listener; onClick reads it once per click to decide how target and payload
     * are cast.
     */
    public final int action;
    /**
     * The object acted on, which is a view holder or an activity depending on the action.
     */
    public final Object target;
    /**
     * The data for that action, such as a PackageKey, WhiteListItem, View, MenuItem or String.
     */
    public final Object payload;

    public ActionClickListener(int action, Object target, Object payload) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        final int action = this.action;
        final Object payload = this.payload;
        final Object target = this.target;
        switch (action) {
            case 0: {
                final RecentAppFragment.AppViewHolder holder = (RecentAppFragment.AppViewHolder)target;
                final PackageKey item = (PackageKey)payload;
                Fragment fragment = holder.owner;
                // A detached fragment has no activity, so the click is ignored rather than
                // starting an activity from it.
                if (fragment.getActivity() != null) {
                    // The ad manager records a background time before the settings screen is
                    // started.
                    com.velvotra.core.AdManager.getInstance();
                    com.velvotra.core.AdManager.recordBackgroundTime();

                    // The package: URI built from the item's package name makes the settings
                    // screen open on that one app.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", item.packageName, null));
                    intent.addCategory(Intent.CATEGORY_DEFAULT);

                    // Starting the settings screen can throw when no activity handles the intent;
                    // the exception is reported to the crash reporter instead of escaping the
                    // click handler.
                    try {
                        fragment.startActivity(intent);
                    } catch (Exception e) {
                        CrashReporter.getInstance().recordError(e);
                    }
                }
                return;
            }
            // Action 1 removes the WhiteListItem through the presenter, which must be a
            // WhiteListPresenter.
            case 1: {
                final WifiSecurityWhiteListActivity.WhiteListWifiViewHolder holder = (WifiSecurityWhiteListActivity.WhiteListWifiViewHolder)target;
                final WhiteListItem item = (WhiteListItem)payload;
                WhiteListPresenter adapter = (WhiteListPresenter)holder.owner.presenterDelegate.getPresenter();
                adapter.postTask(item);
                return;
            }
            // Action 2: a tap on the dimmed placeholder hides the sheet, animated.
            case 2: {
                final AppItemHolder holder = (AppItemHolder)target;
                final View view1 = (View)payload;
                holder.hide(view1, true);
                return;
            }
            case 3: {
                final MainActivity activity = (MainActivity)target;
                final MenuItem item = (MenuItem)payload;
                activity.onOptionsItemSelected(item);
                return;
            }
            // Any action other than 0 to 3 lands here, so the target must be an Activity and the
            // payload a String.
            default: {
                final Activity activity = (Activity)target;
                final String sha1 = (String)payload;
                DeviceUtils.copyToClipboard(activity, "ant://sha1", sha1);
                Toast.makeText(activity, R.string.copy_succeed, Toast.LENGTH_LONG).show();
                Analytics.getInstance().logEvent("ACT_CopySha1", null);
                return;
            }
        }
    }
}
