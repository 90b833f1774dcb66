/*
 * No-op base implementation of every callback, so subclasses override only the ones they need.
 */
package app.lifecycle;

import android.app.Application;

public class DefaultAppCallbacks implements AppLifecycleCallbacks {

    @Override
    public void onCreate(Application application) {

    }

    @Override
    public void onInstall(Application application, int newVersion) {

    }

    @Override
    public void onUpgrade(Application application, int lastVersion, int newVersion) {

    }

    /**
     * Final and empty, so no subclass can react to exit through this hook.
     */
    @Override
    public final void onExit() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onAppStart(Application application) {

    }
}
