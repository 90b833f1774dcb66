/*
 * Process-wide state shared by AppUsageMonitor instances. It holds the UsageStatsManager on the
 * singleton and, statically, the uid (-1 until looked up), the last usage-access result and the
 * time of that check.
 */
package app.usage;

import android.annotation.SuppressLint;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import app.core.Logger2;

public final class AppUsageState {
    public static final Logger2 log = new Logger2("AppUsageController");
    @SuppressLint({"StaticFieldLeak"}) public static AppUsageState instance;
    public static boolean hasUsageAccess = false;
    public static Context appContext;
    public static long lastCheckTime = 0;
    public static int uid = -1;
    public UsageStatsManager usageStatsManager;
}
