/*
 * Activity base that drives a ChartViewModel. It builds the holder and passes each lifecycle step
 * to it around the activity's own calls. Start reaches the presenter after super.onStart, while
 * stop and destroy reach it before the super calls.
 */
package mvp;

import android.content.Context;
import android.os.Bundle;

import app.base2.DialogHostActivity;
import presenter.BasePresenter;

/**
 * Activity that hosts the presenter named by its {@link RequiresPresenter} annotation. The
 * presenter is created with the activity, sees the activity as its view from onCreate to
 * onDestroy, and follows its start and stop.
 */
public abstract class ChartHost<P extends BasePresenter> extends DialogHostActivity implements BaseView {

    public ChartViewModel<P> presenterDelegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The holder is built before super.onCreate, so the presenter already exists if base-class
        // setup calls getPresenter.
        presenterDelegate = new ChartViewModel<>(getClass());
        super.onCreate(savedInstanceState);
        presenterDelegate.onCreate();
        presenterDelegate.takeView(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenterDelegate.onStart();
    }

    @Override
    public void onStop() {
        presenterDelegate.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        presenterDelegate.onDestroy();
        super.onDestroy();
    }

    public P getPresenter() {
        return presenterDelegate.getPresenter();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
