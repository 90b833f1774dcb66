/*
 * Prepares a junk ScanTask for the pre-scan screen. startPrepareScan cancels any earlier task by
 * setting the cancelled flags on it and on its subTask and sizeScanner, then builds a new task
 * from the view's context and hands preparation to a PrepareScanRunnable on a new thread;
 * getScanTask returns the current task. The handler is made in attachView and cleared in
 * onDetachView, so attach must come first.
 */
package clean.lib.mireria.ui.presenter;

import app.patterns.JunkSubTask;
import app.patterns.PackageSizeScanner;
import app.patterns.ScanTask;

import contract.IPrepareScanJunkPresenter;
import contract.PrepareScanJunkView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;


import mvp.BasePresenter2;
import mvp.BaseView;
import app.core.Logger2;

public class PrepareScanJunkPresenter extends BasePresenter2
        implements IPrepareScanJunkPresenter {
    private static final Logger2 LOG = Logger2.forClass(PrepareScanJunkPresenter.class);

    public Handler handler;
    public ScanTask scanTask;

    @Override
    public final void attachView(BaseView baseView) {
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final ScanTask getScanTask() {
        return scanTask;
    }

    @Override
    public final void onDetachView() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void startPrepareScan() {
        // Cancel a previous scan and its sub-scanners before starting a new one
        ScanTask oldScanTask = scanTask;
        if (oldScanTask != null) {
            oldScanTask.cancelled = true;
            JunkSubTask oldCacheScanTask = oldScanTask.subTask;
            if (oldCacheScanTask != null) {
                oldCacheScanTask.cancelled = true;
            }
            PackageSizeScanner oldAppJunkScanTask = oldScanTask.sizeScanner;
            if (oldAppJunkScanTask != null) {
                oldAppJunkScanTask.cancelled = true;
            }

            // Cleared before the view check, so a call with no view leaves no task and getScanTask
            // then returns null.
            scanTask = null;
        }

        PrepareScanJunkView view = (PrepareScanJunkView) this.view;

        if (view == null) {
            return;
        }

        Context applicationContext = view.getContext();
        scanTask = new ScanTask(applicationContext);

        new Thread(new PrepareScanRunnable(PrepareScanJunkPresenter.this)).start();
    }


}
