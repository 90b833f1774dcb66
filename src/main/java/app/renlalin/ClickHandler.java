/*
 * Routes clicks from several screens through one listener. The action code picks a branch, and the
 * two arguments carry that branch's target objects, which are cast back to their expected types on
 * each click. The branches open an app's system details page, submit a Wi-Fi whitelist choice, act
 * on an update dialog, relay a popup or bottom-bar menu choice, or copy a hash to the clipboard.
 * Screens are started through two static helpers that log the call and skip null intents.
 */
package app.renlalin;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import analytics.Analytics;
import app.dialog.lifecycle.ThinkActivity;
import app.signature.SignatureKey;
import app.update.UpdateController;
import app.update.UpdateDialogFragment;
import app.update.UpdateRequest;
import app.widgets.ActionPopup;
import app.widgets.MarketHelper;
import app.lock.action.ActionType;
import app.util.DeviceUtils;
import app.explorer.network.AdFragment;
import app.core.Logger2;
import app.core.CrashReporter;
import app.update.gp.AppUpdateManagerFactory;
import clean.lib.wifisecurity.ui.activity.ScanModels.WhiteListItem;
import app.clean.ui.StringFormatter;
import app.ui.callbacks.DispatchingCallback;
import updatecheck.UpdateInfoSuccessListener;

import clean.lib.wifisecurity.ui.activity.WifiSecurityWhiteListActivity;

import com.velvotra.core.AdManager;
import com.google.android.gms.tasks.Task;
import com.safedk.android.utils.Logger;
import com.welvelix.common.appupdate.UpdateByGPController;
import com.welvelix.common.appupdate.model.LatestVersionInfo;

import fileexplorer.filemanager.ds.R;
import fileexplorer.ui.BottomBar;

import java.lang.ref.WeakReference;

public final class ClickHandler implements View.OnClickListener {

    public final int action;
    /**
     * What arg1 and arg2 hold depends on the action, and each branch casts them unchecked, so a
     * pair that does not match its action throws ClassCastException on click, not at construction;
     * action values outside 0 to 4, negatives included, take the bottom-bar branch.
     */
    public final Object arg1;
    public final Object arg2;


