/*
 * Runs one of several deferred actions, chosen by taskId, so callers can post one Runnable class
 * to a Handler or view. arg1 and arg2 are untyped, and each case casts them to the types it
 * expects, so wrongly typed arguments throw ClassCastException when run. Ids 1 and 3 to 7 do app
 * work: firing a pending start callback, closing progress dialogs and showing an interstitial ad,
 * or hashing a file and posting the result back. Ids 8 to 15 and every other id, through the
 * default branch, pass both arguments to static methods on library classes.
 */
package app.titlebar;

import android.content.Intent;
import android.os.Handler;
import android.util.Pair;

import androidx.fragment.app.FragmentActivity;

import com.velvotra.core.AdManager;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;

import app.explorer.network.AdFragment;
import app.explorer.network.DirectoryFragment;

import fileexplorer.activity.MainActivity;
import fileexplorer.activity.PdfReaderActivity;

import io.bidmachine.BidMachineAd$dxCNPHof;
import io.bidmachine.media3.common.util.NetworkTypeObserver;
import io.bidmachine.media3.exoplayer.offline.DownloadHelper;
import io.bidmachine.media3.exoplayer.source.MediaSource;
import io.bidmachine.media3.exoplayer.source.ads.AdsMediaSource;
import io.bidmachine.media3.extractor.SeekMap;
import io.bidmachine.rendering.ad.fullscreen.FullScreenAd;
import io.bidmachine.utils.BMError;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;

import app.io.StreamUtils;

import dispatch.TaskDispatcher;

import app.util.ActivityLauncher;
import app.util.DeviceUtils;
import foreground.DialogController;

// Runs the task selected by taskId with its two arguments.
public final class DispatchRunnable implements Runnable {
    /**
     * Any id not listed below, 2 included, falls through to the default branch.
     */
    public final int taskId;
    public final Object arg1;
    public final Object arg2;

