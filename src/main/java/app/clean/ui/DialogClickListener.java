/*
 * Handles dialog button presses by casting target to the type the actionId expects and running one
 * action. The actions are starting an antivirus scan, deleting the selected duplicate files,
 * starting a speed test, or cancelling a WebView SSL error or JavaScript dialog. The which
 * argument is ignored, so every button using one instance does the same thing. The fragment cases
 * reach their activity through getActivity and do nothing once the dialog is detached.
 */
package app.clean.ui;

import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;

import androidx.fragment.app.Fragment;

import duplicateadapter.DuplicateFilesAdapter;
import duplicatecontract.DuplicateFilesPresenter;
import app.elvifen.group.FileGroup;

import clean.lib.antivirus.ui.activity.AntivirusEngineReadyActivity;
import clean.lib.duplicatefiles.ui.activity.DuplicateFilesMainActivity;
import clean.lib.networkspeed.ui.activity.PrepareNetworkSpeedTestActivity;

import java.util.HashSet;

/**
 * Shared dialog button listener; {@code actionId} selects which action runs on {@code target}.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int actionId;
    public final Object target;

    public DialogClickListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        AntivirusEngineReadyActivity antivirusEngineReadyActivity;
        // Any id above 3 falls to default and needs a JsResult target.
        switch (this.actionId) {
            case 0:
                Fragment deepScanDialog = (AntivirusEngineReadyActivity.DeepScanDialogFragment) this.target;
                antivirusEngineReadyActivity = (AntivirusEngineReadyActivity) deepScanDialog.getActivity();
                if (antivirusEngineReadyActivity != null) {
                    antivirusEngineReadyActivity.startAntivirusScan(true);
                }
                return;
            case 1:
                Fragment confirmDeleteDialog = (DuplicateFilesMainActivity.ConfirmDeleteDialog) this.target;
                DuplicateFilesMainActivity duplicateFilesMainActivity = (DuplicateFilesMainActivity) confirmDeleteDialog.getActivity();
                if (duplicateFilesMainActivity == null) {
                    return;
                }
                DuplicateFilesPresenter presenter = duplicateFilesMainActivity.presenterDelegate.getPresenter();
                DuplicateFilesAdapter adapter = duplicateFilesMainActivity.adapter;
                // Collect the selected files of every group
                HashSet selectedFiles = new HashSet<>();
                // The group count is read once before the loop, so groups must not change while
                // collecting. The HashSet merges repeats: selections {a,b} and {b,c} give {a,b,c}
                // to startDeletion.
                int size = adapter.groups.size();
                for (int index = 0; index < size; index++) {
                    selectedFiles.addAll(adapter.getGroup(index).selected);
                }
                presenter.startDeletion(selectedFiles);
                return;
            case 2:
                Fragment notAvailableWifiDialog = (PrepareNetworkSpeedTestActivity.NotAvailableWifiDialog) this.target;
                PrepareNetworkSpeedTestActivity prepareNetworkSpeedTestActivity = (PrepareNetworkSpeedTestActivity) notAvailableWifiDialog.getActivity();
                if (prepareNetworkSpeedTestActivity != null) {
                    prepareNetworkSpeedTestActivity.startTest();
                }
                return;
            case 3:
                SslErrorHandler sslErrorHandler = (SslErrorHandler) this.target;
                // cancel() tells the WebView not to proceed with the page that raised the
                // certificate error.
                sslErrorHandler.cancel();
                return;
            default:
                JsResult jsResult = (JsResult) this.target;
                // cancel() resolves the page's JavaScript dialog as dismissed. For confirm(), the
                // script receives false.
                jsResult.cancel();
                return;
        }
    }
}
