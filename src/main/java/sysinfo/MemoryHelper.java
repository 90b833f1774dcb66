/*
 * Looks the service up through the application context and keeps only the ActivityManager, so the
 * shared instance never holds the passed Activity.
 */
package sysinfo;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Holds the ActivityManager that the device status screen reads the memory figures from. One
 * shared instance, created on first use by its callers.
 */
public final class MemoryHelper {
    public static volatile MemoryHelper instance;

    public final ActivityManager activityManager;

    public MemoryHelper(Context context) {
        activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
    }
}
