/*
 * Base presenter that tracks its one attached view. The lifecycle methods are empty hooks for
 * subclasses. mainHandler posts work onto the main thread, for instance to hand background results
 * to the view.
 */
package mvp;

import android.os.Handler;
import android.os.Looper;

import presenter.BasePresenter;

/**
 * Presenter bound to one view at a time. The host calls onCreate once, then takeView when its
 * view is ready, onStart/onStop with the screen's visibility, dropView when the view goes away and
 * onDestroy last. {@link #view} is null while no view is attached, so work that finishes late
 * checks it before calling back.
 */
public abstract class BasePresenter2<V extends BaseView> implements BasePresenter {

    public V view;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    /**
     * Called once the view is set, so overrides may read {@link #view}.
     */
    public void attachView(V view) {
    }

    /**
     * Called while the view is still set, just before it is cleared.
     */
    public void onDetachView() {
    }

    /**
     * takeView and dropView are final to fix the order: the view is set before attachView runs and
     * cleared only after onDetachView.
     */
    public final void takeView(V view) {
        this.view = view;
        attachView(view);
    }

    public final void dropView() {
        onDetachView();
        this.view = null;
    }
}