    public ClickHandler(int action, Object arg1, Object arg2) {
        this.action = action;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (this.action) {
            case 0: {
                RecentAppLaunchFragment.AppLaunchViewHolder holder = (RecentAppLaunchFragment.AppLaunchViewHolder)this.arg1;
                SignatureKey appItem = (SignatureKey)this.arg2;

                // The row's owning fragment supplies both the activity check and the start call;
                // while it is detached, getActivity returns null and the click does nothing.
                Fragment fragment = holder.owner;
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    // These calls come before the settings screen is started, so they run even
                    // when starting it fails.
                    AdManager.getInstance();
                    AdManager.recordBackgroundTime();

                    Intent detailsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", appItem.packageName, null));
                    detailsIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    // Any exception from the start is reported rather than thrown, and then the
                    // delayed post is skipped because it follows the start inside the try.
                    try {
                        startActivityFromFragment(fragment, detailsIntent);
                        holder.itemView.postDelayed(new androidx.room.nvJULBLc_2(activity, 13), 500L);
                    } catch (Exception e) {
                        CrashReporter.getInstance().recordError(e);
                    }
                }
                return;
            }
            case 1: {
                WifiSecurityWhiteListActivity.AddWhiteListBottomSheetDialogFragment.AlternativeWifiViewHolder alternativeWifiViewHolder = (WifiSecurityWhiteListActivity.AddWhiteListBottomSheetDialogFragment.AlternativeWifiViewHolder)this.arg1;
                WhiteListItem whiteListItem = (WhiteListItem)this.arg2;

                FragmentActivity activity = alternativeWifiViewHolder.owner.getActivity();
                // Only a WifiSecurityWhiteListActivity host takes the choice; instanceof is also
                // false for a null activity, so a detached row drops the click.
                if (!(activity instanceof WifiSecurityWhiteListActivity)) return;

                ((WifiSecurityWhiteListActivity)activity).presenterDelegate.getPresenter().submitTask(whiteListItem);
                return;
            }
            case 2: {
                UpdateDialogFragment updateDialogFragment = (UpdateDialogFragment)this.arg1;
                LatestVersionInfo latestVersionInfo = (LatestVersionInfo)this.arg2;

                int defaultIndex = UpdateDialogFragment.DEFAULT_INDEX;

                UpdateController updateController = UpdateController.getInstance();
                // The cast requires the host to be a ThinkActivity; a null activity passes the
                // cast and is stopped by the check below.
                ThinkActivity activity =  (ThinkActivity) updateDialogFragment.getActivity();

                boolean isReadyToCheck = updateController.isReadyToCheck();
                // Nothing is opened unless the controller reports ready and the dialog is
                // attached; the dismiss step further down runs either way.
                if (isReadyToCheck && activity != null) {
                    ActionType updateMode = updateController.latestVersionInfo.updateMode;

                    if (updateMode == ActionType.OpenUrl) {
                        if (!TextUtils.isEmpty(updateController.latestVersionInfo.openUrl)) {

                            // The store helper is tried first. Only when it returns false is a
                            // generic view intent built for the same URL, with
                            // FLAG_ACTIVITY_NEW_TASK, and a missing handler is logged instead of
                            // thrown.
                            boolean isOpenInGPSupported = MarketHelper.openInGooglePlay(activity, updateController.latestVersionInfo.openUrl);
                            if (!isOpenInGPSupported) {
                                Uri uri = Uri.parse(updateController.latestVersionInfo.openUrl);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                try {
                                    startActivityFromContext(activity, intent);
                                } catch (ActivityNotFoundException e) {
                                    UpdateController.LOG.error("Exception when open url", e);
                                }
                            }
                        } else {
                            Context activityContext = activity.getApplicationContext();
                            // With an empty URL, the store page for this app's own package name is
                            // opened instead.
                            MarketHelper.openMarket(activity, activityContext.getPackageName(), "self", "update");
                        }
                    } else if (updateMode == ActionType.InAppUpdate) {
                        // Foreground update is chosen when the version info enables it outright,
                        // or when an update should be shown and is forced: with foreground off,
                        // shouldShowUpdate true and force true the result is true, and with force
                        // false it is false.
                        boolean foregroundUpdate = updateController.latestVersionInfo.inAppUpdateForegroundEnabled ||
                                (updateController.shouldShowUpdate() && updateController.latestVersionInfo.forceUpdateEnabled);

                        UpdateByGPController gpController = UpdateByGPController.getInstance();
                        UpdateRequest updateRequest = new UpdateRequest(updateController, activity);
                        String message = StringFormatter.concat("==> checkAvailableUpdate, foregroundUpdate: ", foregroundUpdate);
                        Logger2 log = UpdateByGPController.LOG;
                        log.debug(message);
                        if (activity.isFinishing()) {
                            log.error("checkAvailableUpdate fail: activity is null or isFinishing, return.", null);
                        } else {
                            // The activity is held weakly, so this stored reference does not keep
                            // it from being collected; it and the new update manager are stored on
                            // the shared controller before the request starts.
                            gpController.activityRef = new WeakReference<>(activity);
                            Task task = (gpController.appUpdateManager = AppUpdateManagerFactory.create(activity)).requestUpdateInfo();
                            // Success goes to a listener carrying the foreground choice and the
                            // request; failure goes to a DispatchingCallback with code 27 and the
                            // same request.
                            task.addOnSuccessListener(new UpdateInfoSuccessListener(gpController, foregroundUpdate, updateRequest));
                            task.addOnFailureListener(new DispatchingCallback(updateRequest, 27));
                        }
                    }
                }

                // The dialog stays open when the arg2 version info forces the update, so this
                // button cannot close a forced update; otherwise the dialog is dismissed after the
                // branch above.
                if (!latestVersionInfo.forceUpdateEnabled) {
                    updateDialogFragment.dismiss();
                }

                return;
            }
            case 3: {
                ActionPopup actionPopup = (ActionPopup)this.arg1;
                ActionPopup.ActionItem actionItem = (ActionPopup.ActionItem)this.arg2;

                if (actionPopup.listener != null) {
                    actionPopup.listener.onItemClick(actionItem);
                }
                if (actionPopup.popupWindow != null) {
                    actionPopup.popupWindow.dismiss();
                    // Clearing the field makes later dismiss paths skip a window that is already
                    // closed; the popup menu is dismissed but its field is kept.
                    actionPopup.popupWindow = null;
                }
                if (actionPopup.popupMenu != null) {
                    actionPopup.popupMenu.dismiss();
                }

                return;
            }
            case 4: {
                Activity activity = (Activity)this.arg1;
                String hash = (String)this.arg2;

                Logger2 log = AdFragment.log;
                // Puts the arg2 text on the clipboard under this label, confirms with a long
                // toast, then logs ACT_CopyMd5 with no parameters.
                DeviceUtils.copyToClipboard(activity, "ant://md5", hash);
                Toast.makeText(activity, R.string.copy_succeed, Toast.LENGTH_LONG).show();

                Analytics.getInstance().logEvent("ACT_CopyMd5", null);
                return;
            }
            default: {
                BottomBar bottomBar = (BottomBar)this.arg1;
                BottomBar.MenuItem2 menuItem2 = (BottomBar.MenuItem2)this.arg2;

                if (bottomBar.popupWindow != null) {
                    bottomBar.popupWindow.dismiss();
                    bottomBar.popupWindow = null;
                }
                if (bottomBar.menuClickListener != null) {
                    bottomBar.menuClickListener.onMenuClick(menuItem2.id);
                }

                return;
            }
        }
    }

    /**
     * Logs a fixed debug line, then starts the intent; a null intent is only logged, and
     * startActivity failures reach the caller, which here catches ActivityNotFoundException.
     */
    public static void startActivityFromContext(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Fragment version of the helper above, with the same logging and null skip; a failure such as
     * a detached fragment's propagates to the details-page branch, which catches it.
     */
    public static void startActivityFromFragment(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }
}
