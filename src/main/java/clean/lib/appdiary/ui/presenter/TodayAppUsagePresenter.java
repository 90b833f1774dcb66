/*
 * Loads today's app usage for the attached view on a background thread and delivers the result on
 * the main thread. A usage-access change either loads at once or, when the isFlagType8Enabled
 * check fails, sets loadPending so that the next onStart retries once the check passes. Only the
 * most recent subscription is kept, and onStop disposes it.
 */
package clean.lib.appdiary.ui.presenter;

import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.schedulers.Schedulers;

import app.diary.handlers.ActionDispatcher;
import app.main.DebugFlags;
import app.ui.callbacks.DispatchingCallback;
import scheduler.MainSchedulers;
import mvp.BaseView;
import mvp.BasePresenter2;
import contract.AppUsagePresenter;
import contract.ContextHolder;

public class TodayAppUsagePresenter extends BasePresenter2 implements AppUsagePresenter {
    public boolean loadPending = false;
    public LambdaObserver subscription;

    @Override
    public final void onStart() {
        ContextHolder contextHolder = (ContextHolder) this.view;
        if (contextHolder == null) {
            return;
        }
        // loadPending is cleared before loading, so later onStart calls do not reload until
        // another access change sets it again.
        if (this.loadPending && DebugFlags.isFlagType8Enabled(contextHolder.getContext())) {
            this.loadPending = false;
            loadUsage();
        }
    }

    @Override
    public final void onStop() {
        LambdaObserver subscription2 = this.subscription;
        // The field is nulled only after a live dispose, so an already-disposed subscription stays
        // referenced until the next loadUsage replaces it.
        if (subscription2 != null && !subscription2.isDisposed()) {
            this.subscription.dispose();
            this.subscription = null;
        }
    }

    public final void loadUsage() {
        ContextHolder contextHolder = (ContextHolder) this.view;
        if (contextHolder == null) {
            return;
        }
        // ActionDispatcher runs on an io thread, and results are observed on the main scheduler so
        // DispatchingCallback can touch the view.
        Observable operation = Observable.create(new ActionDispatcher(contextHolder, 1))
                .subscribeOn(Schedulers.io())
                .observeOn(MainSchedulers.getMainScheduler());
        // No error handler is given, so an error reaching this observer goes through
        // ON_ERROR_MISSING to the RxJava global error handler.
        LambdaObserver newSubscription = new LambdaObserver<>(new DispatchingCallback(this, 1),
                Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        operation.subscribe(newSubscription);
        this.subscription = newSubscription;
    }

    @Override
    public final void onUsageAccessChanged(BaseView view) {
        if (!DebugFlags.isFlagType8Enabled(((ContextHolder) view).getContext())) {
            this.loadPending = true;
        } else {
            loadUsage();
        }
    }
}
