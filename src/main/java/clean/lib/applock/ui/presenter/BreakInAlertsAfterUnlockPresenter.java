package clean.lib.applock.ui.presenter;

import async.AsyncSource;

import app.scan.presenter.ScanDialogView;

import disposal.SubscriptionUtils;

import handlers.SettingsItemClickHandler;

import app.lock.BreakInManager;

import observers.ResultObserver;

import mvp.BasePresenter2;

import rxsupport.SchedulerHolder;

import scheduler.MainSchedulers;

import sources.CallableSource;

import mvp.BaseView;

import workers.WorkerSchedulers;

/**
 * Loads break-in alerts to show after unlock. The work runs off the main thread and the result is
 * delivered on it.
 */
public class BreakInAlertsAfterUnlockPresenter extends BasePresenter2 {
    public ResultObserver subscription;
    public BreakInManager alertStore;

    @Override
    public final void onStart() {
        SettingsItemClickHandler loader = new SettingsItemClickHandler(this, 4);
        // The load runs on the computation scheduler, and the result is observed on the main
        // scheduler.
        AsyncSource result = new CallableSource<>(loader).subscribeOn(WorkerSchedulers.COMPUTATION)
                .observeOn(MainSchedulers.getMainScheduler());
        androidx.core.view.nvJULBLc_2 onResult = new androidx.core.view.nvJULBLc_2(this, 5);
        SchedulerHolder.SchedulerType onError = SchedulerHolder.DEFAULT;
        ResultObserver observer = new ResultObserver<>(onResult, onError);
        result.subscribe(observer);
        subscription = observer;
    }

    @Override
    public final void onStop() {
        // Only a still-active subscription is cancelled, so no result arrives after stop.
        if (subscription != null && !subscription.isUnsubscribed()) {
            SubscriptionUtils.unsubscribe(subscription);
            subscription = null;
        }
        // This background job starts on every stop, whether or not the load has finished.
        new Thread(new androidx.appcompat.widget.whhQzVhJ_2(this, 7)).start();
    }

    @Override
    public final void attachView(BaseView view) {
        alertStore = BreakInManager.getInstance(((ScanDialogView) view).getContext());
    }
}
