/*
 * Receives callbacks from a cloud app scan and turns each reported package into a ScanResult,
 * which it forwards to the ScanCallback with overall progress. When the scan finishes, the full
 * batch is converted and added to the shared results list. Finishing, an error and flush each
 * count the latch down, which releases whichever thread is waiting on it. engine.payload is read
 * as a Context because CloudScanner's constructor stores the application context there.
 */
package app.scan;

import analytics.Analytics;

import android.content.Context;
import android.text.TextUtils;

import clean.lib.common.avengine.model.ScanResult;

import com.trustlook.sdk.data.PmWuSOdO_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import cloudscan.ScanListener;

import virusinfo.VirusDescriptions;

public final class AppScanListener extends ScanListener {

    public final CloudScanner engine;
    public final ScanCallback listener;
    public final int total;
    public final CountDownLatch latch;
    public final List<ScanResult> results;

    public AppScanListener(CloudScanner engine, ScanCallback listener, int total, CountDownLatch latch,
                    ArrayList<ScanResult> results) {
        this.engine = engine;
        this.listener = listener;
        this.total = total;
        this.latch = latch;
        this.results = results;
    }

    @Override
    public final void onScanStarted() {
        CloudScanner.LOG.debug("==> onScanStarted");
    }

    @Override
    public final void reportTrustlookResult(int index, int total, PmWuSOdO_2 item) {
        CloudScanner.LOG.debug("==> [scanApps] onScanProgress, " + index + "/" + total + ", pkg: "
                + item.eIjkghmW + ", score: " + item.BmhfIKLs);

        ScanResult scanResult;
        if ("test.virus.sample".equals(item.eIjkghmW)) {
            // The test package is always reported with score 9 and a fixed malware name, whatever
            // the scan returned for it.
            scanResult = ScanResult.createAppResult(9, item.eIjkghmW, item.hrDDUKao,
                    "Android.Malware.Sample");
        } else {
            scanResult = ScanResult.createAppResult(item.BmhfIKLs, item.eIjkghmW, item.hrDDUKao,
                    item.DIYFmBQV);
        }
        String summary = VirusDescriptions.getVirusSummary((Context) engine.payload, item.DIYFmBQV);
        if (!TextUtils.isEmpty(summary)) {
            scanResult.summary = summary;
        } else if (item.ZKzWVDza != null && item.ZKzWVDza.length >= 2) {
            scanResult.summary = item.ZKzWVDza[1];
        }
        // App scanning covers the last 10 percent of the overall progress
        int progress = 90 + index * 10 / this.total;
        listener.onResult(scanResult, progress);
    }

    @Override
    public final void putIntString(int index, String s) {
        CloudScanner.LOG.error("==> [scanApps] onScanError, code: " + index + ", msg: " + s, null);
        // The error code is sent as its decimal string, and the latch is released even though no
        // results were added.
        listener.onError(index + "");
        latch.countDown();
    }

    @Override
    public final void setItems(List<PmWuSOdO_2> items) {
        CloudScanner.LOG.debug("==> [scanApps] onScanFinished");
        List<ScanResult> resultList = new ArrayList<>();
        for (PmWuSOdO_2 b : items) {
            ScanResult scanResult;
            if ("test.virus.sample".equals(b.eIjkghmW)) {
                scanResult = ScanResult.createAppResult(9, b.eIjkghmW, b.hrDDUKao,
                        "Android.Malware.Sample");
            } else {
                scanResult = ScanResult.createAppResult(b.BmhfIKLs, b.eIjkghmW, b.hrDDUKao,
                        b.DIYFmBQV);
            }
            String summary = VirusDescriptions.getVirusSummary((Context) engine.payload, scanResult.virusName);
            if (!TextUtils.isEmpty(summary)) {
                scanResult.summary = summary;
            } else if (b.ZKzWVDza != null && b.ZKzWVDza.length >= 2) {
                scanResult.summary = b.ZKzWVDza[1];
            }
            resultList.add(scanResult);
        }
        // Results are added before the count-down, so the waiting thread sees the complete list.
        results.addAll(resultList);
        latch.countDown();
        //自定义事件，扫描总个数
        {
            HashMap<String, Object> map = new HashMap<>();
            // The count covers every item the scan reported, not only flagged ones.
            map.put("count",items.size());
            Analytics.getInstance().logEvent("OTH_TrustLookScan",map);
        }
    }

    @Override
    public final void flush() {
        // Releases the waiting thread without adding any results.
        latch.countDown();
    }
}
