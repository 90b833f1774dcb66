/*
 * Dispatches one dialog button click to an action chosen by an integer fixed when the listener is
 * built. Each branch casts the stored fragment to one expected dialog class and usually reaches
 * that dialog's host activity. The action then finishes a screen, saves a break-in threshold,
 * passes a selection to a presenter, signals a progress listener or starts a file task. Nothing is
 * kept between clicks: the two final fields are the only state, and they are only read.
 */
package app.clean.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import analytics.Analytics;
import app.lock.BreakInManager;
import applock.prefs.AppLockPrefs;
import app.torvetor.OperationItemView;
import app.util2.AppUtils;
import app.report.view.UsageReportView;
import app.core.Logger2;
import app.explorer.network.DirectoryFragment;
import filelist.BigFileAdapter;

import clean.lib.antivirus.ui.activity.AntivirusMainActivity;
import clean.lib.applock.config.ConfigChangeController;
import clean.lib.applock.ui.activity.BreakInAlertSettingActivity;
import clean.lib.elvifen.ui.activity.ScanElviFenActivity;
import clean.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;
import clean.lib.emptyfolder.ui.activity.sd.RequireDocumentApiForSDCardActivity;
import clean.lib.main.ui.activity.AppLicenseUpgradeActivity;
import clean.lib.securebrowser.ui.activity.WebBrowserActivity;
import clean.lib.similarphoto.ui.activity.MiviMexBinActivity;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;

import fileexplorer.activity.BaseActivity;
import fileexplorer.filemanager.ds.R;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Routes a dialog button click by actionId. The fragment must be the dialog type for that id, or
 * the cast throws ClassCastException. Every id outside 0..9 is handled as a DirectoryFragment.
 */
