/*
 * Runs the disguise-lock screen. While the "is_disguise_lock_inited" flag is unset, onStart takes
 * a first-time path through an RxJava chain on the IO scheduler, and otherwise it runs a
 * DisguiseAppsLoadTask. onTitleBarButtonClick and onDoneClick each start their own chain, deliver
 * on the main scheduler and dispose the previous chain first. Password and answer checks for an
 * app run on new threads. attachView must come first, since it creates the Handler, LockManager
 * and DisguiseListUpdater that later calls use. onStop ends the start-up work, and onDestroy
 * disposes the click chains and clears the Handler.
 */
package clean.lib.applock.ui.presenter;

import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Consumer;

import app.briroria.DisguiseListUpdater;
import app.briroria.BriroRiaCallback;
import app.briroria.BriroRiaDisabler;
import app.briroria.BriroRiaTask;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import applock2.DisguiseAppsLoadTask;


import app.scan.presenter.CacheCleanPresenter;
import app.scan.presenter.JunkListView;

import app.lock.model.AppItem;



import app.diary.handlers.ActionDispatcher;

import app.lock.LockManager;

import app.core.Logger2;


import mvp.BasePresenter2;


import scheduler.MainSchedulers;


import app.util2.CollectionUtils2;

import mvp.BaseView;


public class BriroRiaPresenter extends BasePresenter2 implements CacheCleanPresenter {
    public static final Logger2 logger = Logger2.forClass(BriroRiaPresenter.class);
    public Handler handler;
    /**
     * Handle of the onDoneClick chain. The next click or onDestroy disposes it.
     */
    public LambdaObserver lockSubscription;
    public LockManager lockManager;
    /**
     * Load task for an already initialised screen. onStop cancels it and clears it together with
     * listener.
     */
    public DisguiseAppsLoadTask initTask;
    /**
     * Handle of the onTitleBarButtonClick chain. The next click or onDestroy disposes it.
     */
    public LambdaObserver disguiseSubscription;
    public DisguiseListUpdater listener;
    /**
     * Handle of the first-time chain from onStart, which onStop disposes.
     */
    public LambdaObserver initSubscription;

    @Override
    public final void onStart() {
        JunkListView view = (JunkListView) this.view;
        if (view == null) {
            return;
        }
        SharedPreferences sharedPreferences = view.getContext().getSharedPreferences("app_lock", 0);
        // Until "is_disguise_lock_inited" is true, or when the preferences are missing, the
        // first-time path runs on the IO scheduler. After that, a DisguiseAppsLoadTask loads the
        // state.
        if (sharedPreferences == null || !sharedPreferences.getBoolean("is_disguise_lock_inited", false)) {
            // Observable.create calls the loader for each subscriber, and the mapper transforms
            // what it emits. Both run on an IO thread, and only BriroRiaCallback runs on the main
            // scheduler.
            ActionDispatcher loader = new ActionDispatcher(this, 3);
            Observable source = Observable.create(loader);
            BriroRiaDisabler mapper = new BriroRiaDisabler(this);
            Observable result = source.map(mapper).subscribeOn(Schedulers.io())
                    .observeOn(MainSchedulers.getMainScheduler());
            BriroRiaCallback onResult = new BriroRiaCallback(this);
            // Errors from this chain are not handled here but go to RxJava's global error handler.
            Consumer<Throwable> onError = Functions.ON_ERROR_MISSING;
            LambdaObserver observer = new LambdaObserver<>(onResult, onError,
                    Functions.EMPTY_ACTION, Functions.emptyConsumer());
            result.subscribe(observer);
            initSubscription = observer;
        } else {
            Context context = view.getContext();
            DisguiseAppsLoadTask task = new DisguiseAppsLoadTask();
            // task.context gets the application context, which also fetches the LockManager stored
            // as appRepository.
            task.appRepository = LockManager.getInstance(task.context = context.getApplicationContext());
            initTask = task;
            // listener is created in onTakeView, and again here after onStop has cleared it.
            if (listener == null) {
                listener = new DisguiseListUpdater(this);
            }
            task.presenterRef = listener;
            // The task is stored in initTask before it runs, so onStop can cancel it.
            CollectionUtils2.executeTask(task, new Void[0]);
        }
    }

