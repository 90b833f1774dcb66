/*
 * Turns URLs from the edit field into actions for the view through an RxJava chain built in
 * attachView: showError pushes each URL into urlSubject, UrlMapper maps it to an ActionListener on
 * the io scheduler, ErrorHandler supplies a replacement stream if mapping throws, and
 * ResultConsumer receives the outcome on the main scheduler. checkClipboardUrl separately offers
 * the clipboard's first text item to the view when it looks like a web URL. onDestroy disposes the
 * chain's observer.
 */
package clean.lib.securebrowser.ui.presenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Patterns;

import app.screenshot.contract.ScreenshotView;
import editurl.ErrorHandler;
import editurl.ResultConsumer;
import editurl.UrlMapper;
import app.core.Logger2;
import mvp.BasePresenter2;
import app.screenshot.contract.BaseScreenshotView;
import history.ActionListener;
import history.HistoryRepository;
import mvp.BaseView;
import scheduler.MainSchedulers;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebBrowserEditUrlPresenter extends BasePresenter2 implements BaseScreenshotView {

    /**
     * Nothing is buffered, so URLs sent before attachView subscribes are dropped.
     */
    public final PublishSubject<String> urlSubject = PublishSubject.create();

    public HistoryRepository bookmarkStore;

    public LambdaObserver subscription;

    public boolean pasteEnabled = true;

    static {
        String defaultTag = Logger2.defaultTag;
    }

    @Override
    public final void attachView(BaseView baseView) {
        ScreenshotView urlView = (ScreenshotView) baseView;
        bookmarkStore = new HistoryRepository(urlView.getContext());
        Scheduler ioScheduler = Schedulers.io();
        // observeOn io moves the mapping off the calling thread, so UrlMapper runs on an io
        // thread.
        Observable<String> urlsObservable = this.urlSubject.observeOn(ioScheduler);
        UrlMapper mapper = new UrlMapper(this);
        Observable<ActionListener> mappedObservable = urlsObservable.map(mapper);
        ErrorHandler errorHandler = new ErrorHandler(this);
        // Once the mapper throws, this chain stops listening to urlSubject and continues with the
        // observable ErrorHandler returns.
        Observable<ActionListener> resultObservable = mappedObservable.onErrorResumeNext(errorHandler).observeOn(MainSchedulers.getMainScheduler());
        ResultConsumer consumer = new ResultConsumer(this);
        // An error escaping ErrorHandler's stream goes to RxJavaPlugins through ON_ERROR_MISSING
        // rather than to the view.
        LambdaObserver<ActionListener> observer = new LambdaObserver<>(consumer, Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION, Functions.emptyConsumer());
        resultObservable.subscribe(observer);
        subscription = observer;
    }

    @Override
    public final void showError(final String url) {
        // This only feeds the stream, and the reaction happens in the chain built in attachView.
        urlSubject.onNext(url);
    }

    @Override
    public final void checkClipboardUrl() {
        ScreenshotView urlView = (ScreenshotView) view;
        if (urlView == null) {
            return;
        }
        ClipboardManager manager = (ClipboardManager) urlView.getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            ClipData clipData = manager.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() > 0) {
                // Only the first clip item is checked, and getText is null for items that hold a
                // URI or intent instead of text.
                CharSequence url = clipData.getItemAt(0).getText();
                if (url != null) {
                    Pattern p = Patterns.WEB_URL;
                    // Lowercasing affects only the match; the view is shown the original text.
                    Matcher m = p.matcher(url.toString().toLowerCase());
                    // matches requires the whole text to be a URL, so a URL embedded in other text
                    // is not offered.
                    if (m.matches()) {
                        urlView.showMessage(url.toString());
                    }
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

}
