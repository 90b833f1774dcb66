/*
 * A Runnable posted to handlers or executors that performs one of several follow-up steps picked
 * by kind, using a target and one argument whose types depend on that kind. The steps settle a
 * tracking worker's future, log a permission grant, stop a loading row, show the Wi-Fi scan
 * result, report one scan check, refresh a white list and drop a pending resume. Unknown kinds do
 * nothing here rather than throwing.
 */
package androidx.lifecycle;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.ListenableWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Vector;

import app.dialog.lifecycle.ThinkActivity;
import app.main.DebugFlags;
import app.ui.clicks.WifiSecurityUiUpdater;

import clean.lib.main.ui.activity.InitEngineActivity;
import clean.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;
import clean.lib.wifisecurity.ui.activity.WifiSecurityMainContract;
import clean.lib.wifisecurity.ui.activity.WifiSecurityWhiteListAdapter;
import clean.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;
import clean.lib.wifisecurity.ui.presenter.WifiSecurityWhiteListPresenter;

import fileexplorer.filemanager.ds.R;

import model.EngineInfoItem;

import clean.lib.wifisecurity.ui.activity.ScanModels.ScanOutcome;

/**
 * A step posted to a handler or executor: the kind picks what it does with its target and
 * argument.
 */
public final class nvJULBLc_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public nvJULBLc_2(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                // The delegate worker's result becomes the tracking worker's result, unless the
                // constraints went unmet while it ran: then the work is retried.
                ConstraintTrackingWorker worker = (ConstraintTrackingWorker) target;
                ListenableFuture<ListenableWorker.Result> delegateFuture = (ListenableFuture<ListenableWorker.Result>) arg;
                // The flag is read and the future is set under one lock, so any other code that
                // takes the same lock sees either neither step or both.
                synchronized (worker.gFLPeaTM) {
                    if (worker.eIjkghmW) {
                        worker.future.zBFoikda(new ListenableWorker.Result.Retry());
                    } else {
                        worker.future.setFuture(delegateFuture);
                    }
                }
                return;
            }
            case 4: {
                // A while after the guide was shown, records whether the permission was granted.
                DebugFlags.Checker checker = (DebugFlags.Checker) target;
                // isReady is read when this step runs, not when it was posted, so the delay gives
                // the user time to act on the guide first.
                DebugFlags.logPermissionGrant((String) arg, checker.isReady());
                return;
            }
            case 5: {
                // The OS version row (position 1) stops loading.
                InitEngineActivity activity = (InitEngineActivity) target;
                ((EngineInfoItem) arg).loading = false;
                activity.infoAdapter.notifyItemChanged(1);
                return;
            }
            case 6: {
                // The scan has ended: the result page shows the risks found, or the completion
                // animation when there are none.
                WifiSecurityMainActivity activity = (WifiSecurityMainActivity) target;
                Vector risks = (Vector) arg;
                // The flipper moves on to the result page before either branch fills it.
                activity.flipper.showNext();
                if (risks.isEmpty()) {
                    activity.riskResultView.setVisibility(View.GONE);
                    // The UI updater runs synchronously here with kind 1; it is not posted.
                    new WifiSecurityUiUpdater(activity, 1).run();
                } else {
                    activity.safeContainer.setVisibility(View.GONE);
                    activity.riskResultView.setVisibility(View.VISIBLE);
                    RecyclerView riskList = activity.findViewById(R.id.rv_risk_list);
                    riskList.setLayoutManager(new LinearLayoutManager(activity));
                    // The risks are copied into a new ArrayList, so later changes to the Vector
                    // don't reach the adapter.
                    riskList.setAdapter(new WifiSecurityWhiteListAdapter(new ArrayList<>(risks)));
                }
                return;
            }
            case 7: {
                // The SSL strip check's outcome reaches the screen, the third of its four checks.
                WifiSecurityMainPresenter presenter = (WifiSecurityMainPresenter) target;
                WifiSecurityMainContract.View view = (WifiSecurityMainContract.View) presenter.view;
                // The view is null once the screen has gone, and the outcome is then dropped.
                if (view != null) {
                    view.showThirdRiskItem((ScanOutcome) arg);
                }
                return;
            }
            case 8: {
                // An entry left the white list: the list is read again.
                ((WifiSecurityWhiteListPresenter) target).refreshWhiteList();
                return;
            }
            case 26: {
                // The pending resume has run: the activity no longer keeps it.
                ((ThinkActivity) target).pendingResumes.remove(arg);
                return;
            }
            default:
        }
    }
}
