/*
 * Serves as one button handler for many unrelated dialogs. The actionId given at construction
 * selects a branch, and that branch casts target to the type it expects and acts on it. Most
 * branches go from a dialog fragment to its host activity and call the activity or its presenter.
 * Action 2 may open a help screen through startActivityForResultLogged. Ids 0 to 9 each have their
 * own branch; any other id falls to the uncompress-dialog cancel branch.
 */
package app.applock;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;

import androidx.activity.ComponentActivity;

import miberia.BrowserLoadView;
import clean.lib.applock.ui.activity.BreakInAlertListActivity;
import clean.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;
import clean.lib.emptyfolder.ui.activity.sd.HowToEnableDocumentUIActivity;
import clean.lib.emptyfolder.ui.activity.sd.RequireDocumentApiForSDCardActivity;
import clean.lib.main.ui.activity.developer.MiscInfoDebugActivity;
import clean.lib.networkspeed.ui.activity.NetworkSpeedTestMainActivity;
import clean.lib.securebrowser.ui.activity.WebBrowserActivity;
import clean.lib.whatsappcleaner.ui.activity.WhatsAppCleanerJunkMessageActivity;

import com.inmobi.media.wa;
import com.safedk.android.utils.Logger;
import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity;
import com.welvelix.common.ui.view.ThWebView;

