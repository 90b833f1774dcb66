/*
 * Runs one traffic scan at a time for a ScanResultView and holds back any result that arrives
 * sooner than a caller-given minimum interval after the scan started. startScan creates a
 * NetworkTrafficScanTask, attaches resultListener to it and executes it. onResult either shows the
 * result at once or posts a TaskDispatcher on the main-thread handler created in attachView, so
 * attachView must run before an early result arrives. stopScan detaches and cancels the task, and
 * isScanning, lastScanTime and minScanInterval are shared between startScan and the listener.
 */
package clean.lib.networktraffic.ui.presenter;

import app.util2.CollectionUtils2;

import android.os.Handler;
import android.os.Looper;

import androidx.core.util.Pair;

import java.util.List;

import app.mvp.view.ItemUpdateView;
import app.mvp.view.ScanResultView;
import dispatch.TaskDispatcher;
import app.core.Logger2;
import traffic.AppTrafficInfo;
import traffic.TrafficSummary;
import mvp.BasePresenter2;
import scan.NetworkTrafficScanTask;

// 网络流量主界面的 Presenter, 负责与任务进行交互
public class NetworkTrafficMainPresenter extends BasePresenter2<ScanResultView> implements ItemUpdateView {
    public static final Logger2 LOG = Logger2.forClass(NetworkTrafficMainPresenter.class);

    public Handler handler;

    /**
     * Blocks overlapping scans; set in startScan and cleared by stopScan or when a result is shown
     * immediately.
     */
    public boolean isScanning = false;
    public long lastScanTime;
    public long minScanInterval;

    public NetworkTrafficScanTask scanTask;

    @Override
    public final void attachView(ScanResultView baseView) {
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void startScan(int mode, long minScanInterval) {
        ScanResultView view = this.view;
        if (view == null) return;

        if (isScanning) {
            LOG.debug("isScanning");
            return;
        }
        isScanning = true;

        // 记录扫描间隔控制
        this.minScanInterval = minScanInterval;
        // Start time that onResult measures the elapsed time against.
        this.lastScanTime = System.currentTimeMillis();

        // 建立任务
        NetworkTrafficScanTask task = new NetworkTrafficScanTask(view.getContext(), mode);
        this.scanTask = task;
        // The listener is attached before execution so the task has a receiver for its result.
        task.listener = resultListener;
        CollectionUtils2.executeTask(task, new Void[0]);
    }

    @Override
    public final void stopScan() {
        if (scanTask != null) {
            // The listener is cleared before cancelling so a result produced after this point does
            // not reach the view.
            scanTask.listener = null;
            scanTask.cancel(true);
            scanTask = null;
        }
        isScanning = false;
    }

    public final NetworkTrafficScanTask.ResultListener resultListener = new NetworkTrafficScanTask.ResultListener() {
        @Override
        public final void onResult(Pair<List<AppTrafficInfo>, TrafficSummary> result) {
            ScanResultView view1 = view;
            if (view1 == null) return;

            long scanInterval = System.currentTimeMillis() - lastScanTime;
            if (scanInterval >= minScanInterval) {
                view1.showResults(result);
                isScanning = false;
            } else {
                // Early result: waits out the rest of the interval, e.g. minScanInterval 2000 ms
                // with 500 ms elapsed gives a 1500 ms delay.
                handler.postDelayed(new TaskDispatcher(0, NetworkTrafficMainPresenter.this, view1, result), minScanInterval - scanInterval);
            }
        }
    };
}
