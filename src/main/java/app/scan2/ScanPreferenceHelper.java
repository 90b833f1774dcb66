/*
 * Holds the process-wide VirusScanManager that every caller shares. getInstance creates it lazily
 * under double-checked locking.
 */
package app.scan2;

import android.content.Context;

/**
 * The one scan engine of the app: holds the VirusScanManager the scans, pattern updates and the
 * engine screen share.
 */
public final class ScanPreferenceHelper {
    /**
     * Volatile, so a thread that sees a non-null instance also sees it fully constructed.
     */
    private static volatile ScanPreferenceHelper instance;
    public final Context context;
    public final VirusScanManager scanManager;

    private ScanPreferenceHelper(Context context) {
        // Only the application context is kept, so the singleton never holds on to the activity or
        // service that created it.
        this.context = context.getApplicationContext();
        scanManager = new VirusScanManager(this.context);
    }

    public static ScanPreferenceHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ScanPreferenceHelper.class) {
                if (instance == null) {
                    instance = new ScanPreferenceHelper(context);
                }
            }
        }
        return instance;
    }
}