import app.storage.ChooseUncompressDirectoryDialog;
import app.util.DeviceUtils;
import app.core.Logger2;
import device.rom.UnknownRom;
import analytics.Analytics;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick. It must match the runtime type of target, or the cast in that
     * branch throws ClassCastException.
     */
    public final int actionId;
    /**
     * Holds a dialog fragment, a JsResult, a PermissionRequest or an uncompress dialog, depending
     * on actionId.
     */
    public final Object target;

    /**
     * Note the order: target comes first and the branch id second.
     */
    public DialogActionListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    /**
     * The which argument matters only to action 3 and to the call made for action 7. Every other
     * branch acts the same whichever button was pressed.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        String photoPath;
        switch (this.actionId) {
            case 0:
                BreakInAlertListActivity.ConfirmDeleteDialogFragment confirmDeleteDialogFragment = (BreakInAlertListActivity.ConfirmDeleteDialogFragment) this.target;
                int deleteRequestCode = BreakInAlertListActivity.ConfirmDeleteDialogFragment.DELETE_REQUEST_CODE;
                // The delete details travel in the fragment's arguments bundle. A missing id or
                // position reads as 0, and a missing path reads as null.
                BaseBundle arguments = confirmDeleteDialogFragment.getArguments();
                long alertId = arguments.getLong("alert_id", 0L);
                int position = arguments.getInt("position", 0);
                photoPath = arguments.getString("photo_path");
                ((BreakInAlertListActivity) confirmDeleteDialogFragment.getActivity()).presenterDelegate.getPresenter().deleteItem(position, alertId, photoPath);
                return;
            case 1:
                // Action 1 clears all clipboard history through the presenter of the hosting
                // ClipboardManagerActivity, whatever button was pressed.
                int clipboardDialogId = ClipboardManagerActivity.ConfirmDeleteDialogFragment.DEFAULT_ID;
                ((ClipboardManagerActivity) ((ClipboardManagerActivity.ConfirmDeleteDialogFragment) this.target).getActivity()).presenterDelegate.getPresenter().clearHistory();
                return;
            case 2:
                int documentApiDialogCode = RequireDocumentApiForSDCardActivity.ConfirmDocumentApiDialogFragment.DEFAULT_CODE;
                // Action 2 decides whether SD card access through the document API can go ahead.
                final RequireDocumentApiForSDCardActivity requireDocumentApiForSDCardActivity = (RequireDocumentApiForSDCardActivity) ((RequireDocumentApiForSDCardActivity.ConfirmDocumentApiDialogFragment) this.target).getActivity();
                Logger2 documentApiLogger = RequireDocumentApiForSDCardActivity.logger;
                UnknownRom unknownRom = UnknownRom.instance;
                // An empty property result counts as ready at once and falls through to
                // onDocumentApiReady below; only a non-empty one leads to the documents UI check.
                String systemProperty = DeviceUtils.getSystemProperty("");
                if (!TextUtils.isEmpty(systemProperty)) {
                    PackageManager packageManager = requireDocumentApiForSDCardActivity.getPackageManager();
                    try {
                        // The package must be both installed and enabled for the activity to
                        // proceed directly.
                        if (packageManager.getApplicationInfo("com.android.documentsui", 0).enabled) {
                            requireDocumentApiForSDCardActivity.onDocumentApiReady();
                            return;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // A missing package is only printed, then handled like a disabled one.
                        e.printStackTrace();
                    }
                    // The documents UI is missing or disabled: show how to enable it
                    startActivityForResultLogged(requireDocumentApiForSDCardActivity, new Intent(requireDocumentApiForSDCardActivity, HowToEnableDocumentUIActivity.class), 4);
                    return;
                }
                requireDocumentApiForSDCardActivity.onDocumentApiReady();
                return;
            case 3:
                int launchCountDialogCode = MiscInfoDebugActivity.LaunchCountDialog.DEFAULT_VALUE;
                // Action 3 is the debug launch count dialog. Button 0 resets launch_times in the
                // main preferences to 0, button 1 adds one to it, and any other index does
                // nothing.
                if (which == 0) {
                    SharedPreferences sharedPreferences = ((MiscInfoDebugActivity.LaunchCountDialog) this.target).getActivity().getSharedPreferences("main", 0);
                    // Null preferences skip the write, but the debug info is still reloaded.
                    SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
                    if (editor != null) {
                        editor.putInt("launch_times", 0);
                        editor.apply();
                    }
                    MiscInfoDebugActivity miscInfoDebugActivity = (MiscInfoDebugActivity) ((MiscInfoDebugActivity.LaunchCountDialog) this.target).getActivity();
                    Logger2 resetLogger = MiscInfoDebugActivity.logger;
                    // The reload sees the value just written, because apply updates the in-memory
                    // preferences at once and saves to disk in the background.
                    miscInfoDebugActivity.loadDebugInfos();
                    return;
                }
                if (which == 1) {
                    MiscInfoDebugActivity.LaunchCountDialog launchCountDialog = (MiscInfoDebugActivity.LaunchCountDialog) this.target;
                    Context context = launchCountDialog.getActivity();
                    SharedPreferences currentPreferences = launchCountDialog.getActivity().getSharedPreferences("main", 0);
                    // For example, a stored count of 4 becomes 5, and an absent count or null
                    // preferences gives 0 + 1 = 1.
                    int launchTimes = (currentPreferences == null ? 0 : currentPreferences.getInt("launch_times", 0)) + 1;
                    SharedPreferences targetPreferences = context.getSharedPreferences("main", 0);
                    SharedPreferences.Editor incrementEditor = targetPreferences != null ? targetPreferences.edit() : null;
                    if (incrementEditor != null) {
                        incrementEditor.putInt("launch_times", launchTimes);
                        incrementEditor.apply();
                    }
                    MiscInfoDebugActivity debugActivity = (MiscInfoDebugActivity) ((MiscInfoDebugActivity.LaunchCountDialog) this.target).getActivity();
                    Logger2 incrementLogger = MiscInfoDebugActivity.logger;
                    debugActivity.loadDebugInfos();
                    return;
                }
                return;
            case 4:
                int exitDialogCode = NetworkSpeedTestMainActivity.ExitConfirmDialog.placeholderCode;
                NetworkSpeedTestMainActivity networkSpeedTestMainActivity = (NetworkSpeedTestMainActivity) ((NetworkSpeedTestMainActivity.ExitConfirmDialog) this.target).getActivity();
                // A dialog with no host activity ignores the exit.
                if (networkSpeedTestMainActivity != null) {
                    ((NetworkSpeedTestMainActivity.ExitConfirmDialog) this.target).onExitConfirmed(networkSpeedTestMainActivity);
                    // After onExitConfirmed, the screen closes only if the presenter reports an
                    // empty state; otherwise the activity stays open.
                    if (((BrowserLoadView) networkSpeedTestMainActivity.presenterDelegate.getPresenter()).isEmptyState()) {
                        ((NetworkSpeedTestMainActivity) ((NetworkSpeedTestMainActivity.ExitConfirmDialog) this.target).getActivity()).finish();
                        return;
                    }
                    return;
                }
                return;
            case 5:
                // Action 5 only dismisses the shortcut suggestion through dismissSafely with the
                // host activity; no shortcut is created here.
                int shortcutDialogValue = WebBrowserActivity.CreateShortcutSuggestDialogFragment.RESERVED;
                ((WebBrowserActivity.CreateShortcutSuggestDialogFragment) this.target).dismissSafely(((WebBrowserActivity.CreateShortcutSuggestDialogFragment) this.target).getActivity());
                return;
            case 6:
                int cleanDialogValue = WhatsAppCleanerJunkMessageActivity.ConfirmCleanDialogFragment.DEFAULT_VALUE;
                WhatsAppCleanerJunkMessageActivity whatsAppCleanerJunkMessageActivity = (WhatsAppCleanerJunkMessageActivity) ((WhatsAppCleanerJunkMessageActivity.ConfirmCleanDialogFragment) this.target).getActivity();
                if (whatsAppCleanerJunkMessageActivity != null) {
                    // Grid and list modes keep their selections in different adapters. The mode
                    // therefore picks the groups and selected files passed to filterJunk, and also
                    // the analytics value, imageOrVideo or files.
                    if (whatsAppCleanerJunkMessageActivity.gridMode) {
                        whatsAppCleanerJunkMessageActivity.presenterDelegate.getPresenter().filterJunk(whatsAppCleanerJunkMessageActivity.gridAdapter.expandableList.groups, whatsAppCleanerJunkMessageActivity.gridAdapter.getSelectedFiles());
                        Analytics.getInstance().logEvent("confirm_clean_whatsapp_messages", Analytics.EventParams.withValue("imageOrVideo"));
                        return;
                    } else {
                        whatsAppCleanerJunkMessageActivity.presenterDelegate.getPresenter().filterJunk(whatsAppCleanerJunkMessageActivity.listAdapter.expandableList.groups, whatsAppCleanerJunkMessageActivity.listAdapter.getSelectedFiles());
                        Analytics.getInstance().logEvent("confirm_clean_whatsapp_messages", Analytics.EventParams.withValue("files"));
                        return;
                    }
                }
                return;
            case 7:
                wa.b((JsResult) this.target, dialogInterface, which);
                return;
            case 8:
                int permissionDialogCode = RuntimePermissionRequestActivity.SuggestGrantRuntimePermissionDialogFragment.DEFAULT_VALUE;
                RuntimePermissionRequestActivity runtimePermissionRequestActivity = (RuntimePermissionRequestActivity) ((RuntimePermissionRequestActivity.SuggestGrantRuntimePermissionDialogFragment) this.target).getActivity();
                // Once the host activity is finishing, the button is ignored. Otherwise the
                // suggestion dialog is dismissed by its tag and a false result is sent before the
                // activity finishes.
                if (runtimePermissionRequestActivity.isFinishing()) {
                    return;
                }
                runtimePermissionRequestActivity.dismissDialog("SuggestGrantRuntimePermissionDialogFragment");
                runtimePermissionRequestActivity.sendResultAndFinish(false);
                return;
            case 9:
                // Action 9 denies the web page's permission request, whichever button closed the
                // dialog.
                int chromeClientCode = ThWebView.ChromeClient.DEFAULT_CODE;
                ((PermissionRequest) this.target).deny();
                return;
            default:
                // Any id outside 0 to 9 lands here and expects a ChooseUncompressDirectoryDialog.
                // Its callback is told of the cancel only when one was set.
                ChooseUncompressDirectoryDialog.UncompressCallback uncompressCallback = ((ChooseUncompressDirectoryDialog) this.target).callback;
                if (uncompressCallback != null) {
                    uncompressCallback.onCancel();
                    return;
                }
                return;
        }
    }

    // Logs the call before forwarding it; a null intent is ignored.
    public static void startActivityForResultLogged(ComponentActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
