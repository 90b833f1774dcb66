/*
 * Presents break-in alerts after an unlock. onStart runs a loader on the computation scheduler,
 * delivers its result on the main scheduler and keeps the observer so that onStop can dispose it.
 * onStop then also starts a background thread. attachView takes the BreakInManager from the view's
 * context.
 */
package clean.lib.applock.ui.presenter;

import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Consumer;


import app.scan.presenter.ScanDialogView;


import settings.SettingsItemClickHandler;

import app.lock.BreakInManager;


import mvp.BasePresenter2;


import scheduler.MainSchedulers;


import mvp.BaseView;


public class BreakInAlertsAfterUnlockPresenter extends BasePresenter2 {
    public LambdaObserver subscription;
    public BreakInManager alertStore;

    @Override
    public final void onStart() {
        SettingsItemClickHandler loader = new SettingsItemClickHandler(this, 4);
        Observable result = Observable.fromCallable(loader).subscribeOn(Schedulers.computation())
                .observeOn(MainSchedulers.getMainScheduler());
        androidx.core.view.nvJULBLc_2 onResult = new androidx.core.view.nvJULBLc_2(this, 5);
        // With ON_ERROR_MISSING, a loader error is not handled here. RxJava passes it on to its
        // global error handler.
        Consumer<Throwable> onError = Functions.ON_ERROR_MISSING;
        LambdaObserver observer = new LambdaObserver<>(onResult, onError,
                Functions.EMPTY_ACTION, Functions.emptyConsumer());
        result.subscribe(observer);
        subscription = observer;
    }

    @Override
    public final void onStop() {
        // Disposing stops a pending result from reaching the view, and the null check covers an
        // onStop with no earlier onStart.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }
        // This thread starts on every onStop, whether or not a subscription was disposed.
        new Thread(new androidx.appcompat.widget.whhQzVhJ_2(this, 7)).start();
    }

    @Override
    public final void attachView(BaseView view) {
        alertStore = BreakInManager.getInstance(((ScanDialogView) view).getContext());
    }
}
