/*
 * Routes a click to one of many screens' actions. actionId, fixed at construction, selects a case,
 * and target is cast to the activity, fragment, view or view holder that case expects, so a
 * mismatched pair fails with a ClassCastException on click. Most cases call the target's
 * presenter, start an activity or a settings page, or finish the screen.
 */
package app.clean.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.Editable;
import android.view.View;

import adapters.GroupAdapter;

import app.recyclebin.ui.AppTrafficInfo;
import app.screenshot.ScreenshotAdapter;
import app.update.UpdateDialogFragment;
import app.util.ActivityDataStore;

import clean.lib.antivirus.ui.activity.VirusPatternUpdateActivity;
import clean.lib.applock.ui.activity.AppLockMainActivity;
import clean.lib.applock.ui.activity.BreakInAlertListActivity;
import clean.lib.applock.ui.view.LockScreenView;
import clean.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;
import clean.lib.common.ui.activity.SuggestUpgradePremiumActivity;
import clean.lib.recentapp.ui.activity.RecentAppMainActivity;
import clean.lib.screenshotclean.model.Screenshot;
import clean.lib.screenshotclean.ui.activity.ScreenshotMainActivity;
import clean.lib.selmemex.ui.activity.AddGameActivity;
import clean.lib.torch.ui.activity.TorchActivity;
import clean.lib.torch.ui.view.TorchView;
import clean.lib.whatsappcleaner.ui.activity.WhatsAppCleanerJunkMessageActivity;
import clean.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

import com.welvelix.common.appupdate.FlexibleUpdateByGpDialogActivity;

import screenshot.recyclebin.ScreenshotSectionAdapter;

import ui.photoview.PhotoViewFragment;

/**
 * Click listener shared by many screens: actionId picks the action and the type that target is
 * cast to.
 */
