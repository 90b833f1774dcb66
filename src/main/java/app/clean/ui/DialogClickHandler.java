/*
 * Handles button clicks from many unrelated dialogs with one listener. The constructor stores a
 * target object and an action code; onClick switches on the code, casts the target to the type
 * that branch expects and runs that dialog's response. Most branches get the host activity from
 * the fragment target and act only when it is non-null, so a click that arrives after the fragment
 * has detached does nothing. Several branches write to the private SharedPreferences file named
 * main. Activities launched from a fragment go through startActivityFromFragment, which skips a
 * null intent.
 */
package app.clean.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;

import androidx.fragment.app.Fragment;

import clean.lib.antivirus.ui.activity.AntivirusEngineReadyActivity;
import clean.lib.appdiary.ui.activity.AppDiarySettingsActivity;
import clean.lib.applock.ui.activity.AppLockMainActivity;
import clean.lib.applock.ui.activity.BaseLockActivity;
import clean.lib.appmanager.ui.activity.AppBackupManagerActivity;
import clean.lib.appmanager.ui.activity.AppManagerActivity;
import clean.lib.emptyfolder.ui.activity.sd.HowToEnableDocumentUIActivity;
import clean.lib.selmemex.ui.activity.SelmeMexMainActivity;
import clean.lib.main.ui.activity.developer.DeveloperActivity;
import clean.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;
import clean.lib.screenshotclean.ui.activity.ScreenshotMainActivity;

import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.view.ThWebView;

import fileexplorer.activity.PdfReaderActivity;

import analytics.Analytics;
import browser.BrowserConstants;
import app.core.Logger2;
import app.settings.SettingsFragment;
import app.permission.guide.AdHelper;

