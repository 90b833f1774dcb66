/*
 * Process-wide singleton that forwards throwables to Firebase Crashlytics. getInstance creates it
 * lazily with double-checked locking on the volatile instance field, so every caller gets the same
 * reporter.
 */
package app.core;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class CrashReporter {
    public static final Logger2 logger = Logger2.forClass(CrashReporter.class);

    public CrashListener listener;

    //==============================================================================================

    public static volatile CrashReporter instance;

    public static CrashReporter getInstance() {
        if (CrashReporter.instance == null) {
            synchronized (CrashReporter.class) {
                if (CrashReporter.instance == null) {
                    CrashReporter.instance = new CrashReporter();
                }
            }
        }
        return CrashReporter.instance;
    }

    //==============================================================================================

    public void recordError(Throwable t) {
        // Read once into a local so the null check and the decision use the same value even if
        // another thread changes the field.
        CrashListener crashListener = listener;
        // Reporting depends on a listener being set: while listener is null, recordError drops the
        // throwable without recording it.
        if (crashListener != null) {
            FirebaseCrashlytics.getInstance().recordException(t);
        }
    }

    //==============================================================================================

    public interface CrashListener {
    }

    //==============================================================================================

}
