/*
 * Another table of click actions keyed by actionId, with the same contract: target must be the
 * type its case casts it to, and unlisted ids do nothing. Cases leave screens, open confirmation
 * and edit dialogs, toggle selections in list adapters, hand data to the next screen through
 * ActivityDataStore, and start purchases or system settings.
 */
package app.clean.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import adapters.GroupAdapter;

import app.screenshot.ScreenshotAdapter;

import clean.lib.screenshotclean.model.Screenshot;

import screenshot.recyclebin.ScreenshotSectionAdapter;

import app.applock.list.BreakInAlertAdapter;
import app.cards.AdCardView;
import app.renlalin.RecentAppFragment;
import app.renlalin.RecentAppLaunchFragment;
import app.util.ActivityDataStore;

import clean.lib.applock.ui.activity.BreakInAlertListActivity;
import clean.lib.applock.ui.activity.SelectionCountListener;
import clean.lib.applock.ui.view.LockingTitleBar;
import clean.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;
import clean.lib.elvifen.ui.activity.ScanElviFenActivity;
import clean.lib.emptyfolder.ui.activity.CleanEmptyFolderActivity;
import clean.lib.emptyfolder.ui.activity.EmptyFolderMainActivity;
import clean.lib.main.ui.activity.AppLicenseUpgradeActivity;
import clean.lib.main.ui.activity.SuggestOneSaleActivity;
import clean.lib.mireria.ui.activity.ScanJunkActivity;
import clean.lib.similarphoto.ui.activity.MiviMexBinActivity;
import clean.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

import recentstats.DurationDialogFragment;

import fileexplorer.activity.MainActivity;

/**
 * Click listener shared by many screens: actionId picks the action and the type that target is
 * cast to.
 */
public final class ActionClickListener3 implements View.OnClickListener {
    /**
     * The screen, fragment, view or holder the click acts on; it is never reassigned.
     */
    public final Object target;
    public final int actionId;

