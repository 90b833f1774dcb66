/*
 * Lazily builds one shared instance with double-checked locking; its constructor opens the DAO
 * over a WifiSecurityDbHelper, and getItem forwards to that DAO.
 */
package securitycontext;

import android.annotation.SuppressLint;
import android.content.Context;

import app.core.Logger2;

import clean.lib.wifisecurity.ui.activity.ScanModels;

/**
 * The Wi-Fi security feature's shared state: the application context its checks and lists read
 * strings and system services from, the database of checked and trusted networks, and the
 * feature's logger.
 */
public final class SecurityAppContext {

    public static final Logger2 logger = Logger2.forClass(SecurityAppContext.class);

    /**
     * Volatile, so a thread that sees the reference also sees the instance fully built;
     * double-checked locking depends on it.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile SecurityAppContext instance;

    public final Context context;
    public final WifiScanDao dao;

    public SecurityAppContext(Context context) {
        // Only the application context is kept, so the shared instance never holds an Activity.
        this.context = context.getApplicationContext();
        this.dao = new WifiScanDao(new WifiSecurityDbHelper(this.context));
    }

    /** The stored network, or null when it was never checked nor listed. */
    public ScanModels.WhiteListItem getItem(String ssid) {
        return dao.getItem(ssid);
    }

    public static SecurityAppContext getInstance(Context context) {
        // Reads the volatile field once on the fast path, where it is already set.
        SecurityAppContext localInstance = instance;
        if (localInstance == null) {
            synchronized (SecurityAppContext.class) {
                // Read again under the lock, so two threads that both saw null build only one
                // instance; a context passed after that is ignored.
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new SecurityAppContext(context);
                }
            }
        }
        return localInstance;
    }
}
