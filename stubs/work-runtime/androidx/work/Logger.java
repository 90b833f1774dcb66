// Stands in for WorkManager's androidx.work.Logger (work-runtime): messages go to logcat.
package androidx.work;

import android.util.Log;

public class Logger {
    private static final Logger INSTANCE = new Logger();

    public static Logger get() {
        return INSTANCE;
    }

    public static Logger gngQmHsr() {
        return INSTANCE;
    }

    /** Debug message. */
    public void nvJULBLc(String tag, String message) {
        // This always logs here, while WorkManager's logcat logger drops debug messages below its
        // logging level, which is INFO by default.
        Log.d(tag, message);
    }

    /** Error message. */
    public void whhQzVhJ(String tag, String message) {
        Log.e(tag, message);
    }

    /** Error message with its cause. */
    public void PmWuSOdO(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
