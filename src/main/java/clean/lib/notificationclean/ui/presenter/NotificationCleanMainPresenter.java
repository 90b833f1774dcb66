/*
 * Feeds the junk notification list to its view and cleans it. attachView subscribes a pipeline to
 * reloadSubject that queries the notification database on an io thread and hands the result to
 * NotificationCursorConsumer on the main thread. onStart, hideLoading and the EventBus handler all
 * trigger that pipeline. showLoading starts a CleanJunkTask, and onDestroy disposes the pipeline
 * and detaches and cancels the task; EventBus registration lasts from onStart to onStop.
 */
package clean.lib.notificationclean.ui.presenter;

import android.content.Context;

import app.core.Logger2;
import app.notification.cache.CleanJunkTask;
import app.notification.cache.TelsaRaManager;
import app.notification.cache.TelsaRaPrefs;
import app.telsara.presenter.NotificationCursorConsumer;
import app.telsara.presenter.TelsaRaCompleteConsumer;
import app.util2.CollectionUtils2;

import events.NotificationCleanedEvent;

import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import mvp.BasePresenter2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import scheduler.MainSchedulers;

import ui.contract.AdView2;
import ui.contract.InterstitialView;

/**
 * Presenter of the junk notification list. The list is read from the notification store on a
 * worker thread each time reloadSubject fires; "clean all" runs a CleanJunkTask.
 */
public class NotificationCleanMainPresenter extends BasePresenter2<AdView2> implements InterstitialView {
    public static final Logger2 logger = Logger2.forClass(NotificationCleanMainPresenter.class);
    /**
     * The map step ignores the value sent, so one shared instance serves every reload.
     */
    public static final Object RELOAD_SIGNAL = new Object();
    /**
     * A PublishSubject does not replay, so a signal sent before attachView subscribes is lost and
     * no query runs for it.
     */
    public final PublishSubject<Object> reloadSubject = PublishSubject.create();
    public LambdaObserver loadObserver;
    public CleanJunkTask cleanTask;

    /**
     * Hands the clean progress to nobody but keeps the presenter, whose view shows the result.
     */
    public static final class CleanListener implements CleanJunkTask.CleanProgressListener {
        public final NotificationCleanMainPresenter presenter;

        public CleanListener(NotificationCleanMainPresenter presenter) {
            this.presenter = presenter;
        }
    }

    @Override
    public void attachView(AdView2 view) {
        // The application context is captured so the background query holds no reference to the
        // activity.
        final Context context = view.getContext().getApplicationContext();
        LambdaObserver observer = new LambdaObserver<>(new NotificationCursorConsumer(this),
                Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        // Each signal runs its own query. observeOn delivers signals one after another, so a
        // signal that arrives during a query waits for that query to finish.
        reloadSubject.observeOn(Schedulers.io())
                .map(signal -> TelsaRaManager.getInstance(context).notificationDbHelper.queryNotifications())
                .observeOn(MainSchedulers.getMainScheduler())
                .subscribe(observer);
        loadObserver = observer;
    }

    @Override
    public void onStart() {
        // The check stops a second onStart from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        reloadSubject.onNext(RELOAD_SIGNAL);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        if (loadObserver != null && !loadObserver.isDisposed()) {
            loadObserver.dispose();
            loadObserver = null;
        }
        if (cleanTask != null) {
            // The listener is cleared before cancelling, so a task that still completes has no
            // path back into this presenter.
            cleanTask.listener = null;
            cleanTask.cancel(true);
            cleanTask = null;
        }
    }

    /**
     * Cleans every stored junk notification; the view's clean animation starts when it is done.
     */
    @Override
    public void showLoading() {
        AdView2 view = this.view;
        if (view == null) {
            return;
        }
        CleanJunkTask task = new CleanJunkTask(view.getContext());
        task.listener = new CleanListener(this);
        // The task is kept so onDestroy can detach and cancel it.
        cleanTask = task;
        CollectionUtils2.executeTask(task);
    }

    /**
     * Reloads the list, after a clean has finished.
     */
    @Override
    public void hideLoading() {
        reloadSubject.onNext(RELOAD_SIGNAL);
    }

    @Override
    public void setProgress(int progress) {
    }

    /**
     * The cleaner service caught or cleaned notifications: the list is reloaded while the cleaner
     * is on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTelsaRaComplete(NotificationCleanedEvent event) {
        AdView2 view = this.view;
        if (view == null) {
            return;
        }
        // just() emits at once on this main-thread call, so the consumer receives the cleaner's
        // enabled flag synchronously.
        Observable.just(TelsaRaPrefs.isEnabled(view.getContext()))
                .subscribe(new TelsaRaCompleteConsumer(this), Functions.ON_ERROR_MISSING);
    }
}