import java.util.HashMap;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    /**
     * Chooses the switch branch. Codes 0 to 11 have their own cases, and every other value,
     * negative ones included, falls into the temperature-unit settings branch.
     */
    public final int action;
    /**
     * The object the chosen branch works on. Its runtime type must match the cast in that branch,
     * or onClick throws ClassCastException. For action 1 it is an int array, and the clicked index
     * is written into its first slot.
     */
    public final Object target;

    public DialogClickHandler(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.action) {
            case 0:
                AntivirusEngineReadyActivity.DeepScanDialogFragment deepScanDialogFragment = 
                    (AntivirusEngineReadyActivity.DeepScanDialogFragment) this.target;
                int defaultFlagValue = AntivirusEngineReadyActivity.DeepScanDialogFragment.DEFAULT_FLAG_VALUE;
                AntivirusEngineReadyActivity antivirusEngineReadyActivity = 
                    (AntivirusEngineReadyActivity) deepScanDialogFragment.getActivity();
                // getActivity returns null once the fragment has detached, so the scan starts only
                // while the dialog is still attached to its activity.
                if (antivirusEngineReadyActivity != null) {
                    antivirusEngineReadyActivity.startAntivirusScan(false);
                    return;
                }
                return;
            case 1:
                int defaultTimeIndex = AppDiarySettingsActivity.DailyReportTimeDialog.DEFAULT_TIME_INDEX;
                ((int[]) this.target)[0] = which;
                return;
            case 2:
                AppLockMainActivity.AppLockUsageAccessDialogFragment appLockUsageAccessDialogFragment = 
                    (AppLockMainActivity.AppLockUsageAccessDialogFragment) this.target;
                int usageDialogDefaultValue = AppLockMainActivity.AppLockUsageAccessDialogFragment.DEFAULT_VALUE;
                BaseLockActivity appLockMainActivity = 
                    (AppLockMainActivity) appLockUsageAccessDialogFragment.getActivity();
                if (appLockMainActivity != null) {
                    int lockDefaultValue = AppLockMainActivity.DEFAULT_VALUE;
                    // Launches the settings screen through AdHelper with arguments 0 and true. It
                    // then sets passLockForNextStop on the lock activity. Both steps run only
                    // while the fragment is attached.
                    AdHelper.startSettingsActivity(appLockMainActivity, 0, true);
                    appLockMainActivity.passLockForNextStop = true;
                    return;
                }
                return;
            case 3:
                AppManagerActivity.BackupResultDialog backupResultDialog = 
                    (AppManagerActivity.BackupResultDialog) this.target;
                int serialVersionUid = AppManagerActivity.BackupResultDialog.SERIAL_VERSION_UID;
                backupResultDialog.getClass();
                // Sends the analytics event with an empty parameter map before starting the backup
                // manager screen from the dialog's context.
                Analytics.getInstance().sendEvent("CLK_AM_BackupManager", new HashMap<>());
                startActivityFromFragment(backupResultDialog,
                    new Intent(backupResultDialog.getContext(), AppBackupManagerActivity.class));
                return;
            case 4:
                HowToEnableDocumentUIActivity.EnableExplorerForMiuiDialogFragment enableExplorerForMiuiDialogFragment = 
                    (HowToEnableDocumentUIActivity.EnableExplorerForMiuiDialogFragment) this.target;
                int defaultRequestCode = HowToEnableDocumentUIActivity.EnableExplorerForMiuiDialogFragment.DEFAULT_REQUEST_CODE;
                Activity activity = enableExplorerForMiuiDialogFragment.getActivity();
                if (activity != null) {
                    // -1 is Activity.RESULT_OK, so the activity that launched this one gets a
                    // success result. The activity is not finished here, so the result is
                    // delivered only when it closes in some other way.
                    activity.setResult(-1);
                    return;
                }
                return;
            case 5:
                SelmeMexMainActivity.ConfirmRemoveGameDialogFragment confirmRemoveGameDialogFragment = 
                    (SelmeMexMainActivity.ConfirmRemoveGameDialogFragment) this.target;
                int removeGameDefaultCode = SelmeMexMainActivity.ConfirmRemoveGameDialogFragment.REMOVE_DIALOG_ID;
                SelmeMexMainActivity selmeMexMainActivity = 
                    (SelmeMexMainActivity) confirmRemoveGameDialogFragment.getActivity();
                // Passes the dialog fragment's own selectedGames list to the presenter's
                // cleanResiduals.
                selmeMexMainActivity.presenterDelegate.getPresenter().cleanResiduals(confirmRemoveGameDialogFragment.selectedGames);
                return;
            case 6:
                DeveloperActivity.ChangeInstallTimeDialogFragment changeInstallTimeDialogFragment = 
                    (DeveloperActivity.ChangeInstallTimeDialogFragment) this.target;
                int installTimeDefaultCode = DeveloperActivity.ChangeInstallTimeDialogFragment.DEFAULT_CODE;
                // Item 0 sets the stored install time to a fixed past instant, and item 1 sets it
                // to the current time. Any other index returns without writing anything.
                if (which != 0) {
                    if (which == 1) {
                        Context context = changeInstallTimeDialogFragment.getActivity();
                        long currentTimeMillis = System.currentTimeMillis();
                        // Mode 0 is Context.MODE_PRIVATE. The same file and key are written in the
                        // item 0 branch below.
                        SharedPreferences preferences = context.getSharedPreferences("main", 0);
                        SharedPreferences.Editor editor = null;
                        if (preferences != null) {
                            editor = preferences.edit();
                        }
                        if (editor != null) {
                            editor.putLong("install_time", currentTimeMillis);
                            // apply commits asynchronously but updates the in-memory preferences
                            // at once, so loadInfoList below already sees the new value.
                            editor.apply();
                        }
                        if (changeInstallTimeDialogFragment.getActivity() != null) {
                            DeveloperActivity developerActivity = (DeveloperActivity) changeInstallTimeDialogFragment.getActivity();
                            int developerDefaultValue = DeveloperActivity.DEFAULT_CODE;
                            // Reloads the developer activity's info list after the write. This is
                            // skipped if the fragment has detached in the meantime.
                            developerActivity.loadInfoList();
                            return;
                        }
                        return;
                    }
                    return;
                } else {
                    SharedPreferences preferences = changeInstallTimeDialogFragment.getActivity().getSharedPreferences("main", 0);
                    SharedPreferences.Editor editor = null;
                    if (preferences != null) {
                        editor = preferences.edit();
                    }
                    if (editor != null) {
                        // 2000-01-01 00:00:00 UTC
                        editor.putLong("install_time", 946684800000L);
                        editor.apply();
                    }
                    if (changeInstallTimeDialogFragment.getActivity() != null) {
                        DeveloperActivity developerActivity = (DeveloperActivity) changeInstallTimeDialogFragment.getActivity();
                        int developerDefaultValue = DeveloperActivity.DEFAULT_CODE;
                        developerActivity.loadInfoList();
                        return;
                    }
                    return;
                }
            case 7:
                NetworkTrafficMainActivity.TypeSelectDialog typeSelectDialog = 
                    (NetworkTrafficMainActivity.TypeSelectDialog) this.target;
                int typeDialogDefaultValue = NetworkTrafficMainActivity.TypeSelectDialog.DEFAULT_INDEX;
                NetworkTrafficMainActivity networkTrafficMainActivity = 
                    (NetworkTrafficMainActivity) typeSelectDialog.getActivity();
                if (networkTrafficMainActivity != null) {
                    // Item 0 selects type 1, item 1 selects type 0, anything else type 2
                    int type = 0;
                    // Only 0 and 1 are tested. For example, which 1 keeps the initial 0 and which
                    // 3 gives 2. The type is passed to sortList with false as its second argument.
                    if (which == 0) {
                        type = 1;
                    } else if (which != 1) {
                        type = 2;
                    }
                    Logger2 logger = NetworkTrafficMainActivity.LOG;
                    networkTrafficMainActivity.sortList(type, false);
                    return;
                }
                return;
            case 8:
                ScreenshotMainActivity.ConfirmCleanDialogFragment confirmCleanDialogFragment = 
                    (ScreenshotMainActivity.ConfirmCleanDialogFragment) this.target;
                int cleanDialogDefaultValue = ScreenshotMainActivity.ConfirmCleanDialogFragment.DEFAULT_VALUE;
                ScreenshotMainActivity screenshotMainActivity = 
                    (ScreenshotMainActivity) confirmCleanDialogFragment.getActivity();
                if (screenshotMainActivity != null) {
                    // Deletes whatever the activity's adapter has selected at click time, not a
                    // list stored in the dialog fragment.
                    screenshotMainActivity.presenterDelegate.getPresenter().deleteScreenshots(
                        screenshotMainActivity.adapter.collectSelected());
                    return;
                }
                return;
            case 9:
                SslErrorHandler sslErrorHandler = (SslErrorHandler) this.target;
                int browserDefaultCode = BrowserConstants.DEFAULT_CODE;
                sslErrorHandler.proceed();
                return;
            case 10:
                // The target must really be a JsPromptResult, because the cast is to that subtype
                // even though only the JsResult method cancel is used.
                JsResult jsResult = (JsPromptResult) this.target;
                int chromeClientDefaultCode = ThWebView.ChromeClient.DEFAULT_CODE;
                // Cancelling tells the WebView that the JavaScript dialog was dismissed without a
                // value.
                jsResult.cancel();
                return;
            case 11:
                PdfReaderActivity.InputDialogFragment pdfReaderFragment = 
                    (PdfReaderActivity.InputDialogFragment) this.target;
                int pdfDefaultValue = PdfReaderActivity.InputDialogFragment.DEFAULT_VALUE;
                PdfReaderActivity pdfReaderActivity = 
                    (PdfReaderActivity) pdfReaderFragment.getActivity();
                if (pdfReaderActivity != null) {
                    // Finishes the whole PDF reader activity rather than only dismissing the input
                    // dialog.
                    pdfReaderActivity.finish();
                    return;
                }
                return;
            default:
                SettingsFragment settingsFragment = (SettingsFragment) this.target;
                String[] languageCodes = SettingsFragment.LANGUAGE_CODES;
                // Index 0 stores unit 1 and shows the Celsius sign; index 1 stores unit 2 and
                // shows the Fahrenheit sign. Any other index returns without storing anything or
                // dismissing the dialog.
                if (which != 0) {
                    if (which != 1) {
                        settingsFragment.getClass();
                        return;
                    }
                    SharedPreferences fahrenheitPreferences = settingsFragment.getActivity().getSharedPreferences("main", 0);
                    SharedPreferences.Editor fahrenheitEditor = null;
                    if (fahrenheitPreferences != null) {
                        fahrenheitEditor = fahrenheitPreferences.edit();
                    }
                    if (fahrenheitEditor != null) {
                        fahrenheitEditor.putInt("temperature_unit", 2);
                        fahrenheitEditor.apply();
                    }
                    // The label is set straight from the chosen option rather than read back from
                    // preferences. The dialog is then dismissed explicitly.
                    settingsFragment.temperatureItem.setValue("℉");
                    dialogInterface.dismiss();
                    return;
                }
                SharedPreferences celsiusPreferences = settingsFragment.getActivity().getSharedPreferences("main", 0);
                SharedPreferences.Editor celsiusEditor = null;
                if (celsiusPreferences != null) {
                    celsiusEditor = celsiusPreferences.edit();
                }
                if (celsiusEditor != null) {
                    celsiusEditor.putInt("temperature_unit", 1);
                    celsiusEditor.apply();
                }
                settingsFragment.temperatureItem.setValue("℃");
                dialogInterface.dismiss();
                return;
        }
    }

    public static void startActivityFromFragment(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
            
        // A null intent returns silently instead of reaching Fragment.startActivity.
        if (intent == null) {
            return;
        }
        // Fragment.startActivity throws IllegalStateException if the fragment is not attached to a
        // host.
        fragment.startActivity(intent);
    }
}