public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * The object whose screen owns the click; its real type must match actionId.
     */
    public final Object target;
    public final int actionId;

    public ActionClickListener2(Object target, int actionId) {
        this.target = target;
        this.actionId = actionId;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        switch (this.actionId) {
            case 0: {
                // Retry after a failed pattern update runs the same check the screen starts with.
                VirusPatternUpdateActivity activity = (VirusPatternUpdateActivity) target;
                activity.getPresenter().startUpdate();
                return;
            }
            case 1: {
                // Continue on the float window prompt: the overlay settings of this app. The lock
                // screen is not shown when the user comes back from there.
                AppLockMainActivity.AppLockFloatWindowDialogFragment fragment = (AppLockMainActivity.AppLockFloatWindowDialogFragment) target;
                AppLockMainActivity activity = (AppLockMainActivity) fragment.getActivity();
                // getActivity returns null once the fragment is detached, and the click is then
                // ignored.
                if (activity != null) {
                    fragment.dismissSafely(activity);
                    // Set before leaving, so the stop caused by opening settings already sees it.
                    activity.passLockForNextStop = true;
                    // The package: URI makes the overlay settings open on this app's own entry.
                    ActionClickListener.safedk_Context_startActivity(activity, new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + activity.getPackageName())));
                }
                return;
            }
            case 3: {
                BreakInAlertListActivity activity = (BreakInAlertListActivity) target;
                new BreakInAlertListActivity.ConfirmDeleteDialogFragment().showSafely(activity, "ConfirmDeleteDialogFragment");
                return;
            }
            case 5: {
                // The remove key of the PIN pad takes back the last digit typed.
                LockScreenView lockView = (LockScreenView) target;
                Editable text = lockView.passwordInput.getText();
                // An empty field is left alone. Otherwise only the final character is removed, so
                // 1234 becomes 123.
                if (text.length() > 0) {
                    text.delete(text.length() - 1, text.length());
                }
                return;
            }
            case 6: {
                ClipboardManagerActivity activity = (ClipboardManagerActivity) target;
                activity.getPresenter().clearClipboard();
                return;
            }
            case 7: {
                // The try button buys the product the screen shows; before the products are loaded
                // there is nothing to buy.
                SuggestUpgradePremiumActivity activity = (SuggestUpgradePremiumActivity) target;
                if (activity.product != null) {
                    activity.getPresenter().showItemDetail(activity.product);
                }
                return;
            }
            case 10: {
                Activity activity = (Activity) target;
                // Opens AddGameActivity on top, and the current screen stays open underneath.
                ActionClickListener.safedk_Context_startActivity(activity, new Intent(activity, AddGameActivity.class));
                return;
            }
            case 4:
            case 11:
            case 12:
            case 13:
            case 14:
            case 17:
            case 27:
            case 28: {
                // Back and close buttons of the title bars and full-screen prompts.
                ((Activity) target).finish();
                return;
            }
            case 16: {
                // The screen refreshes its grant views when request 273 comes back.
                RecentAppMainActivity activity = (RecentAppMainActivity) target;
                ActionClickListener.safedk_ComponentActivity_startActivityForResult(activity,
                        new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 273);
                return;
            }
            case 18: {
                // A tap on a screenshot of the cleaner's grid opens the viewer at its place among
                // all the screenshots, the positions the screen's photo source reads.
                ScreenshotSectionAdapter.ChildViewHolder holder = (ScreenshotSectionAdapter.ChildViewHolder) target;
                ScreenshotSectionAdapter adapter = (ScreenshotSectionAdapter) holder.getBindingAdapter();
                int position = holder.getBindingAdapterPosition();
                // getBindingAdapterPosition is -1 while the holder is not bound to a position, so
                // a click during a layout change does nothing.
                if (adapter != null && position >= 0) {
                    // When there is a header it takes adapter row 0, so one is subtracted before
                    // the group lookup. With a header, row 5 becomes flat index 4, which lookup
                    // splits into a group index and a child index.
                    GroupAdapter.Position itemPosition = GroupAdapter.ItemLookup.lookup(position - (adapter.hasHeader() ? 1 : 0), adapter.groups);
                    Screenshot screenshot = ((ScreenshotAdapter) adapter.getGroup(itemPosition.groupIndex)).getScreenshot(itemPosition.childIndex);
                    // The viewer gets the screenshot's index in the adapter's flat sections list,
                    // not its index within its group.
                    PhotoViewFragment.show(((ScreenshotMainActivity.SelectionCallbackImpl) adapter.owner).activity, adapter.sections.indexOf(screenshot));
                }
                return;
            }
            case 19: {
                // The torch view sits in TorchActivity, which flips the light.
                TorchView torchView = (TorchView) target;
                ((TorchActivity) torchView.getContext()).updateTorch();
                return;
            }
            case 20: {
                // The junk group is cleaned on the junk message screen, which reads the group from
                // the data store on creation.
                AppTrafficInfo.JunkFilesViewHolder holder = (AppTrafficInfo.JunkFilesViewHolder) target;
                AppTrafficInfo adapter = (AppTrafficInfo) holder.getBindingAdapter();
                int position = holder.getBindingAdapterPosition();
                if (adapter != null && position >= 0) {
                    ActivityDataStore.getInstance().put(adapter.items.get(position), "waj://junk_item");
                    ActionClickListener.safedk_Context_startActivity(adapter.activity,
                            new Intent(adapter.activity, WhatsAppCleanerJunkMessageActivity.class));
                }
                return;
            }
            case 21: {
                WifiSecurityMainActivity activity = (WifiSecurityMainActivity) target;
                // Opens the system Wi-Fi settings; the security screen stays underneath.
                ActionClickListener.safedk_Context_startActivity(activity, new Intent(Settings.ACTION_WIFI_SETTINGS));
                return;
            }
            case 25: {
                // Dismissing the dialog also finishes its host activity.
                FlexibleUpdateByGpDialogActivity.UpdateByGpDialogFragment fragment = (FlexibleUpdateByGpDialogActivity.UpdateByGpDialogFragment) target;
                fragment.dismissSafely(fragment.getActivity());
                return;
            }
            case 26: {
                ((UpdateDialogFragment) target).dismiss();
                return;
            }
            default:
                // Ids 2, 8, 9, 15, 22 to 24 and any id above 28 have no case and are ignored.
                return;
        }
    }
}
