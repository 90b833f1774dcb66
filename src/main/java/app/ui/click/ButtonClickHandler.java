/*
 * Handles clicks for many unrelated screens through one View.OnClickListener class, choosing the
 * branch by the integer action fixed at construction. The branch casts target to the type it
 * expects and acts on it, usually by finishing an activity or dismissing a dialog. Other branches
 * toggle selections in list adapters, start uninstall screens, or update permission state. Any
 * action without its own case falls to default, which treats target as a WebBrowserActivity. The
 * two static helpers log a fixed line and then start the given intent, doing nothing when it is
 * null.
 */
package app.ui.click;

import analytics.Analytics.EventParams;

import app.main.DebugFlags;

import app.screenshot.RecycleBinGroup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

import clean.lib.ads.AdsDebugActivity;
import clean.lib.antivirus.ui.activity.AntivirusAppsActivity;
import clean.lib.antivirus.ui.activity.AntivirusSettingsActivity;
import clean.lib.antivirus.ui.activity.RealtimeVirusDetectedActivity;
import clean.lib.appdiary.ui.activity.AppDiaryActivity;
import clean.lib.applock.ui.activity.AddAppLockActivity;
import clean.lib.applock.ui.activity.AppLockMainActivity;
import clean.lib.applock.ui.activity.AppLockSettingsActivity;
import clean.lib.applock.ui.activity.BreakInAlertListActivity;
import clean.lib.applock.ui.activity.ChooseLockPinActivity;
import clean.lib.applock.ui.view.LockScreenView;
import clean.lib.appmanager.ui.activity.AppBackupManagerActivity;
import clean.lib.elvifen.model.FileInfo;
import clean.lib.common.ui.activity.SuggestIgnoreBatteryActivity;
import clean.lib.devicestatus.ui.activity.DeviceStatusActivity;
import clean.lib.emptyfolder.ui.activity.EmptyFolderSettingsActivity;
import clean.lib.selmemex.ui.activity.SelmeMexMainActivity;
import clean.lib.mireria.ui.activity.ScanJunkActivity;
import clean.lib.main.ui.activity.AppLicenseUpgradeActivity;
import clean.lib.main.ui.activity.ChristmasSaleActivity;
import clean.lib.main.ui.activity.SettingsActivity;
import clean.lib.main.ui.activity.developer.LicenseDeveloperActivity;
import clean.lib.main.ui.activity.developer.NotificationReminderDeveloperActivity;
import clean.lib.notificationclean.ui.activity.TelsaRaMainActivity;
import clean.lib.permissionmanager.ui.activity.AppPermissionsActivity;
import clean.lib.screenshotclean.model.RecycleBinScreenshot;
import clean.lib.securebrowser.ui.activity.WebBrowserActivity;

import com.velvotra.core.AdManager;
import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.view.TitleBar;

import app.permission.guide.PermissionManager;

import filelist.BigFileAdapter;

import java.util.HashSet;

import recentstats.DurationDialogFragment;

import taskresult.TaskResultFragment;

import analytics.Analytics;

import ui.photoview.PhotoViewFragment;

import expandable.ExpandableListPosition;

import screenshot.recyclebin.RecycleBinGridAdapter;

/**
 * Centralized click handler for ButtonClick
 *
 */
public final class ButtonClickHandler implements View.OnClickListener {
    /**
     * Picks the branch onClick runs: values 0 to 27 have their own case, and every other value
     * reaches default.
     */
    public final int action;
    /**
     * Object the chosen branch casts and acts on; if its runtime type does not match the action,
     * the click throws ClassCastException.
     */
    public final Object target;

