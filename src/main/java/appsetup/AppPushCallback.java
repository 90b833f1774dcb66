/*
 * Keeps the application delegate manager it was built with; the class declares no methods beyond
 * its constructor.
 */
package appsetup;

import clean.lib.application.ApplicationDelegateManager;
import push.PushCallback;

/**
 * The app's answers to the push manager, reached through the application it was set up in.
 */
public final class AppPushCallback implements PushCallback {
    public final ApplicationDelegateManager host;

    public AppPushCallback(ApplicationDelegateManager host) {
        this.host = host;
    }
}