    public ActionClickListener3(Object target, int actionId) {
        this.target = target;
        this.actionId = actionId;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        switch (this.actionId) {
            case 0:
            case 1:
            case 11:
            case 16:
            case 18:
            case 19:
            case 27: {
                // Back and close buttons of the title bars and full-screen prompts.
                ((Activity) target).finish();
                return;
            }
            case 20: {
                // This screen leaves through its own back handling.
                ((Activity) target).onBackPressed();
                return;
            }
            case 3: {
                // The select-all box: a full selection is cleared, anything less becomes all rows.
                BreakInAlertListActivity activity = (BreakInAlertListActivity) target;
                BreakInAlertAdapter adapter = activity.adapter;
                // This is decided before clear, since clearing would make the count zero. With 3
                // of 5 selected it is true and all 5 become selected; with 5 of 5 it is false and
                // the selection ends empty.
                boolean selectAll = adapter.selectedAlerts.size() < adapter.getItemCount();
                adapter.selectedAlerts.clear();
                if (selectAll) {
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        adapter.cursor.moveToPosition(i);
                        // Each row's cursor id is the key and its photo path column the value, so
                        // a repeated id keeps only its last path.
                        adapter.selectedAlerts.put(adapter.cursor.getId(),
                                adapter.cursor.cursor.getString(adapter.cursor.photoPathColumnIndex));
                    }
                }
                // Every row is rebound, because any of them may have changed its check state.
                adapter.notifyDataSetChanged();
                // The listener is told after the redraw. It may be null, and then only the list
                // updates.
                if (adapter.listener != null) {
                    ((SelectionCountListener) adapter.listener).onSelectionChanged(adapter.selectedAlerts);
                }
                return;
            }
            case 5: {
                // The more button opens the title bar's popup under itself.
                LockingTitleBar titleBar = (LockingTitleBar) target;
                // The popup is built on the first tap and reused afterwards, so its size and touch
                // settings are applied only once.
                if (titleBar.popupWindow == null) {
                    LockingTitleBar.ActionBarPopup popup = titleBar.new ActionBarPopup(titleBar.popupContainer);
                    popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                    popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    popup.setFocusable(true);
                    // Focusable together with outside-touchable lets a touch outside the popup
                    // close it.
                    popup.setOutsideTouchable(true);
                    titleBar.popupWindow = popup;
                }
                // showAsDropDown anchors the popup below moreButton.
                titleBar.popupWindow.showAsDropDown(titleBar.moreButton);
                return;
            }
            case 7: {
                ScanElviFenActivity activity = (ScanElviFenActivity) target;
                new ScanElviFenActivity.ConfirmDeleteDialog().showSafely(activity, "ConfirmDeleteDialog");
                return;
            }
            case 8: {
                // The edit dialog starts from the current clip's text.
                ClipboardManagerActivity activity = (ClipboardManagerActivity) target;
                // With no current clip the tap does nothing. Otherwise the clip text reaches the
                // dialog in its arguments under current_clip_content.
                if (activity.currentClip != null) {
                    ClipboardManagerActivity.EditContentDialogFragment fragment = new ClipboardManagerActivity.EditContentDialogFragment();
                    Bundle args = new Bundle();
                    args.putString("current_clip_content", activity.currentClip.text);
                    fragment.setArguments(args);
                    fragment.showSafely(activity, "EditContentDialogFragment");
                }
                return;
            }
            case 9: {
                AdCardView cardView = (AdCardView) target;
                // Opens the upgrade screen from the card's context, passing the string
                // TaskResultRemoveAds.
                AppLicenseUpgradeActivity.start(cardView.getContext(), "TaskResultRemoveAds");
                return;
            }
            case 10: {
                // The clean screen reads the folders from the data store; back does not return to
                // the list.
                EmptyFolderMainActivity activity = (EmptyFolderMainActivity) target;
                // The folder list is stored before the clean screen starts, so that screen finds
                // it; this screen then finishes right after starting it.
                ActivityDataStore.getInstance().put(activity.pathAdapter.items, "empty_folder://empty_folders");
                ActionClickListener.safedk_Context_startActivity(activity, new Intent(activity, CleanEmptyFolderActivity.class));
                activity.finish();
                return;
            }
            case 12: {
                ((ScanJunkActivity) target).startClean();
                return;
            }
            case 13: {
                // Grant on the usage access prompt: the clean runs when the screen starts again.
                ScanJunkActivity.UsageAccessDialogFragment fragment = (ScanJunkActivity.UsageAccessDialogFragment) target;
                ScanJunkActivity activity = (ScanJunkActivity) fragment.getActivity();
                // A detached fragment has no activity, and the click then does nothing. Otherwise
                // the prompt is dismissed and pendingClean is set before the settings page opens.
                if (activity != null) {
                    fragment.dismissSafely(activity);
                    activity.pendingClean = true;
                    ActionClickListener.safedk_Context_startActivity(activity, new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
                }
                return;
            }
            case 14: {
                AppLicenseUpgradeActivity activity = (AppLicenseUpgradeActivity) target;
                // With no current option there is nothing to show, so the tap does nothing.
                if (activity.currentOption != null) {
                    activity.getPresenter().showItemDetail(activity.currentOption);
                }
                return;
            }
            case 15: {
                // Start on the engine screen opens the main screen in its place.
                Activity activity = (Activity) target;
                ActionClickListener.safedk_Context_startActivity(activity, new Intent(activity, MainActivity.class));
                activity.finish();
                return;
            }
            case 17: {
                SuggestOneSaleActivity activity = (SuggestOneSaleActivity) target;
                // The same guard as case 14: a null iabItem means the tap does nothing.
                if (activity.iabItem != null) {
                    activity.getPresenter().showItemDetail(activity.iabItem);
                }
                return;
            }
            case 22:
            case 23: {
                // The recent apps' duration row: the launches page (22) sets the primary duration
                // and the screen-time page (23) the secondary one.
                DurationDialogFragment dialog = new DurationDialogFragment();
                Bundle args = new Bundle();
                // Id 22 stores 1 and casts target to RecentAppLaunchFragment; id 23 stores 2 and
                // casts it to RecentAppFragment. The id and the target type must therefore be
                // paired correctly.
                args.putInt("sddf:duration_usage", this.actionId == 22 ? 1 : 2);
                dialog.setArguments(args);
                dialog.showDurationDialog(this.actionId == 22 ? (RecentAppLaunchFragment) target : (RecentAppFragment) target);
                return;
            }
            case 25: {
                MiviMexBinActivity activity = (MiviMexBinActivity) target;
                new MiviMexBinActivity.ConfirmDeleteDialogFragment().showSafely(activity, "ConfirmDeleteDialogFragment");
                return;
            }
            case 28: {
                WifiSecurityMainActivity activity = (WifiSecurityMainActivity) target;
                // The same action as case 21 of ActionClickListener2: the system Wi-Fi settings.
                ActionClickListener.safedk_Context_startActivity(activity, new Intent(Settings.ACTION_WIFI_SETTINGS));
                return;
            }
            case 24: {
                // The check box of a screenshot in the cleaner's grid selects it, or takes it out
                // of the selection; its row and its group's row are redrawn.
                ScreenshotSectionAdapter.ChildViewHolder holder = (ScreenshotSectionAdapter.ChildViewHolder) target;
                ScreenshotSectionAdapter adapter = (ScreenshotSectionAdapter) holder.getBindingAdapter();
                int position = holder.getBindingAdapterPosition();
                // An unbound holder reports -1, so the click is ignored rather than toggling the
                // wrong item.
                if (adapter == null || position < 0) {
                    return;
                }
                // The header row is subtracted first, as in the viewer click: with a header,
                // adapter row 5 is flat index 4.
                GroupAdapter.Position itemPosition = GroupAdapter.ItemLookup.lookup(position - (adapter.hasHeader() ? 1 : 0), adapter.groups);
                ScreenshotAdapter group = (ScreenshotAdapter) adapter.getGroup(itemPosition.groupIndex);
                Screenshot screenshot = group.getScreenshot(itemPosition.childIndex);
                // remove returns false when the screenshot was not selected, and it is then added.
                // A single pass therefore toggles it.
                if (!group.selectedPaths.remove(screenshot)) {
                    group.selectedPaths.add(screenshot);
                }
                adapter.notifyItemChanged(position, 1);
                // The group's own row sits just above its first child. With the child at adapter
                // row 5 and child index 2, the group row is 5 - 2 - 1 = 2. Both rows are redrawn
                // with payload 1, a partial rebind.
                adapter.notifyItemChanged(position - itemPosition.childIndex - 1, 1);
                // Called after the selection changes, so the buttons are refreshed from the new
                // selection.
                adapter.updateButtons();
                return;
            }
            default:
                // Ids 2, 4, 6, 21, 26 and any id above 28 have no case and are ignored.
                return;
        }
    }
}
