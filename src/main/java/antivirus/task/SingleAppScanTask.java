/*
 * Scans one installed package in the background and shows the result on the apps view, no earlier
 * than four seconds after the scan began. The constructor fixes the package name and gets the
 * shared scan helper. onPreRun stamps scanStartTime on the presenter's callback and shows the
 * scanning state. runInBackground looks up the package and scans it through VirusScanManager with
 * scanCallback, and onPostRun uses the stamp to decide how long to hold back the result.
 */
package antivirus.task;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import clean.lib.antivirus.ui.presenter.AntivirusAppsPresenter;
import clean.lib.common.avengine.model.ScanResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import analytics.Analytics;
import app.scan2.ScanPreferenceHelper;
import app.scan2.VirusScanManager;
import app.core.BaseAsyncTask;
import contract.AppsView;
import app.core.Logger2;
import app.scan.ScanCallback;

public final class SingleAppScanTask extends BaseAsyncTask<Void, Void, ScanResult> {
    public static final Logger2 LOG = Logger2.forClass(SingleAppScanTask.class);
    public SingleAppScanTask.ScanListener listener;
    /**
     * Lets the scan manager check whether this task was cancelled, logs an analytics event for
     * scanned third-party apps, and logs errors. onResult does nothing; the result is taken from
     * the list that scanPackages returns.
     */
    public final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public boolean isCanceled() {
            return SingleAppScanTask.this.isCancelled();
        }

        @Override
        public void onResult(ScanResult result, int totalScanned) {
        }

        @Override
        public void reportProgress(int thirdPartyAppScanned) {
            // A count of zero logs no event.
            if (thirdPartyAppScanned > 0) {
                HashMap params = new HashMap();
                params.put("count", thirdPartyAppScanned);
                Analytics.getInstance().logEvent("scan_virus_3rd_party", params);
            }

        }

        @Override
        public void onError(String error) {
            SingleAppScanTask.LOG.error(error, (Throwable)null);
        }
    };
    public final ScanPreferenceHelper scanner;
    public final String packageName;

    public SingleAppScanTask(Context context, String packageName) {
        // The helper is obtained for the application context, whatever context the caller passes.
        this.scanner = ScanPreferenceHelper.getInstance(context.getApplicationContext());
        this.packageName = packageName;
    }

    @Override
    public final void onPostRun(ScanResult scanResult) {
        SingleAppScanTask.ScanListener listener = this.listener;
        if (listener != null) {
            final AntivirusAppsPresenter.AppScanListener callback = (AntivirusAppsPresenter.AppScanListener) listener;
            AntivirusAppsPresenter.logger.debug("==> onScanComplete, scanResult: " + scanResult);
            AntivirusAppsPresenter presenter = callback.presenter;
            AppsView view = (AppsView) presenter.view;
            if (view != null) {
                // For example, a scan that finished 1500 ms after onPreRun is shown after a
                // further 2500 ms. One that took 4000 ms or more is shown at once.
                long elapsed = System.currentTimeMillis() - callback.scanStartTime;
                // Deliver the result no earlier than 4 seconds after the scan started
                if (elapsed < 4000L) {
                    presenter.mainHandler.postDelayed(() -> {
                        // The view is read again when the delayed runnable runs, and the result is
                        // dropped if the presenter no longer has one.
                        AppsView delayedView = (AppsView) callback.presenter.view;
                        if (delayedView != null) {
                            delayedView.showScanResult(scanResult);
                        }
                    }, 4000L - elapsed);
                } else {
                    view.showScanResult(scanResult);
                }
            }
        }
    }

    @Override
    public final ScanResult runInBackground(Void... voids) {
        String packageName = this.packageName;
        VirusScanManager scanManager = this.scanner.scanManager;
        PackageManager packageManager = scanManager.appContext.getPackageManager();
        ScanResult result = null;
        PackageInfo packageInfo;
        try {
            // Flag 64 is PackageManager.GET_SIGNATURES, so the package's signatures are loaded
            // with its info.
            packageInfo = packageManager.getPackageInfo(packageName, 64);
        } catch (Exception e) {
            // If the lookup fails, for example because the package is not installed, packageInfo
            // is null and is still passed to scanPackages inside a singleton list.
            VirusScanManager.log.error(null, e);
            packageInfo = null;
        }
        ArrayList results = scanManager.scanPackages(Collections.singletonList(packageInfo), this.scanCallback);
        // An empty result list yields null, which onPostRun logs and passes on to the view.
        return !results.isEmpty() ? (ScanResult) results.get(0) : result;
    }

    @Override
    public final void onPreRun() {
        SingleAppScanTask.ScanListener listener = this.listener;
        if (listener != null) {
            AntivirusAppsPresenter.AppScanListener callback = (AntivirusAppsPresenter.AppScanListener) listener;
            AntivirusAppsPresenter.logger.debug("==> onScanStart, taskId: " + this.taskId);
            // onPreRun runs before runInBackground, so this stamp is in place when onPostRun
            // computes the elapsed time.
            callback.scanStartTime = System.currentTimeMillis();
            AppsView view = (AppsView) callback.presenter.view;
            if (view != null) {
                view.showScanning();
            }
        }
    }

    public interface ScanListener {
    }
}
