/*
 * Handles clicks for many screens with one listener class: the actionId set at construction
 * selects one of thirty branches, and target is cast to the type that branch needs, so a wrong
 * pairing throws ClassCastException on click. Many branches just finish the host activity. Others
 * open screens through startActivitySafely, show dialog fragments, toggle selections inside
 * RecyclerView adapters, or record an Analytics event. Branches that change adapter selections
 * notify the adapter with the shared payload and then call updateButtons, so the action buttons
 * follow the new selection.
 */
package app.clean.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import analytics.Analytics;
import app.main.DebugFlags;
import GalriTo.AppListFragment;
import adapter.GameAppListAdapter;
import app.scan.view.AppUninstallView;
import mvp.ChartHost;
import app.screenshot.RecycleBinGroup;
import app.screenshot.ScreenshotAdapter;
import app.renlalin.RecentAppLaunchFragment;
import app.util2.AppUtils;
import ui.photoview.PhotoViewFragment;
import clean.lib.antivirus.ui.activity.AntivirusAppsActivity;
import clean.lib.antivirus.ui.activity.AntivirusEngineReadyActivity;
import clean.lib.appdiary.ui.activity.AppDiaryActivity;
import clean.lib.applock.ui.activity.AppLockMainActivity;
import clean.lib.applock.ui.activity.AppLockResetPasswordActivity;
import clean.lib.applock.ui.view.LockScreenView;
import clean.lib.appmanager.ui.activity.AppManagerActivity;
import clean.lib.devicestatus.ui.activity.DeviceStatusActivity;
import clean.lib.duplicatefiles.ui.activity.DuplicateFilesMainActivity;
import clean.lib.emptyfolder.ui.activity.EmptyFolderMainActivity;
import clean.lib.selmemex.model.GameApp;
import clean.lib.selmemex.ui.activity.SelmeMexAnimActivity;
import clean.lib.selmemex.ui.activity.SelmeMexMainActivity;
import clean.lib.mireria.ui.activity.MireRiaDeveloperActivity;
import clean.lib.mireria.ui.activity.PrepareScanJunkActivity;
import clean.lib.mireria.ui.activity.ScanJunkActivity;
import clean.lib.main.ui.activity.AgreementActivity;
import clean.lib.main.ui.activity.AppLicenseUpgradeActivity;
import clean.lib.main.ui.activity.PrivacyPolicyActivity;
import clean.lib.main.ui.activity.SuggestRemoveAdsActivity;
import clean.lib.networkspeed.ui.activity.PrepareNetworkSpeedTestActivity;
import clean.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;
import clean.lib.news.ui.activity.NewsActivity;
import clean.lib.permissionmanager.ui.activity.AppPermissionsActivity;
import clean.lib.screenshotclean.ui.activity.ScreenshotMainActivity;
import clean.lib.screenshotclean.ui.activity.ScreenshotRecycleBinActivity;
import clean.lib.toolbar.ui.activity.ToolbarSettingActivity;
import clean.lib.whatsappcleaner.ui.activity.FileRecycleBinActivity;

import com.safedk.android.utils.Logger;

import java.util.HashMap;
import java.util.HashSet;

import recentstats.DurationDialogFragment;
import expandable.ExpandableListPosition;
import screenshot.recyclebin.RecycleBinGridAdapter;
import screenshot.recyclebin.ScreenshotSectionAdapter;
import ui.rate.RateStarDialog;

