// Stands in for Firebase Remote Config's fetch handler (ConfigFetchHandler), which is not served.
// There is no server: a fetch finds nothing new.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class whhQzVhJ_2 {
    /** The backoff intervals of throttled fetches, in minutes. */
    public static final int[] pEBVorIo = {2, 4, 8, 16, 32, 64, 128, 256};

    /** Fetches the config after the given cache age; the answer holds no new config. */
    public Task<Object> PmWuSOdO(long minimumFetchIntervalSeconds, Task<?> previous, Map<String, String> customHeaders) {
        return Tasks.forResult(null);
    }
}
