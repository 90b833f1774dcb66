/*
 * Shows a long toast with how many apps the VSServer knew out of those scanned. For example, found
 * 12 and total 40 show "Found 12/40 apps from VSServer".
 */
package app.scan2;

import android.widget.Toast;

/**
 * Shows how many of the scanned apps the VSServer knew, when procedure toasts are on.
 */
public final class VsServerToast implements Runnable {
    public final VirusScanManager manager;
    public final int found;
    public final int total;

    public VsServerToast(VirusScanManager manager, int found, int total) {
        this.manager = manager;
        this.found = found;
        this.total = total;
    }

    @Override
    public final void run() {
        // Toast needs a thread with a Looper, so run must be called on one, such as the main
        // thread.
        Toast.makeText(manager.appContext, "Found " + found + "/" + total + " apps from VSServer", Toast.LENGTH_LONG).show();
    }
}