public final class ClickActionListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 to 28 each have a case, and any other value, negatives
     * included, runs the file-restore branch.
     */
    public final int actionId;
    /**
     * The object the chosen branch acts on; its type is not checked before the cast, so its class
     * must match the actionId.
     */
    public final Object target;

    public ClickActionListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Payload passed to adapters for partial rebinds
        Integer payload = 1;
        switch (actionId) {
            // AntivirusAppsActivity
            case 0:
                AntivirusAppsActivity activity = (AntivirusAppsActivity) target;
                activity.finish();
                break;
            // AntivirusEngineReadyActivity
            case 1:
                ((AntivirusEngineReadyActivity) target).finish();
                break;
            // AppDiaryActivity
            case 2:
                // Passes the activity to DebugFlags.startDelayedUsage; this click does nothing
                // else.
                DebugFlags.startDelayedUsage((AppDiaryActivity) target);
                break;
            // AppLockMainActivity
            case 3:
                ((AppLockMainActivity) target).finish();
                break;
            // AppLockResetPasswordActivity
            case 4:
                ((AppLockResetPasswordActivity) target).finish();
                break;
            // LockScreenView
            case 5:
                LockScreenView lockScreenView = (LockScreenView) target;
                // The callback is given lock type 3 before the title bar's popup closes, and the
                // popup is dismissed only when one exists.
                lockScreenView.lockingViewCallback.onLockTypeSelected(3);
                PopupWindow popupWindow = lockScreenView.titleBar.popupWindow;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            // AppManagerActivity
            case 6:
                AppManagerActivity activity5 = (AppManagerActivity) target;
                // With no selection, whether null or empty, the click is ignored, so the
                // confirmation dialog never opens with a count of zero.
                if (activity5.selectedPackages == null || activity5.selectedPackages.size() <= 0) {
                    return;
                }
                int size = activity5.selectedPackages.size();
                AppManagerActivity.BackupConfirmDialog dialog = new AppManagerActivity.BackupConfirmDialog();
                Bundle args = new Bundle();
                // The dialog reads the count from its arguments; for example, three selected
                // packages give BACKUP_APPS_COUNT 3.
                args.putInt("BACKUP_APPS_COUNT", size);
                dialog.setArguments(args);
                dialog.showSafely(activity5, "backup_confirm_dialog");
                break;
            // AppListFragment
            case 7:
                FragmentActivity activity6 = ((AppListFragment) target).getActivity();
                // getActivity() can return null or a different host, and in both cases the click
                // does nothing.
                if (activity6 instanceof AppManagerActivity) {
                    DebugFlags.startDelayedUsage((AppManagerActivity) activity6);
                }
                break;
            // PhotoViewFragment
            case 8:
                PhotoViewFragment fragment3 = (PhotoViewFragment) target;
                FragmentManager fragmentManager = fragment3.getParentFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // The fragment removes itself from the manager that hosts it; commit() schedules
                // the transaction rather than running it at once.
                transaction.remove(fragment3);
                transaction.commit();
                break;
            // DeviceStatusActivity
            case 9:
                DeviceStatusActivity statusActivity = (DeviceStatusActivity) target;
                Intent intent = new Intent(statusActivity, PrepareScanJunkActivity.class);
                startActivitySafely(statusActivity, intent);
                // The event is logged after the launch call and carries no parameters.
                Analytics.getInstance().logEvent("click_clean_in_device_status", null);
                break;
            // DuplicateFilesMainActivity
            case 10:
                DuplicateFilesMainActivity mainActivity = (DuplicateFilesMainActivity) target;
                mainActivity.finish();
                break;
            // EmptyFolderMainActivity
            case 11:
                EmptyFolderMainActivity emptyFolderMainActivity = (EmptyFolderMainActivity) target;
                // While the paths list is shown, a click only hides it; a click while it is hidden
                // closes the screen.
                if (emptyFolderMainActivity.pathsView.getVisibility() == View.VISIBLE) {
                    emptyFolderMainActivity.pathsView.setVisibility(View.GONE);
                    return;
                } else {
                    emptyFolderMainActivity.finish();
                    break;
                }
            // GameAppViewHolder
            case 12:
                GameAppListAdapter.GameAppViewHolder gameAppViewHolder = (GameAppListAdapter.GameAppViewHolder) target;
                // The holder's current adapter position is the index into the adapter's apps list.
                int bindingAdapterPosition = gameAppViewHolder.getBindingAdapterPosition();
                GameAppListAdapter gameAdapter = (GameAppListAdapter) gameAppViewHolder.getBindingAdapter();
                GameAppListAdapter.GameAppListener listener = gameAdapter.listener;
                GameApp game = gameAdapter.apps.get(bindingAdapterPosition);
                // The adapter's listener must be a SelmeMexMainActivity.GameAppListenerImpl. Its
                // mainActivity is used both to start the game screen and to reach the presenter.
                ChartHost gameActivity = ((SelmeMexMainActivity.GameAppListenerImpl) listener).mainActivity;
                Intent gameIntent = new Intent(gameActivity, SelmeMexAnimActivity.class);
                gameIntent.putExtra("start_game_app", game);
                startActivitySafely(gameActivity, gameIntent);
                ((AppUninstallView) gameActivity.presenterDelegate.getPresenter()).analyzeApp(game);
                break;
            // MireRiaDeveloperActivity
            case 13:
                MireRiaDeveloperActivity developerActivity = (MireRiaDeveloperActivity) target;
                developerActivity.finish();
                break;
            // AllFilesAccessDialogFragment
            case 14:
                ScanJunkActivity.AllFilesAccessDialogFragment dialogFragment1 = (ScanJunkActivity.AllFilesAccessDialogFragment) target;
                // Dismisses through the helper, passing the host activity, which getActivity()
                // returns as null once the fragment is detached.
                dialogFragment1.dismissSafely(dialogFragment1.getActivity());
                break;
            // AgreementActivity
            case 15:
                AgreementActivity agreementActivity = (AgreementActivity) target;
                agreementActivity.getClass();
                // The privacy policy screen opens on top, and the agreement screen stays behind it
                // because it is not finished.
                startActivitySafely(agreementActivity, new Intent(agreementActivity, PrivacyPolicyActivity.class));
                break;
            // PrivacyPolicyActivity
            case 16:
                PrivacyPolicyActivity policyActivity = (PrivacyPolicyActivity) target;
                policyActivity.finish();
                break;
            // SuggestRemoveAdsActivity
            case 17:
                SuggestRemoveAdsActivity suggestRemoveAdsActivity = (SuggestRemoveAdsActivity) target;
                // With no item loaded, the user is sent to the upgrade screen with the string
                // SuggestRemoveAds and this screen closes; with an item, the presenter shows its
                // detail and the screen stays open.
                if (suggestRemoveAdsActivity.iabItem == null) {
                    AppLicenseUpgradeActivity.start(suggestRemoveAdsActivity, "SuggestRemoveAds");
                    suggestRemoveAdsActivity.finish();
                    return;
                } else {
                    suggestRemoveAdsActivity.presenterDelegate.getPresenter().showItemDetail(suggestRemoveAdsActivity.iabItem);
                    break;
                }
            // RateStarDialog
            case 18:
                RateStarDialog rateStarDialog1 = (RateStarDialog) target;
                // Submits the rating the dialog currently holds.
                rateStarDialog1.rateStars(rateStarDialog1.rating);
                break;
            // PrepareNetworkSpeedTestActivity
            case 19:
                PrepareNetworkSpeedTestActivity speedTestActivity = (PrepareNetworkSpeedTestActivity) target;
                speedTestActivity.finish();
                break;
            // NetworkTrafficMainActivity
            case 20:
                NetworkTrafficMainActivity trafficMainActivity = (NetworkTrafficMainActivity) target;
                // A new dialog instance is created on each click and shown under the tag
                // SortDialogFragment.
                new NetworkTrafficMainActivity.TypeSelectDialog().showSafely(trafficMainActivity, "SortDialogFragment");
                break;
            // NewsActivity
            case 21:
                NewsActivity newsActivity = (NewsActivity) target;
                newsActivity.finish();
                break;
            // AppPermissionsActivity
            case 22:
                AppPermissionsActivity permissionsActivity = (AppPermissionsActivity) target;
                permissionsActivity.getClass();
                Analytics analytics = Analytics.getInstance();
                HashMap params = new HashMap<>();
                // The package name is logged as an event parameter before the settings screen
                // opens.
                params.put("package_name", permissionsActivity.packageName);
                analytics.logEvent("CLK_PM_ManagePermission", params);
                Intent intent2 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The system app-details settings action takes a URI with the package scheme and
                // the package name, so it opens the info page of the app this screen shows.
                Uri uri = Uri.fromParts("package", permissionsActivity.packageName, null);
                intent2.setData(uri);
                startActivitySafely(permissionsActivity, intent2);
                break;
            // DurationDialogFragment
            case 23:
                DurationDialogFragment durationFragment = (DurationDialogFragment) target;
                durationFragment.selectDurationAndDismiss(1);
                break;
            // RecentAppLaunchFragment
            case 24:
                RecentAppLaunchFragment launchFragment = (RecentAppLaunchFragment) target;
                launchFragment.applySortMode(2);
                break;
            // ScreenshotMainActivity
            case 25:
                ScreenshotMainActivity screenshotMainActivity = (ScreenshotMainActivity) target;
                int i;
                // The checkbox state sets the direction: when it reads checked, every group's
                // selection is emptied; otherwise every screenshot of every group is added. Either
                // way, one click leaves all groups in the same state.
                if (screenshotMainActivity.selectAllCheckBox.isChecked()) {
                    ScreenshotSectionAdapter sectionAdapter = screenshotMainActivity.adapter;
                    for (i = 0; i < sectionAdapter.groups.size(); ++i) {
                        ((ScreenshotAdapter) sectionAdapter.getGroup(i)).selectedPaths.clear();
                    }
                    // One notification covers every item from position 0 to getItemCount(), and
                    // updateButtons then refreshes the actions for the empty selection.
                    sectionAdapter.notifyItemRangeChanged(0, sectionAdapter.getItemCount(), payload);
                    sectionAdapter.updateButtons();
                    return;
                } else {
                    ScreenshotSectionAdapter sectionAdapter = screenshotMainActivity.adapter;
                    for (i = 0; i < sectionAdapter.groups.size(); ++i) {
                        ScreenshotAdapter adapter6 = (ScreenshotAdapter) sectionAdapter.getGroup(i);
                        // Each group's own screenshots list is added to its selection, so groups
                        // never take items from each other.
                        adapter6.selectedPaths.addAll(adapter6.screenshots);
                    }
                    sectionAdapter.notifyItemRangeChanged(0, sectionAdapter.getItemCount(), payload);
                    sectionAdapter.updateButtons();
                    return;
                }
            // ScreenshotRecycleBinActivity
            case 26:
                ScreenshotRecycleBinActivity binActivity = (ScreenshotRecycleBinActivity) target;
                binActivity.finish();
                break;
            // GroupViewHolder
            case 27:
                RecycleBinGridAdapter.GroupViewHolder groupViewHolder = (RecycleBinGridAdapter.GroupViewHolder) target;
                int position = groupViewHolder.getBindingAdapterPosition();
                // A negative position means the holder is no longer bound to an item, so the click
                // is ignored.
                if (position < 0) {
                    return;
                }
                RecycleBinGridAdapter adapter = (RecycleBinGridAdapter) groupViewHolder.getBindingAdapter();
                // The flat adapter position is converted to a group-and-child position before the
                // group is looked up.
                ExpandableListPosition listPosition = adapter.expandableList.getUnflattenedPosition(position);
                RecycleBinGroup group = (RecycleBinGroup) adapter.expandableList.getExpandableGroup(listPosition);
                if (group == null) {
                    return;
                }
                // Toggles the whole group: when every item is already selected the selection is
                // cleared, and otherwise all items are added. For example, 2 of 5 selected becomes
                // 5 of 5, and 5 of 5 becomes none.
                if (group.selectedIds.size() >= group.items.size()) {
                    group.selectedIds.clear();
                } else {
                    group.selectedIds.addAll(group.items);
                }
                // The notified range starts at the group's own position, so the group row and its
                // items rebind with the payload before updateButtons reflects the new selection.
                adapter.notifyItemRangeChanged(position, group.items.size() + position + 1, payload);
                adapter.updateButtons();
                break;
            // ToolbarSettingActivity
            case 28:
                ToolbarSettingActivity settingActivity = (ToolbarSettingActivity) target;
                settingActivity.finish();
                break;
            // FileRecycleBinActivity
            default:
                FileRecycleBinActivity binActivity2 = (FileRecycleBinActivity) target;
                HashSet paths = binActivity2.adapter.selectedFiles;
                // startRestore receives the adapter's own selectedFiles set, not a copy. The size
                // used for the analytics range is read after startRestore returns.
                binActivity2.presenterDelegate.getPresenter().startRestore(paths);
                Analytics analytics1 = Analytics.getInstance();
                HashMap params1 = new HashMap<>();
                // The range parameter is the number of selected files formatted by
                // AppUtils.formatCountRange.
                params1.put("range", AppUtils.formatCountRange(paths.size()));
                analytics1.logEvent("restore_similar_photos", params1);
                break;
        }
    }

    // Logs the call, then starts the activity unless the intent is null
    public static void startActivitySafely(Context context, Intent intent) {
        // The log line is written before the null check, so it appears even when no activity is
        // started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
