/*
 * Receives the result of an ActivityLauncher service start and only logs whether it succeeded; it
 * changes no state.
 */
package app.dlna;

import app.util.ActivityLauncher;

public final class ServiceStartListener implements ActivityLauncher.StartServiceCallback {
    @Override
    public final void onStartServiceComplete(boolean success) {
        EventSource.LOG.debug("onStartServiceComplete " + success);
    }
}
