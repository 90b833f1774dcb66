package app.base;

import android.os.Bundle;

import fragment.DialogAwareFragment;
import mvp.BaseView;
import mvp.ChartViewModel;

/**
 * Fragment that hosts the presenter named by its {@link mvp.RequiresPresenter} annotation, as
 * {@link mvp.ChartHost} does for activities: created with the fragment, the fragment is its view
 * until the fragment is destroyed.
 */
public class FragmentBase<P> extends DialogAwareFragment implements BaseView {

    public ChartViewModel<P> presenterDelegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
}
