// Stands in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (Firebase Remote Config),
// called here under the app's app.frc names; Firebase Remote Config is not served. There is no
// server: a fetch gets nothing, so every read gives the default the app passes with it.
package app.frc;

import app.frc.internal.ConfigCache;
import app.frc.internal.ParameterHandler;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

public class RemoteConfigClient {
    private static RemoteConfigClient instance;

    public final ConfigCache fetchedCache = new ConfigCache();
    public final ConfigCache activatedCache = new ConfigCache();
    public final ConfigCache defaultsCache = new ConfigCache();
    public final ParameterHandler parameterHandler = new ParameterHandler(activatedCache, defaultsCache);

    public static synchronized RemoteConfigClient getInstance() {
        if (instance == null) {
            instance = new RemoteConfigClient();
        }
        return instance;
    }

    /**
     * Fetches nothing; activates what was fetched before, if anything. The result tells whether a
     * new config was activated.
     */
    public Task<Boolean> fetchAndActivate() {
        ConfigContainer fetched = fetchedCache.getCurrent();
        if (fetched == null || fetched == activatedCache.getCurrent()) {
            return Tasks.forResult(false);
        }
        activatedCache.put(fetched);
        return Tasks.forResult(true);
    }

    public String getString(String key) {
        return parameterHandler.getValue(key).asString();
    }
}
