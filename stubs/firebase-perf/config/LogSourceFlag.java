// Stands in for Firebase Performance's log source setting (firebase-perf, not served).
package config;

import java.util.HashMap;
import java.util.Map;

public final class LogSourceFlag {
    public static final String DEVICE_CACHE_KEY = "com.google.firebase.perf.LogSourceName";
    public static LogSourceFlag instance;
    /** Log source names by their remote config number. */
    public static final Map<Long, String> logSourceNames = new HashMap<>();

    static {
        logSourceNames.put(461L, "FIREPERF_AUTOPUSH");
        logSourceNames.put(462L, "FIREPERF");
        logSourceNames.put(675L, "FIREPERF_INTERNAL_LOW");
        logSourceNames.put(676L, "FIREPERF_INTERNAL_HIGH");
    }
}