public final class ActionDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Chooses the switch branch in onClick and never changes after construction.
     */
    public final int actionId;
    /**
     * Must be an instance of the dialog class that actionId expects, because each branch casts it
     * without checking.
     */
    public final Fragment fragment;

    /**
     * The fragment is the first argument and the id the second.
     */
    public ActionDialogClickListener(Fragment fragment, int i) {
        this.actionId = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Stays null unless case 1 obtains preferences, so the write below is skipped when no
        // editor exists.
        SharedPreferences.Editor edit = null;
        Fragment fragment = this.fragment;
        switch (this.actionId) {
            case 0:
                Fragment fragment2 = (AntivirusMainActivity.ConfirmExitScanDialog) fragment;
                int i2 = AntivirusMainActivity.ConfirmExitScanDialog.requestCode;
                ((AntivirusMainActivity) fragment2.getActivity()).finish();
                return;
            case 1:
                BreakInAlertSettingActivity.ChooseEntriesDialogFragment chooseEntriesDialogFragment = (BreakInAlertSettingActivity.ChooseEntriesDialogFragment) fragment;
                int i3 = BreakInAlertSettingActivity.ChooseEntriesDialogFragment.REQUEST_CODE;
                BreakInAlertSettingActivity breakInAlertSettingActivity = (BreakInAlertSettingActivity) chooseEntriesDialogFragment.getActivity();
                // A detached dialog skips the save, but the dismiss after this block still runs.
                if (breakInAlertSettingActivity != null) {
                    int i4 = BreakInAlertSettingActivity.REQUEST_CODE;
                    BreakInManager breakInManager = BreakInManager.getInstance(breakInAlertSettingActivity);
                    // A button index past the end of entriesCounts falls back to a threshold of 1.
                    // For example, with three counts and which 3, the threshold is 1.
                    int i5 = which < breakInManager.entriesCounts.length ? breakInManager.entriesCounts[which] : 1;
                    OperationItemView operationItemView = breakInAlertSettingActivity.wrongPasswordItem;
                    String[] stringArray = breakInManager.context.getResources().getStringArray(R.array.wrong_password_entries_count);
                    int[] iArr = breakInManager.entriesCounts;
                    int length = iArr.length;
                    // Index of the chosen threshold, falling back to the first entry
                    int i6 = 0;
                    while (true) {
                        if (i6 >= length) {
                            i6 = 0;
                            break;
                        } else if (i5 == iArr[i6]) {
                            break;
                        } else {
                            i6++;
                        }
                    }
                    // The label comes from the string array at the same position. If that array is
                    // shorter, an error text is shown instead of throwing.
                    operationItemView.setValue(i6 < stringArray.length ? stringArray[i6] : "Error:int[] ,string[] res don't match");
                    AppLockPrefs instance = AppLockPrefs.getInstance(breakInAlertSettingActivity);
                    Context context = instance.appContext;
                    // Mode 0 opens the private "app_lock" preferences file.
                    SharedPreferences stringSet2 = context.getSharedPreferences("app_lock", 0);
                    if (stringSet2 != null) {
                        edit = stringSet2.edit();
                    }
                    if (edit != null) {
                        // Stores the threshold count itself, not its position in the list.
                        edit.putInt("wrong_password_entries_count", i5);
                        edit.apply();
                        // Sends change id 12 after apply. apply updates the in-memory preferences
                        // at once, so readers notified here see the new count.
                        ConfigChangeController.notifyConfigChanged(12, context);
                    }
                }
                // Runs whether or not the activity was present.
                chooseEntriesDialogFragment.dismissSafely(chooseEntriesDialogFragment.getActivity());
                return;
            case 2:
                Fragment fragment3 = (ScanElviFenActivity.ConfirmDeleteDialog) fragment;
                int i7 = ScanElviFenActivity.ConfirmDeleteDialog.DEFAULT_VALUE;
                ScanElviFenActivity scanElviFenActivity = (ScanElviFenActivity) fragment3.getActivity();
                Logger2 logger2 = ScanElviFenActivity.logger;
                UsageReportView presenter = scanElviFenActivity.presenterDelegate.getPresenter();
                BigFileAdapter adapter = scanElviFenActivity.fileAdapter;
                adapter.getClass();
                // Passes a new HashSet built from the adapter's selection, so later changes to the
                // selection do not alter the presenter's set.
                presenter.setExcludedApps(new HashSet(adapter.selectedFiles));
                Analytics analytics = Analytics.getInstance();
                BigFileAdapter adapter2 = scanElviFenActivity.fileAdapter;
                adapter2.getClass();
                // The event value is the number of selected files, counted from a second copy of
                // the selection.
                analytics.sendEvent("click_delete_in_big_files", Analytics.EventParams.withValue(new HashSet(adapter2.selectedFiles).size()));
                return;
            case 3:
                ClipboardManagerActivity.EditContentDialogFragment editContentDialogFragment = (ClipboardManagerActivity.EditContentDialogFragment) fragment;
                int i8 = ClipboardManagerActivity.EditContentDialogFragment.DEFAULT_ID;
                // Only closes the dialog; nothing from the edit dialog is read here.
                editContentDialogFragment.dismissSafely(editContentDialogFragment.getActivity());
                return;
            case 4:
                Fragment fragment4 = (RequireDocumentApiForSDCardActivity.CancelDialogFragment) fragment;
                int i9 = RequireDocumentApiForSDCardActivity.CancelDialogFragment.DIALOG_ID;
                // Result code 0 is Activity.RESULT_CANCELED, so the caller is told the SD card
                // step was cancelled before the screen closes.
                fragment4.getActivity().setResult(0);
                fragment4.getActivity().finish();
                return;
            case 5:
                Fragment fragment5 = (AppLicenseUpgradeActivity.ExitConfirmDialogFragment) fragment;
                int i10 = AppLicenseUpgradeActivity.ExitConfirmDialogFragment.REQUEST_CODE;
                AppLicenseUpgradeActivity appLicenseUpgradeActivity = (AppLicenseUpgradeActivity) fragment5.getActivity();
                // A detached dialog finishes nothing.
                if (appLicenseUpgradeActivity != null) {
                    appLicenseUpgradeActivity.finish();
                    return;
                }
                return;
            case 6:
                Fragment fragment6 = (WebBrowserActivity.ExitConfirmDialogFragment) fragment;
                int i11 = WebBrowserActivity.ExitConfirmDialogFragment.RESERVED;
                WebBrowserActivity webBrowserActivity = (WebBrowserActivity) fragment6.getActivity();
                if (webBrowserActivity != null) {
                    Logger2 logger22 = WebBrowserActivity.LOG;
                    // This exit confirmation clears the browser history and shows the result; it
                    // does not finish the activity.
                    webBrowserActivity.clearHistoryAndShowResult();
                    return;
                }
                return;
            case 7:
                Fragment fragment7 = (MiviMexBinActivity.ConfirmDeleteDialogFragment) fragment;
                int i12 = MiviMexBinActivity.ConfirmDeleteDialogFragment.DEFAULT_FLAG;
                MiviMexBinActivity miviMexBinActivity = (MiviMexBinActivity) fragment7.getActivity();
                HashSet hashSet = miviMexBinActivity.adapter.selectedPhotos;
                // Hands the adapter's own selection set to the presenter, unlike case 2, which
                // passes a copy.
                miviMexBinActivity.presenterDelegate.getPresenter().deletePhotos(hashSet);
                Analytics analytics2 = Analytics.getInstance();
                HashMap hashMap = new HashMap();
                // Analytics gets a range label from formatCountRange rather than the exact number
                // of photos.
                hashMap.put("range", AppUtils.formatCountRange(hashSet.size()));
                analytics2.sendEvent("delete_similar_photos_in_recycle_bin", hashMap);
                return;
            case 8:
                ProgressDialogFragment progressDialogFragment = (ProgressDialogFragment) fragment;
                int i13 = ProgressDialogFragment.STYLE_NONE;
                // The finished flag picks between onDone and onCancel for the same button. With no
                // listener, the click does nothing.
                if (progressDialogFragment.finished) {
                    ProgressDialogFragment.Listener listener = progressDialogFragment.listener;
                    if (listener != null) {
                        listener.onDone();
                        return;
                    }
                    return;
                }
                ProgressDialogFragment.Listener listener2 = progressDialogFragment.listener;
                if (listener2 != null) {
                    listener2.onCancel();
                    return;
                }
                return;
            case 9:
                Fragment fragment8 = (BaseActivity.ConfirmDialogFragment) fragment;
                int i14 = BaseActivity.ConfirmDialogFragment.DIALOG_ID;
                BaseActivity baseActivity = (BaseActivity) fragment8.getActivity();
                if (baseActivity != null) {
                    // Confirmation goes back to the host activity; a detached dialog does nothing.
                    baseActivity.onConfirmed();
                    return;
                }
                return;
            default:
                DirectoryFragment fileListFragment = (DirectoryFragment) fragment;
                Logger2 logger23 = DirectoryFragment.LOG;
                // Starts the fragment's own FileOperationTask with the arguments null, 18 and
                // true.
                fileListFragment.new FileOperationTask(null, 18, true).execute(new Void[0]);
                return;
        }
    }
}