    @Override
    public final void verifyPassword(AppItem appItem) {
        if (view == null) {
            return;
        }
        // Each call starts its own thread, so two quick taps run checks concurrently.
        new Thread(new androidx.profileinstaller.PmWuSOdO_2(2, this, appItem)).start();
    }

    @Override
    public final void onTitleBarButtonClick() {
        // Disposing the earlier chain means only the latest click delivers a result, and the field
        // is then overwritten.
        if (disguiseSubscription != null && !disguiseSubscription.isDisposed()) {
            disguiseSubscription.dispose();
        }
        ActionDispatcher loader = new ActionDispatcher(this, 3);
        Observable source = Observable.create(loader);
        BriroRiaDisabler mapper = new BriroRiaDisabler(this);
        Observable result = source.map(mapper).subscribeOn(Schedulers.io())
                .observeOn(MainSchedulers.getMainScheduler());
        androidx.core.view.inputmethod.PmWuSOdO_2 onResult = new androidx.core.view.inputmethod.PmWuSOdO_2(this, 2);
        Consumer<Throwable> onError = Functions.ON_ERROR_MISSING;
        LambdaObserver observer = new LambdaObserver<>(onResult, onError,
                Functions.EMPTY_ACTION, Functions.emptyConsumer());
        result.subscribe(observer);
        disguiseSubscription = observer;
    }

    @Override
    public final void onDoneClick() {
        // Follows the same replace-on-reload rule as onTitleBarButtonClick, applied to lock status.
        if (lockSubscription != null && !lockSubscription.isDisposed()) {
            lockSubscription.dispose();
        }
        // Here BriroRiaDisabler is the source and BriroRiaCallback the mapper, the reverse of
        // their roles in onStart, and DisguiseListUpdater receives the result.
        BriroRiaDisabler loader = new BriroRiaDisabler(this);
        Observable source = Observable.create(loader);
        BriroRiaCallback mapper = new BriroRiaCallback(this);
        Observable result = source.map(mapper).subscribeOn(Schedulers.io())
                .observeOn(MainSchedulers.getMainScheduler());
        DisguiseListUpdater onResult = new DisguiseListUpdater(this);
        Consumer<Throwable> onError = Functions.ON_ERROR_MISSING;
        LambdaObserver observer = new LambdaObserver<>(onResult, onError,
                Functions.EMPTY_ACTION, Functions.emptyConsumer());
        result.subscribe(observer);
        lockSubscription = observer;
    }

    @Override
    public final void verifyAnswer(AppItem appItem) {
        if (view == null) {
            return;
        }
        // Like verifyPassword, this runs on a new thread per call and is skipped when no view is
        // attached.
        new Thread(new BriroRiaTask(this, appItem, 0)).start();
    }

    @Override
    public final void onStop() {
        // Dropping listener along with the task means onStart must recreate it, which its null
        // check does.
        if (initTask != null) {
            initTask.presenterRef = null;
            initTask.cancel(true);
            initTask = null;
            listener = null;
        }
        // Only the start-up chain ends here. The two click chains stay active until onDestroy.
        if (initSubscription != null && !initSubscription.isDisposed()) {
            initSubscription.dispose();
        }
    }

    @Override
    public final void onDestroy() {
        if (disguiseSubscription != null && !disguiseSubscription.isDisposed()) {
            disguiseSubscription.dispose();
        }
        if (lockSubscription != null && !lockSubscription.isDisposed()) {
            lockSubscription.dispose();
        }
        // handler is set only in attachView, so this relies on attachView having run.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void attachView(BaseView view) {
        // A view that is not a JunkListView throws ClassCastException here.
        JunkListView listView = (JunkListView) view;
        handler = new Handler(Looper.getMainLooper());
        lockManager = LockManager.getInstance(listView.getContext());
        listener = new DisguiseListUpdater(this);
    }
}
