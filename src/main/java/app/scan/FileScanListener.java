/*
 * Receives callbacks from a cloud file scan and turns each reported file into a ScanResult
 * carrying its path and score. Each result is forwarded to the ScanCallback with a progress
 * percent. On finish, the whole batch is converted and appended to the shared results list.
 * Finishing, an error and cancellation each count the latch down to release the waiting thread.
 * Unlike the app scan, there is no test-package override, and the summary always comes from the
 * local lookup with no fallback.
 */
package app.scan;

import antivirus.report.VirusScanner;

import android.content.Context;

import clean.lib.common.avengine.model.ScanResult;

import com.trustlook.sdk.data.PmWuSOdO_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import cloudscan.ScanListener;

import virusinfo.VirusDescriptions;

public final class FileScanListener extends ScanListener {

    public final CloudScanner engine;
    public final ScanCallback listener;
    public final CountDownLatch latch;
    public final List<ScanResult> results;

    public FileScanListener(CloudScanner engine, VirusScanner.FileScanCallback listener, CountDownLatch latch,
                    ArrayList<ScanResult> results) {
        this.engine = engine;
        this.listener = listener;
        this.latch = latch;
        this.results = results;
    }

    @Override
    public final void onScanStarted() {
        CloudScanner.LOG.debug("==> [scanFiles] onScanStarted");
    }

    @Override
    public final void reportTrustlookResult(int index, int whole, PmWuSOdO_2 result) {
        CloudScanner.LOG.debug("==> [scanFiles] onScanProgress, " + index + "/" + whole + ", path: "
                + result.gFLPeaTM);
        ScanResult scanResult = new ScanResult(false, null, result.hrDDUKao,
            result.DIYFmBQV, result.gFLPeaTM, result.BmhfIKLs);
        // engine.payload is the application context stored by CloudScanner.
        scanResult.summary = VirusDescriptions.getVirusSummary((Context) engine.payload, result.DIYFmBQV);
        // Progress spans the full 0–100 range, and multiplying first keeps integer precision, so
        // index 3 of 8 gives 300 / 8 = 37.
        int progress = index * 100 / whole;
        listener.onResult(scanResult, progress);
    }

    @Override
    public final void putIntString(int index, String s) {
        CloudScanner.LOG.error("==> [scanFiles] onScanError, errCode: " + index + ", errMessage: " + s, null);
        // The error code is sent as its decimal string, then the latch is released.
        listener.onError(index + "");
        latch.countDown();
    }

    @Override
    public final void setItems(List<PmWuSOdO_2> items) {
        CloudScanner.LOG.debug("==> [scanFiles] onScanFinished, virus found: " + items.size());

        List<ScanResult> resultList = new ArrayList<>();
        for (PmWuSOdO_2 b : items) {
            CloudScanner.LOG.debug("virusName: " + b.DIYFmBQV);
            CloudScanner.LOG.debug("path: " + b.gFLPeaTM);
            ScanResult scanResult = new ScanResult(false, null, b.hrDDUKao,
                b.DIYFmBQV, b.gFLPeaTM, b.BmhfIKLs);
            scanResult.summary = VirusDescriptions.getVirusSummary((Context) engine.payload, scanResult.virusName);
            resultList.add(scanResult);
        }
        // Results are appended before the count-down, so the waiting thread reads the complete
        // list.
        results.addAll(resultList);
        latch.countDown();
    }

    @Override
    public final void flush() {
        // Cancellation releases the waiting thread without adding any results.
        CloudScanner.LOG.debug("==> [scanFiles] onScanCanceled");
        latch.countDown();
    }
}
