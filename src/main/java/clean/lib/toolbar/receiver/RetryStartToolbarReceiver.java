/*
 * Receives a broadcast, logs the attempt and asks ToolbarManager to start the toolbar service
 * again.
 */
package clean.lib.toolbar.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.core.Logger2;
import app.toolbar.ToolbarManager;

/**
 * Fired by the alarm set when the notification toolbar service could not start: it tries to start
 * the service again (only while the toolbar is enabled).
 */
public final class RetryStartToolbarReceiver extends BroadcastReceiver {
    public static final Logger2 LOG = Logger2.forClass(RetryStartToolbarReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent) {
        LOG.debug("Retry starting the toolbar service");
        // Any check on whether the toolbar is enabled, and whether the start succeeds, is left to
        // ToolbarManager; this receiver checks nothing itself.
        ToolbarManager.getInstance(context).startToolbarService();
    }
}
