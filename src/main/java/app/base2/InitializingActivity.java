package app.base2;

import android.os.Bundle;

import mvp.ChartHost;
import presenter.BasePresenter;
import app.dialog.lifecycle.ActiveActivityManager;

/**
 * Base activity that makes sure the shared {@link ActiveActivityManager}
 * exists before the activity is created.
 */
public abstract class InitializingActivity<P extends BasePresenter> extends ChartHost<P> {

    @Override
    public void onCreate(final Bundle state) {
        // double-checked lazy creation of the shared instance
        if (ActiveActivityManager.instance == null) {
            // Locking on the class ensures concurrent creators build only one tracker.
            synchronized (ActiveActivityManager.class) {
                if (ActiveActivityManager.instance == null) {
                    ActiveActivityManager.instance = new ActiveActivityManager();
                }
            }
        }
        // The tracker is created before super.onCreate, so base classes can already use it.
        super.onCreate(state);
    }
}