    public DispatchRunnable(int taskId, Object arg1, Object arg2) {
        this.taskId = taskId;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        int taskId = this.taskId;
        FileInputStream fis = null;
        Object arg2 = this.arg2;
        Object arg1 = this.arg1;
        switch (taskId) {
            case 1:
                DialogController launcher = (DialogController)arg1;
                Intent intent = (Intent)arg2;
                // arg2 may be null or lack the extra; then nothing happens.
                if (intent != null && intent.hasExtra("fgs:start_token")) {
                    String startToken = intent.getStringExtra("fgs:start_token");
                    if (startToken != null) {
                        // remove takes the callback out of the pending map, so a token fires its
                        // callback at most once; a second run with the same token finds null and
                        // only logs.
                        ActivityLauncher.Request.Callback listener = (ActivityLauncher.Request.Callback)ActivityLauncher.getInstance(launcher).pendingCallbacks.remove(startToken);
                        String msg = "==> handleStartToken, token: " + startToken + ", callback: " + listener;
                        ActivityLauncher.LOG.debug(msg);

                        if (listener != null) {
                            listener.onStarted();
                        }
                    }
                }
                return;
            case 3:
                MainActivity.FileOperationCallback mainTask = (MainActivity.FileOperationCallback)arg1;
                ProgressDialogFragment pdf = (ProgressDialogFragment)arg2;
                MainActivity activity = mainTask.owner;
                // A finishing activity gets neither the dialog dismissal nor the ad.
                if (activity.isFinishing()) {
                    return;
                }

                // The ad is shown only when the dialog was still added, so a dialog already gone
                // also skips the ad.
                if (pdf.isAdded()) {
                    pdf.dismissSafely(activity);
                    AdManager.getInstance().showInterstitialAd(activity, "I_App_FileOperation", null);
                }
                return;
            case 4:
                // The reader's progress dialog is dismissed if it is still added.
                if (((ProgressDialogFragment)arg2).isAdded()) ((ProgressDialogFragment)arg2).dismissSafely((PdfReaderActivity)arg1);
                return;
            case 5:
                AdFragment adFragment = (AdFragment)arg1;
                Handler mainThreadHandler = (Handler)arg2;

                try {
                    // The file is read on whatever thread runs this; the result is handed back
                    // through the handler passed as arg2.
                    fis = new FileInputStream(adFragment.fileInfo.path);
                    Pair<String, String> hashes = DeviceUtils.computeHashes(fis);

                    // Null hashes mean nothing is posted.
                    if (hashes != null) {
                        String md5 = (String) hashes.first;
                        // Locale.US keeps lower-casing independent of the device locale.
                        String lowerCaseMd5 = md5 != null ? md5.toLowerCase(Locale.US) : md5;

                        String sha1 = (String) hashes.second;
                        String lowerCaseSha1 = sha1 != null ? sha1.toLowerCase(Locale.US) : sha1;

                        mainThreadHandler.post(new TaskDispatcher(15, adFragment, lowerCaseMd5, lowerCaseSha1));
                    }
                } catch (FileNotFoundException e) {
                    // Only a missing file is caught and logged; fis is then still null, and
                    // closeQuietly receives it in the finally block.
                    AdFragment.log.error(null, e);
                } finally {
                    StreamUtils.closeQuietly(fis);
                }
                return;
            case 6:
                DirectoryFragment.FileOperationCallback listTask = (DirectoryFragment.FileOperationCallback)arg1;
                ProgressDialogFragment fragment4 = (ProgressDialogFragment)arg2;
                FragmentActivity activity3 = listTask.outer.getActivity();
                // A fragment no longer attached returns null here, which ends the task.
                if (activity3 == null || activity3.isFinishing()) {
                    return;
                }

                if (activity3.isFinishing()) {
                    return;
                }

                if (fragment4.isAdded()) {
                    fragment4.dismissSafely(activity3);
                    AdManager.getInstance().showInterstitialAd(activity3, "I_App_FileOperation", null);
                }
                return;
            case 7:
                DirectoryFragment.FileOperationTask browserTask = (DirectoryFragment.FileOperationTask) arg1;
                ProgressDialogFragment pdf3 = (ProgressDialogFragment)arg2;
                FragmentActivity activity2 = browserTask.outer.getActivity();
                // Same steps as id 6, for the FileOperationTask's fragment.
                if (activity2 == null) {
                    return;
                }

                if (activity2.isFinishing()) {
                    return;
                }

                if (activity2.isFinishing()) {
                    return;
                }

                if (pdf3.isAdded()) {
                    pdf3.dismissSafely(activity2);
                    AdManager.getInstance().showInterstitialAd(activity2, "I_App_FileOperation", null);
                }
                return;
            case 8:
                BidMachineAd$dxCNPHof.nvJULBLc((BidMachineAd$dxCNPHof)arg1, (BMError)arg2);
                return;
            case 9:
                io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.nvJULBLc_2.whhQzVhJ_2.nvJULBLc((io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.nvJULBLc_2.whhQzVhJ_2) arg1, (AdValue) arg2);
                return;
            case 10:
                io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.nvJULBLc_2.PmWuSOdO_2.nvJULBLc((io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.nvJULBLc_2.PmWuSOdO_2) arg1, (LoadAdError) arg2);
                return;
            case 11:
                io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.dxCNPHof_2.whhQzVhJ_2.nvJULBLc((io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.dxCNPHof_2.whhQzVhJ_2) arg1, (AdValue) arg2);
                return;
            case 12:
                NetworkTypeObserver.nvJULBLc((NetworkTypeObserver) arg1, (NetworkTypeObserver.Listener) arg2);
                return;
            case 13:
                DownloadHelper.OcRIrQdF((DownloadHelper)arg1, (IOException) arg2);
                return;
            case 14:
                io.bidmachine.media3.exoplayer.source.YmAtwtdK_2.whhQzVhJ((io.bidmachine.media3.exoplayer.source.YmAtwtdK_2) arg1, (SeekMap) arg2);
                return;
            case 15:
                AdsMediaSource.PmWuSOdO_2.nvJULBLc((AdsMediaSource.PmWuSOdO_2) arg1, (MediaSource.MediaPeriodId) arg2);
                return;
            // Every id not matched above lands here, so its arguments must fit these casts.
            default:
                FullScreenAd.nvJULBLc((FullScreenAd) arg1, (io.bidmachine.rendering.model.Error) arg2);
                return;
        }
    }
}
