// Stands in for Firebase Remote Config's config cache (ConfigCacheClient), called here under the
// app's app.frc names; Firebase Remote Config is not served. Holds one set of values in memory.
package app.frc.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

public final class ConfigCache {
    private volatile ConfigContainer current;
    /** The pending read of the stored config, if any. */
    public Task<ConfigContainer> cachedTask;
    public final ConfigStorage storage = new ConfigStorage();

    public ConfigContainer getCurrent() {
        return current;
    }

    /** The held config, as a finished read. */
    public Task<ConfigContainer> get() {
        return Tasks.forResult(current);
    }

    public void put(ConfigContainer container) {
        current = container;
    }
}
