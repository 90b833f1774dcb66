/*
 * Dispatches a view click to one of many unrelated screen actions. The constructor pairs a target
 * object with an integer id, and onClick casts the target to the type that id expects and runs
 * that action. Actions include finishing an activity, starting another, showing a dialog or
 * changing widget state. The two static helpers log the wrapped startActivity call and then start
 * the intent from a Context or a Fragment. The listener holds only its final id and target, so all
 * state it changes lives in the targets and one instance serves repeated clicks.
 */
package app.clean.ui;

import com.welvelix.common.ui.dialog.BaseDialogFragment;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import analytics.Analytics;
import app.clipboard2.ClipboardMonitor;
import app.dialog.NotificationPermissionDialog;
import app.explorer.network.DirectoryFragment;
import app.main.DebugFlags;
import app.permission.PermissionHelper;
import app.player.PlaybackCallback;
import app.player.PlaybackController;
import app.player.PlayerEventSink;
import app.player.RepeatMode;
import app.renlalin.RecentAppLaunchFragment;
import app.torvetor.ThinkItemView;
import app.util2.AppUtils;

import clean.lib.antivirus.ui.activity.AntivirusDeveloperActivity;
import clean.lib.antivirus.ui.activity.VirusPatternUpdateActivity;
import clean.lib.applock.ui.activity.BreakInAlertDetailActivity;
import clean.lib.applock.ui.view.LockScreenView;
import clean.lib.appmanager.ui.activity.AppManagerActivity;
import clean.lib.battery.ui.activity.BatteryInfoMainActivity;
import clean.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;
import clean.lib.emptyfolder.ui.activity.EmptyFolderMainActivity;
import clean.lib.selmemex.ui.activity.SelmeMexMainActivity;
import clean.lib.mireria.ui.activity.ScanJunkActivity;
import clean.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;
import clean.lib.notificationclean.ui.activity.TelsaRaMainActivity;
import clean.lib.notificationclean.ui.activity.TelsaRaSettingActivity;
import clean.lib.permissionmanager.ui.activity.PermissionManagerMainActivity;
import clean.lib.recentapp.ui.activity.RecentAppMainActivity;
import clean.lib.screenshotclean.ui.activity.ScreenshotRecycleBinActivity;
import clean.lib.similarphoto.ui.activity.MiviMexBinActivity;
import clean.lib.similarphoto.ui.activity.AlvaVelMainActivity;
import clean.lib.whatsappcleaner.ui.activity.FileRecycleBinActivity;
import clean.lib.whatsappcleaner.ui.activity.WhatsAppCleanerJunkMessageActivity;

import com.applovin.impl.mediation.debugger.ui.testmode.a;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.welvelix.common.permissionguide.activity.PermissionRequestAutoCloseActivity;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.dialog.BaseDialogFragment.ThinkDialogFragment;
import com.welvelix.thvideoplayer.VideoPlayBottomBar;
import com.welvelix.thvideoplayer.VideoUiController;

import fileexplorer.activity.MainActivity;
import fileexplorer.activity.VideoPlayerActivity;
import fileexplorer.filemanager.ds.R;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Shared click listener; {@code actionId} selects which action runs on {@code target}.
 */
public final class ActionClickListener4 implements View.OnClickListener {
    /**
     * Chooses the branch in onClick. It is not checked against the target's type until a click, so
     * a mismatch surfaces then as a ClassCastException rather than at construction.
     */
    public final int actionId;
    /**
     * Receiver of the chosen action. Its runtime type must be the one the matching case casts to,
     * such as any Runnable for id 24.
     */
    public final Object target;

