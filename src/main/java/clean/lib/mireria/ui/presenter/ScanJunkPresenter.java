/*
 * Runs a junk scan on background threads and passes its progress to the attached view on the main
 * thread. attachView has to run first, because it stores the view as a JunkScanHost and creates
 * the main-thread Handler that both cancelScan and the poller use. startScan stores the task and
 * starts a ScanWorker thread that is given this presenter. It then starts a ProgressPoller thread
 * that posts the sub-task's progress every 200 ms for as long as running is true. cancelScan marks
 * the task, its sub-task and its size scanner as cancelled, drops the task and clears any pending
 * posts.
 */
package clean.lib.mireria.ui.presenter;

import app.patterns.ScanTask;

import contract.JunkScanContract;
import contract.JunkScanHost;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import mvp.BasePresenter2;
import mvp.BaseView;

import app.core.Logger2;
import scanworker.ScanWorker;

public class ScanJunkPresenter extends BasePresenter2 implements JunkScanContract {
    public static final Logger2 logger = Logger2.forClass(ScanJunkPresenter.class);

    public ScanTask scanTask;
    public JunkScanHost view;
    public Handler mainHandler;
    /**
     * Volatile so that the poller thread sees writes made from other threads; it is the only
     * condition that ends the poller loop.
     */
    public volatile boolean running = true;

    @Override
    public final void attachView(BaseView view) {
        this.view = (JunkScanHost) view;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void cancelScan() {
        if (scanTask != null) {
            scanTask.cancelled = true;
            if (scanTask.subTask != null) {
                scanTask.subTask.cancelled = true;
            }
            if (scanTask.sizeScanner != null) {
                scanTask.sizeScanner.cancelled = true;
            }
            scanTask = null;
        }
        // Drops progress posts that are queued but not yet run, so none of them reach the view
        // after the cancel.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void startScan(@NonNull ScanTask scanTask, boolean isDeepScan) {
        this.scanTask = scanTask;

        new Thread(new ScanWorker(0, this, isDeepScan)).start();

        running = true;
        new Thread(new ProgressPoller()).start();
    }

    // Posts a progress update to the main thread every 200 ms while running
    public final class ProgressPoller implements Runnable {
        @Override
        public final void run() {
            while (running) {
                mainHandler.post(() -> {
                    // Checked when the post runs, not when it is queued, because cancelScan may
                    // null scanTask in between.
                    if (scanTask != null && scanTask.subTask != null) {
                        view.onScanProgress(scanTask.subTask.progress);
                    }
                });

                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    logger.error(null, e);
                }
            }
        }
    }

}
