/*
 * Passes the fragment's lifecycle on to a ChartViewModel presenter delegate. onCreate builds the
 * delegate before super.onCreate and hands it this fragment as its view. The delegate is called
 * after super on start, and before super on stop and destroy. For subclasses whose isStateful
 * returns true, a StateBundle is kept across re-creation in MapRegistry under a key made from the
 * class name and the identity hash.
 */
package app.base;

import android.os.Bundle;

import androidx.annotation.NonNull;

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

    /**
     * A stateful fragment (the file lists) is handed its saved StateBundle once its activity and
     * view exist: null on first creation, then what saveState put there before a re-creation. The
     * bundle itself stays in MapRegistry; only its key travels in the saved instance state.
     */
    public boolean isStateful() {
        return false;
    }

    public void saveState(@NonNull StateBundle state) {
    }

    public void restoreState(StateBundle state) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isStateful()) {
            String key = savedInstanceState == null ? null : savedInstanceState.getString(STATE_KEY);
            // remove, not get, so each saved bundle is handed over once and does not stay in the
            // registry. A key with no entry yields null, as on first creation.
            restoreState(key == null ? null : (StateBundle) MapRegistry.getInstance().map.remove(key));
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (isStateful()) {
            StateBundle state = new StateBundle();
            saveState(state);
            // For example SomeFragment@12345678. The identity hash keeps two live instances of the
            // same class apart.
            String key = getClass().getName() + '@' + System.identityHashCode(this);
            MapRegistry.getInstance().map.put(key, state);
            // Only the key string goes into the Bundle, so the StateBundle's values need not be
            // parcelable.
            outState.putString(STATE_KEY, key);
        }
    }

    public static final String STATE_KEY = "fragment_state_key";
}