    public ActionClickListener4(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // There is no case 22. Id 22, and any id above 28, falls to default and needs a
        // DirectoryFragment target.
        switch (this.actionId) {
            case 0:
                Activity antivirusDeveloperActivity = (AntivirusDeveloperActivity) this.target;
                antivirusDeveloperActivity.finish();
                return;
            case 1:
                VirusPatternUpdateActivity virusPatternUpdateActivity = (VirusPatternUpdateActivity) this.target;
                virusPatternUpdateActivity.finish();
                return;
            case 2:
                Activity breakInAlertDetailActivity = (BreakInAlertDetailActivity) this.target;
                breakInAlertDetailActivity.finish();
                return;
            case 3:
                LockScreenView lockScreenView = (LockScreenView) this.target;
                // Reports lock type 1 to the callback before closing the title bar menu. The popup
                // may not exist, hence the null check.
                lockScreenView.lockingViewCallback.onLockTypeSelected(1);
                PopupWindow popupWindow = lockScreenView.titleBar.popupWindow;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                return;
            case 4:
                AppManagerActivity appManagerActivity = (AppManagerActivity) this.target;
                appManagerActivity.finish();
                return;
            case 5:
                BatteryInfoMainActivity batteryInfoMainActivity = (BatteryInfoMainActivity) this.target;
                // Goes through the logging helper, which starts the recent apps screen from the
                // battery screen's context.
                safedkContextStartActivity(batteryInfoMainActivity, new Intent(batteryInfoMainActivity, RecentAppMainActivity.class));
                return;
            case 6:
                ClipboardManagerActivity clipboardManagerActivity = (ClipboardManagerActivity) this.target;
                SharedPreferences.Editor editor = null;
                // Mode 0 is MODE_PRIVATE. apply() writes the flag asynchronously, so monitoring
                // starts without waiting for the disk write.
                SharedPreferences sharedPreferences = clipboardManagerActivity.getSharedPreferences("clipboard_manager", 0);
                if (sharedPreferences != null) {
                    editor = sharedPreferences.edit();
                }
                if (editor != null) {
                    editor.putBoolean("clipboard_manager_enabled", true);
                    editor.apply();
                }
                // Monitoring starts at once. The enable prompt is then hidden with 8, which is
                // View.GONE.
                ClipboardMonitor.getInstance(clipboardManagerActivity).startListening();
                clipboardManagerActivity.enableLayout.setVisibility(8);
                return;
            case 7:
                EmptyFolderMainActivity emptyFolderMainActivity = (EmptyFolderMainActivity) this.target;
                // 0 is View.VISIBLE. The adapter is notified so the now visible list redraws from
                // its current data.
                emptyFolderMainActivity.pathsView.setVisibility(0);
                emptyFolderMainActivity.pathAdapter.notifyDataSetChanged();
                return;
            case 8:
                SelmeMexMainActivity.SuggestCreateGameShortcutDialogFragment suggestDialogFragment = (SelmeMexMainActivity.SuggestCreateGameShortcutDialogFragment) this.target;
                Activity gameActivity = suggestDialogFragment.getActivity();
                // A detached fragment has no activity, so the click then does nothing. The
                // activity is finished only when cancelFinish is set, and only after the dialog is
                // dismissed.
                if (gameActivity != null) {
                    suggestDialogFragment.dismissSafely(suggestDialogFragment.getActivity());
                    if (suggestDialogFragment.cancelFinish) {
                        SelmeMexMainActivity.TAG.debug("pressed cancel to finish activity");
                        gameActivity.finish();
                    }
                }
                return;
            case 9:
                ScanJunkActivity scanJunkActivity = (ScanJunkActivity) this.target;
                // Shows the usage access prompt hosted by the scan activity, under a fixed tag.
                ScanJunkActivity.UsageAccessDialogFragment.newInstance(false).showSafely(scanJunkActivity, "AskForUsageAccessDialogFragment");
                return;
            case 10:
                NotificationPermissionDialog notificationPermissionDialog = (NotificationPermissionDialog) this.target;
                FragmentActivity permissionActivity = notificationPermissionDialog.getActivity();
                // Both the permission request and the dismissal need the host activity, so a
                // detached dialog ignores the click.
                if (permissionActivity != null) {
                    PermissionHelper.requestPermission(permissionActivity);
                    notificationPermissionDialog.dismissSafely(permissionActivity);
                }
                return;
            case 11:
                NetworkTrafficMainActivity networkTrafficMainActivity = (NetworkTrafficMainActivity) this.target;
                DebugFlags.startDelayedUsage(networkTrafficMainActivity);
                return;
            case 12:
                TelsaRaMainActivity telsaRaMainActivity = (TelsaRaMainActivity) this.target;
                safedkContextStartActivity(telsaRaMainActivity, new Intent(telsaRaMainActivity, TelsaRaSettingActivity.class));
                return;
            case 13:
                PermissionManagerMainActivity permissionManagerMainActivity = (PermissionManagerMainActivity) this.target;
                permissionManagerMainActivity.finish();
                return;
            case 14:
                RecentAppLaunchFragment recentAppLaunchFragment = (RecentAppLaunchFragment) this.target;
                recentAppLaunchFragment.applySortMode(0);
                return;
            case 15:
                ScreenshotRecycleBinActivity screenshotRecycleBinActivity = (ScreenshotRecycleBinActivity) this.target;
                // A new confirm dialog is created on each click and shown under a fixed tag.
                new ScreenshotRecycleBinActivity.ConfirmDeleteDialogFragment().showSafely(screenshotRecycleBinActivity, "ConfirmDeleteScreenshotDialogFragment");
                return;
            case 16:
                MiviMexBinActivity miviMexBinActivity = (MiviMexBinActivity) this.target;
                // The same selected set goes to the presenter and sizes the analytics range. For
                // example, 12 selected photos send formatCountRange(12) under the key range.
                HashSet selectedPhotos = miviMexBinActivity.adapter.selectedPhotos;
                miviMexBinActivity.presenterDelegate.getPresenter().restorePhotos(selectedPhotos);
                Analytics analytics = Analytics.getInstance();
                HashMap eventParams = new HashMap<>();
                eventParams.put("range", AppUtils.formatCountRange(selectedPhotos.size()));
                analytics.sendEvent("restore_similar_photos", eventParams);
                return;
            case 17:
                AlvaVelMainActivity alvaVelMainActivity = (AlvaVelMainActivity) this.target;
                alvaVelMainActivity.finish();
                return;
            case 18:
                Activity fileRecycleBinActivity = (FileRecycleBinActivity) this.target;
                fileRecycleBinActivity.finish();
                return;
            case 19:
                WhatsAppCleanerJunkMessageActivity whatsAppCleanerJunkMessageActivity = (WhatsAppCleanerJunkMessageActivity) this.target;
                // Counts the selected files from whichever adapter gridMode says is shown, and
                // takes the total from selectedSize. For example, 3 selected files with
                // selectedSize 4096 give count 3 and size 4096 in the dialog arguments.
                int size = (whatsAppCleanerJunkMessageActivity.gridMode ? whatsAppCleanerJunkMessageActivity.gridAdapter.getSelectedFiles() : whatsAppCleanerJunkMessageActivity.listAdapter.getSelectedFiles()).size();
                long totalSize = whatsAppCleanerJunkMessageActivity.selectedSize;
                WhatsAppCleanerJunkMessageActivity.ConfirmCleanDialogFragment confirmCleanDialogFragment = new WhatsAppCleanerJunkMessageActivity.ConfirmCleanDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("count", size);
                bundle.putLong("size", totalSize);
                confirmCleanDialogFragment.setArguments(bundle);
                confirmCleanDialogFragment.showSafely(whatsAppCleanerJunkMessageActivity, "ConfirmCleanFilesDialogFragment");
                // The click event is sent after the dialog is shown, with no parameters.
                Analytics.getInstance().sendEvent("click_clean_in_whatsapp_messages", null);
                return;
            case 20:
                // Hands the target and the clicked view to the static dxCNPHof of a.
                a.dxCNPHof((a) this.target, view);
                return;
            case 21:
                // Switches the picker between calendar and text input
                MaterialDatePicker datePicker = (MaterialDatePicker) this.target;
                // The picker's own header toggle enables confirm only for a complete selection,
                // flips the input mode, updates its content description and restarts the picker.
                datePicker.requireView().findViewById(com.google.android.material.R.id.mtrl_picker_header_toggle).performClick();
                return;
            case 23:
                Activity permissionRequestAutoCloseActivity = (PermissionRequestAutoCloseActivity) this.target;
                permissionRequestAutoCloseActivity.finish();
                return;
            case 24:
                // Lets any Runnable serve as a click action. It runs synchronously on the thread
                // delivering the click.
                Runnable runnable = (Runnable) this.target;
                runnable.run();
                return;
            case 25:
                // Asks for confirmation before cancelling the running task
                ProgressDialogFragment progressDialogFragment = (ProgressDialogFragment) this.target;
                FragmentActivity progressActivity = progressDialogFragment.getActivity();
                // The builder needs the host activity, so nothing is shown if the fragment is
                // detached.
                if (progressActivity != null) {
                    BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(progressActivity);
                    builder.setTitle(R.string.cancel);
                    builder.setMessage(R.string.th_cancel_confirm);
                    builder.setPositiveButton(R.string.yes, new ActionDialogClickListener(progressDialogFragment, 8));
                    // The negative button has no listener, so No only closes the confirm dialog.
                    builder.setNegativeButton(R.string.no, null);
                    (progressDialogFragment.cancelConfirmDialog = builder.create()).setOwnerActivity(progressActivity);
                    // The dialog is stored on the fragment before it is shown, so the fragment
                    // keeps a handle to it.
                    progressDialogFragment.cancelConfirmDialog.show();
                }
                return;
            case 26:
                ThinkItemView thinkItemView = (ThinkItemView) this.target;
                ThinkItemView.OnItemClickListener onItemClickListener = thinkItemView.itemClickListener;
                // Without a registered listener the click is dropped. Otherwise the listener
                // receives the item's position and its view id.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(thinkItemView.getPosition(), thinkItemView.getId());
                }
                return;
            case 27:
                // Switches playback to repeat-list mode
                VideoPlayBottomBar.ControlListener bottomBarCallback = ((VideoPlayBottomBar) this.target).controlListener;
                if (bottomBarCallback != null) {
                    // These casts assume the bottom bar and controller listeners are these
                    // specific inner classes. Any other implementation throws ClassCastException.
                    VideoUiController videoPlayerController = ((VideoUiController.BottomBarListener) bottomBarCallback).outer;
                    PlaybackCallback playbackCallback = videoPlayerController.actionListener;
                    if (playbackCallback != null) {
                        PlaybackController.ProgressControlListener controllerCallback = (PlaybackController.ProgressControlListener) playbackCallback;
                        RepeatMode repeatMode = RepeatMode.RepeatList;
                        PlaybackController playbackController = controllerCallback.outer;
                        // The mode is set before refreshRepeatMode so the refresh shows
                        // RepeatList. The event sink then reads the field back and receives
                        // RepeatList.
                        playbackController.repeatMode = repeatMode;
                        playbackController.refreshRepeatMode();
                        Context playerContext = playbackController.context;
                        // Duration 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(playerContext, playerContext.getString(R.string.msg_repeat_list), 0).show();
                        PlayerEventSink eventSink = playbackController.eventListener;
                        if (eventSink != null) {
                            RepeatMode currentRepeatMode = playbackController.repeatMode;
                            ((VideoPlayerActivity.VideoPlayerEventHandler) eventSink).onRepeatModeChanged(currentRepeatMode);
                        }
                    }
                    // Restarting the auto-hide countdown keeps the controls up for a full period
                    // after the tap. Hidden controls are left hidden.
                    if (videoPlayerController.controlsVisible) {
                        videoPlayerController.delayHideControllers();
                    }
                }
                return;
            case 28:
                MainActivity mainActivity = (MainActivity) this.target;
                // Inverts the current state: an expanded view collapses and a collapsed one
                // expands.
                mainActivity.setExpanded(!mainActivity.isExpanded());
                return;
            default:
                // Opens the system files app at the primary storage root
                Fragment fileListFragment = (DirectoryFragment) this.target;
                Intent intent = new Intent("android.intent.action.VIEW");
                // The URI and MIME type address the primary storage root document. setPackage
                // limits resolution to a single documents UI package, so no chooser appears.
                intent.setDataAndType(Uri.parse("content://com.android.externalstorage.documents/root/primary"), "vnd.android.document/root");
                intent.setPackage("com.google.android.documentsui");
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which starts the viewer in its own
                // task.
                intent.addFlags(268435456);
                try {
                    safedkFragmentStartActivity(fileListFragment, intent);
                    return;
                } catch (Exception e) {
                    // startActivity throws ActivityNotFoundException when no activity in that
                    // package handles the intent. Any exception here becomes a toast, where
                    // duration 1 is LENGTH_LONG.
                    Toast.makeText(fileListFragment.getContext(), R.string.failed_to_open, 1).show();
                    return;
                }
        }
    }

    /**
     * Logs the signature of Context.startActivity, then calls it. A null intent is logged but not
     * started, so callers need no null check.
     */
    public static void safedkContextStartActivity(Context context, Intent intent) {
        com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Works like the Context helper, but starts the intent through the fragment, which must be
     * attached to a host for that call to succeed.
     */
    public static void safedkFragmentStartActivity(Fragment fragment, Intent intent) {
        com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }
}
