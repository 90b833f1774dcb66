/*
 * A lazily created, process-wide singleton that owns one StateMonitor, built on the first
 * getInstance call.
 */
package toolbarstate;

import android.content.Context;

import monitor.StateMonitor;

/**
 * Holds the one network speed monitor that the toolbar notification shows.
 */
public final class ToolbarStateManager {
    private static volatile ToolbarStateManager instance;

    public final StateMonitor monitor;

    private ToolbarStateManager(Context context) {
        this.monitor = new StateMonitor(context);
    }

    public static ToolbarStateManager getInstance(Context context) {
        // This is double-checked locking. The volatile field lets the unlocked check see a
        // finished instance, and the check inside the lock stops two racing threads from each
        // building a monitor. Only the first caller's context is used.
        if (instance == null) {
            synchronized (ToolbarStateManager.class) {
                if (instance == null) {
                    instance = new ToolbarStateManager(context);
                }
            }
        }
        return instance;
    }
}