    /**
     * Takes target before action, the reverse of DialogClickHandler's (action, target, payload)
     * order.
     */
    public ButtonClickHandler(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                ((AdsDebugActivity) target).finish();
                break;
            case 1:
                AntivirusAppsActivity paata0 = (AntivirusAppsActivity) target;
                paata0.getClass();
                // A "package:" URI naming the app lets ACTION_DELETE open the system uninstall
                // prompt for it; the outcome returns to the activity with request code 1.
                Uri u0 = Uri.parse("package:" + paata0.packageName);
                Intent i0;
                i0 = new Intent(Intent.ACTION_DELETE, u0);
                safedk_ComponentActivity_startActivityForResult(paata0, i0, 1);
                break;
            case 2:
                ((AntivirusSettingsActivity) target).finish();
                break;
            case 3:
                RealtimeVirusDetectedActivity pacaa_a0 = (RealtimeVirusDetectedActivity) target;
                // Uninstalls the package from the scan result; finishing right after handing off
                // takes the alert out of the back stack, so it does not reappear when the
                // uninstall screen closes.
                Uri u1 = Uri.parse("package:" + pacaa_a0.scanResult.packageName);
                Intent intent = new Intent(Intent.ACTION_DELETE, u1);
                safedk_Context_startActivity(pacaa_a0, intent);
                pacaa_a0.finish();
                break;
            case 4:
                ((AppDiaryActivity) target).finish();
                break;
            case 5:
                AddAppLockActivity appLock = (AddAppLockActivity) target;
                appLock.titleBar.setTitleMode(TitleBar.TitleMode.View);
                break;
            case 6:
                AppLockMainActivity.AppLockFloatWindowDialogFragment aacffda = (AppLockMainActivity.AppLockFloatWindowDialogFragment) target;
                aacffda.dismissSafely(aacffda.getActivity());
                break;
            case 7:
                ((AppLockSettingsActivity) target).finish();
                break;
            case 8:
                ((BreakInAlertListActivity) target).finish();
                break;
            case 9:
                ((ChooseLockPinActivity) target).onVerified();
                break;
            case 10:
                LockScreenView l = (LockScreenView) target;
                // The callback below reads the checkbox again after the toggle, so it gets the new
                // value; for example, unchecked becomes checked and onModeChanged receives (5,
                // true).
                boolean checked = l.randomKeyboardItem.checkBox.isChecked();
                l.randomKeyboardItem.setMenuChecked(!checked);
                l.lockingViewCallback.onModeChanged(5,
                        l.randomKeyboardItem.checkBox.isChecked());
                // The title bar's popup may never have been created, so it is dismissed only when
                // it exists.
                if (l.titleBar.popupWindow != null) {
                    l.titleBar.popupWindow.dismiss();
                }
                break;
            case 11:
                ((AppBackupManagerActivity) target).finish();
                break;
            case 12:
                BigFileAdapter.ViewHolder holder = (BigFileAdapter.ViewHolder) target;
                // getBindingAdapterPosition returns -1 (RecyclerView.NO_POSITION) for an unbound
                // holder, and the range check rejects positions left stale after the list shrinks;
                // without a clickListener nothing is toggled.
                int position = holder.getBindingAdapterPosition();
                BigFileAdapter adapter = holder.adapter;
                if (adapter.clickListener != null && position >= 0 && position < adapter.getItemCount()) {
                    // The big-files listener toggles the clicked item's selection
                    FileInfo info = adapter.displayFiles.get(position);
                    if (position >= 0 && position < adapter.getItemCount()) {
                        adapter.toggleSelection(position);
                    }
                }
                break;
            case 13:
                TaskResultFragment taskResultFragment = (TaskResultFragment) target;
                Activity a = taskResultFragment.getActivity();
                // getActivity is null once the fragment is detached, and instanceof is false for
                // null, so the callback is then skipped.
                if (a instanceof TaskResultFragment.Listener) {
                    ((TaskResultFragment.Listener) a).onTransitionDone();
                }
                break;
            case 14:
                SuggestIgnoreBatteryActivity.SuggestIgnoreBatteryDialogFragment dsadf = (SuggestIgnoreBatteryActivity.SuggestIgnoreBatteryDialogFragment) target;
                // The cancel event is sent even when the fragment has no activity; dismissing and
                // finishing happen only when one is present.
                Analytics.getInstance().sendEvent("PER_IgnoreBattery", EventParams.of("result", "canceled", "from", "TaskResult"));
                FragmentActivity a14 = dsadf.getActivity();
                if (a14 != null) {
                    dsadf.dismissSafely(a14);
                    a14.finish();
                }
                break;
            case 15:
                ((PhotoViewFragment) target).detailView.setVisibility(View.GONE);
                break;
            case 16:
                ((DeviceStatusActivity) target).finish();
                break;
            case 17:
                EmptyFolderSettingsActivity.GrantPermissionDialogFragment fa17 = (EmptyFolderSettingsActivity.GrantPermissionDialogFragment) target;
                fa17.disableScanAndDismiss();
                fa17.dismissSafely(fa17.getActivity());
                break;
            case 18:
                SelmeMexMainActivity selmeMex = (SelmeMexMainActivity) target;
                // The activity finishes only when showShortcutPromptIfNeeded returns true;
                // otherwise it stays open.
                if (selmeMex.showShortcutPromptIfNeeded()) {
                    selmeMex.finish();
                }
                break;
            case 19:
                ScanJunkActivity.AllFilesAccessDialogFragment saja19 = (ScanJunkActivity.AllFilesAccessDialogFragment) target;
                ScanJunkActivity activity19 = (ScanJunkActivity) saja19.getActivity();
                // With no host activity the whole branch is skipped: no permission mark, no
                // background time recorded, no pending clean flag.
                if (activity19 != null) {
                    // The guide request is created on first use and kept in a static field, so
                    // later clicks reuse the same object.
                    if (DebugFlags.flagType15 == null) {
                        DebugFlags.flagType15 = PermissionManager.getPermissionUtil().createGuideRequest(15);
                    }
                    DebugFlags.flagType15.markPermissionChecked(activity19);
                    AdManager.getInstance().recordBackgroundTime();
                    activity19.pendingClean = true;
                    saja19.dismissSafely(activity19);
                }
                break;
            case 20:
                ((AppLicenseUpgradeActivity) target).finish();
                break;
            case 21:
                ChristmasSaleActivity csa = (ChristmasSaleActivity) target;
                csa.getClass();
                // Each click shows a new confirmation dialog under the same fixed tag.
                new ChristmasSaleActivity.ConfirmExitDiscountDialogFragment().showSafely(csa, "ConfirmExitDiscountDialogFragment");
                break;
            case 22:
                ((SettingsActivity) target).finish();
                break;
            case 23:
                ((LicenseDeveloperActivity) target).finish();
                break;
            case 24:
                ((NotificationReminderDeveloperActivity) target).finish();
                break;
            case 25:
                ((TelsaRaMainActivity) target).finish();
                break;
            case 26:
                ((AppPermissionsActivity) target).finish();
                break;
            case 27:
                ((DurationDialogFragment) target).selectDurationAndDismiss(3);
                break;
            case 28:
                RecycleBinGridAdapter.ChildViewHolder holde = (RecycleBinGridAdapter.ChildViewHolder) target;
                int position2 = holde.getBindingAdapterPosition();
                // An unbound holder reports -1, which would not map to any group, so the click is
                // ignored.
                if (position2 < 0) {
                    break;
                }
                RecycleBinGridAdapter adapter28 = (RecycleBinGridAdapter) holde.getBindingAdapter();
                // Turns the flat adapter position into a group index and child index so the
                // screenshot can be looked up in its group.
                ExpandableListPosition pos = adapter28.expandableList.getUnflattenedPosition(position2);
                RecycleBinGroup group = (RecycleBinGroup) adapter28.expandableList.getExpandableGroup(pos);
                if (group != null) {
                    RecycleBinScreenshot pic = group.items.get(pos.childPos);
                    if (pic != null) {
                        HashSet<RecycleBinScreenshot> selectedIds = group.selectedIds;
                        // Clicking toggles the screenshot's membership in its group's selected
                        // set.
                        if (!selectedIds.contains(pic)) {
                            selectedIds.add(pic);
                        } else {
                            selectedIds.remove(pic);
                        }
                        // Rebinds the clicked child with payload 1 for a partial update, then does
                        // the same for its group header.
                        adapter28.notifyItemChanged(position2, 1);
                        // The header sits childPos + 1 rows above the child; for example, a child
                        // at flat position 7 with childPos 2 gives header row 7 - 2 - 1 = 4,
                        // followed by children at 5, 6 and 7.
                        adapter28.notifyItemChanged(position2 - pos.childPos - 1, 1);
                        // Runs after every selection change so the buttons match the new
                        // selection.
                        adapter28.updateButtons();
                    }
                }
                break;
            default:
                // PopupMenu.show does nothing while the menu is showing, and throws when the menu
                // has no anchor to be positioned by.
                ((WebBrowserActivity) target).settingsMenu.show();
                break;
        }

    }

    /**
     * Logs a fixed line, then passes the intent and request code straight to
     * startActivityForResult; a null intent returns before anything starts.
     */
    public static void safedk_ComponentActivity_startActivityForResult(ComponentActivity activity,
            Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Logs a fixed line, then starts the intent from the given context; a null intent returns
     * without starting anything.
     */
    public static void safedk_Context_startActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
