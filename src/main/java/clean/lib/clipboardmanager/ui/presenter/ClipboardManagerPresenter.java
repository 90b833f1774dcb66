/*
 * Drives a clipboard history view through a refresh stream. attachView subscribes a pipeline that
 * loads clips on an io thread and shows them on the main thread. After that, each value pushed
 * into refreshSubject (from onStart, clearClipboard or a ClipContentChangedEvent) triggers a
 * reload. Add, delete, remove and clear each run as a background task built from the view's
 * context. The presenter keeps the latest task of each kind, and onDestroy cancels it and detaches
 * its callback. attachView must run before onStart, since the subject does not replay signals sent
 * before a subscriber exists.
 */
package clean.lib.clipboardmanager.ui.presenter;

import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.util2.CollectionUtils2;

import mvp.BasePresenter2;

import mvp.BaseView;

import scheduler.MainSchedulers;

import clean.lib.clipboardmanager.model.ClipContent;

import clipload.LoadClipContentsFunction;
import clipload.ShowClipContentsConsumer;

import contract.ClipboardPresenterContract;
import contract.ClipboardViewContract;

import app.clipboard.ClipboardDao;

import events.ClipContentChangedEvent;

import app.core.Logger2;

import app.clipboard2.ClipboardMonitor;

import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import task.AddClipContentTask;
import task.ClearClipContentsTask;
import task.DeleteClipContentTask;
import task.RemoveClipContentTask;

public class ClipboardManagerPresenter extends BasePresenter2 implements ClipboardPresenterContract {
    /**
     * Carries no data; each emission only means "reload now".
     */
    public static final Object REFRESH_SIGNAL = new Object();
    public static final Logger2 logger = Logger2.forClass(ClipboardManagerPresenter.class);
    /**
     * Anonymous callback with no overrides, handed to every clear task.
     */
    public final ClearClipContentsTask.Callback clearCallback = new ClearClipContentsTask.Callback() {
    };
    public ClearClipContentsTask clearTask;
    public ClipboardMonitor clipboardHelper;
    public DeleteClipContentTask deleteTask;
    public LambdaObserver disposable;
    public final ClipContentNoopCallback emptyCallback = new ClipContentNoopCallback();
    public AddClipContentTask addTask;
    /**
     * PublishSubject hands out only what is sent after subscription, so signals sent before
     * attachView are lost.
     */
    public final PublishSubject<Object> refreshSubject = PublishSubject.create();
    public RemoveClipContentTask pendingContentTask;
    public final ClipContentRemoveCallback removeCallback = new ClipContentRemoveCallback();
    public final ClipContentDeleteCallback deleteCallback = new ClipContentDeleteCallback();

    @Override
    public final void onStart() {
        this.refreshSubject.onNext(REFRESH_SIGNAL);
        // EventBus rejects registering the same subscriber twice, so a repeated onStart without an
        // onStop is guarded here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void attachView(BaseView baseView) {
        // The cached monitor is what clearClipboard and markAllViewed use, so both need attachView
        // to have run first.
        this.clipboardHelper = ClipboardMonitor.getInstance(((ClipboardViewContract) baseView).getContext());
        Observable<Object> scheduledSource = this.refreshSubject.observeOn(Schedulers.io());
        LoadClipContentsFunction loadClipContentsFunction = new LoadClipContentsFunction(this);
        // Each refresh signal is mapped to a load on the io scheduler, then the result moves to
        // the main thread for display.
        Observable observable = scheduledSource.map(loadClipContentsFunction)
                .observeOn(MainSchedulers.getMainScheduler());
        ShowClipContentsConsumer showClipContentsConsumer = new ShowClipContentsConsumer(this);
        // Errors go to RxJava's missing-handler path and end the subscription. After that, refresh
        // signals no longer reach the view.
        LambdaObserver observer = new LambdaObserver<>(showClipContentsConsumer, Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION, Functions.emptyConsumer());
        observable.subscribe(observer);
        // Held so onDestroy can dispose the subscription.
        this.disposable = observer;
    }

    @Override
    public final void clearHistory() {
        // A null view means no view is attached, and the operation is skipped silently; the other
        // content operations follow the same rule.
        ClipboardViewContract fragment = (ClipboardViewContract) this.view;
        if (fragment != null) {
            // Empties the system clipboard and triggers a refresh before the stored history is
            // cleared in the background.
            clearClipboard();
            Context context = fragment.getContext();
            ClearClipContentsTask clearClipContentsTask = new ClearClipContentsTask();
            // The task gets the monitor from the view's context instead of the cached
            // clipboardHelper.
            clearClipContentsTask.clipboard = ClipboardMonitor.getInstance(context);
            this.clearTask = clearClipContentsTask;
            clearClipContentsTask.callback = this.clearCallback;
            CollectionUtils2.executeTask(clearClipContentsTask, new Void[0]);
        }
    }

    @Override
    public final void clearClipboard() {
        ClipboardMonitor clipboardMonitor = this.clipboardHelper;
        // Each call sets a fresh label of this prefix plus the current millisecond time, with null
        // text, so the primary clip becomes an empty plain-text entry.
        String str = "clear_by_fc_";
        clipboardMonitor.clipboardManager.setPrimaryClip(ClipData.newPlainText(str + System.currentTimeMillis(), null));
        this.refreshSubject.onNext(REFRESH_SIGNAL);
    }

    @Override
    public final void markAllViewed() {
        // Runs on a plain thread that onDestroy does not track, so it always runs to completion.
        new Thread(new Runnable() {
            @Override
            public final void run() {
                ClipboardMonitor clipboardMonitor = ClipboardManagerPresenter.this.clipboardHelper;
                SQLiteDatabase writableDatabase = new ClipboardDao(clipboardMonitor.appContext).dbHelper2
                        .getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("isviewed", 1);
                // A null where-clause matches every row, so all stored clips get isviewed = 1.
                writableDatabase.update("clip_content", values, null, null);
            }
        }).start();
    }

    @Override
    public final void deleteClipContent(ClipContent content) {
        ClipboardViewContract fragment = (ClipboardViewContract) this.view;
        if (fragment != null) {
            DeleteClipContentTask deleteClipContentTask = new DeleteClipContentTask(fragment.getContext());
            // Only the newest delete task is kept. A second call before the first finishes
            // replaces this field, so onDestroy cancels just that one.
            this.deleteTask = deleteClipContentTask;
            deleteClipContentTask.callback = this.deleteCallback;
            // The clip is passed as a one-element parameter array.
            CollectionUtils2.executeTask(deleteClipContentTask, new ClipContent[]{content});
        }
    }

    @Override
    public final void addClipContent(ClipContent clipContent, String lang) {
        ClipboardViewContract fragment = (ClipboardViewContract) this.view;
        if (fragment != null) {
            Context context = fragment.getContext();
            AddClipContentTask addClipContentTask = new AddClipContentTask();
            addClipContentTask.clipboard = ClipboardMonitor.getInstance(context);
            addClipContentTask.content = clipContent;
            // The lang argument is stored in the task's text field.
            addClipContentTask.text = lang;
            this.addTask = addClipContentTask;
            addClipContentTask.callback = this.emptyCallback;
            CollectionUtils2.executeTask(addClipContentTask, new Void[0]);
        }
    }

    @Override
    public final void removeClipContent(ClipContent content) {
        ClipboardViewContract fragment = (ClipboardViewContract) this.view;
        if (fragment != null) {
            RemoveClipContentTask removeClipContentTask = new RemoveClipContentTask(fragment.getContext());
            // Tracked like deleteTask: a newer remove call replaces it, and onDestroy cancels only
            // the latest.
            this.pendingContentTask = removeClipContentTask;
            removeClipContentTask.callback = this.removeCallback;
            CollectionUtils2.executeTask(removeClipContentTask, new ClipContent[]{content});
        }
    }

    @Override
    public final void onStop() {
        // Pairs with the registration in onStart, so change events are handled only between start
        // and stop.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onDestroy() {
        LambdaObserver subscription = this.disposable;
        // Disposes only a live subscription and nulls the field, so a second onDestroy does
        // nothing.
        if (subscription != null && !subscription.isDisposed()) {
            this.disposable.dispose();
            this.disposable = null;
        }
        DeleteClipContentTask deleteClipContentTask = this.deleteTask;
        if (deleteClipContentTask != null) {
            // The callback is cleared before cancel(true) so a task finishing mid-cancel cannot
            // report back; the same order is used for every task below.
            deleteClipContentTask.callback = null;
            deleteClipContentTask.cancel(true);
            this.deleteTask = null;
        }
        RemoveClipContentTask removeClipContentTask = this.pendingContentTask;
        if (removeClipContentTask != null) {
            removeClipContentTask.callback = null;
            removeClipContentTask.cancel(true);
            this.pendingContentTask = null;
        }
        ClearClipContentsTask clearClipContentsTask = this.clearTask;
        if (clearClipContentsTask != null) {
            clearClipContentsTask.callback = null;
            clearClipContentsTask.cancel(true);
            this.clearTask = null;
        }
        AddClipContentTask addClipContentTask = this.addTask;
        if (addClipContentTask != null) {
            addClipContentTask.callback = null;
            addClipContentTask.cancel(true);
            this.addTask = null;
        }
    }

    /**
     * Delivered on the main thread. Each clip change pushes a refresh, which the pipeline reloads
     * on the io scheduler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClipContentChangedEvent(ClipContentChangedEvent clipboardContentChangedEvent) {
        this.refreshSubject.onNext(REFRESH_SIGNAL);
    }
}
