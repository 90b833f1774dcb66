// Stands in for Firebase Remote Config's parameter lookup (ConfigGetParameterHandler), called here
// under the app's app.frc names; Firebase Remote Config is not served. A value comes from the
// activated config, else from the defaults the app set, else it is the static default.
package app.frc.internal;

import android.util.Log;

import com.google.firebase.remoteconfig.internal.ConfigContainer;

public final class ParameterHandler {
    public static final int SOURCE_STATIC = 0;
    public static final int SOURCE_DEFAULT = 1;
    public static final int SOURCE_REMOTE = 2;

    public final ConfigCache activatedCache;
    public final ConfigCache defaultsCache;

    public ParameterHandler(ConfigCache activatedCache, ConfigCache defaultsCache) {
        this.activatedCache = activatedCache;
        this.defaultsCache = defaultsCache;
    }

    public static final class Value {
        public final String value;
        public final int source;

        Value(String value, int source) {
            this.value = value;
            this.source = source;
        }

        public String asString() {
            return value;
        }
    }

    private static String read(ConfigCache cache, String key) {
        ConfigContainer container = cache.getCurrent();
        if (container == null || container.PmWuSOdO == null || !container.PmWuSOdO.has(key)) {
            return null;
        }
        return container.PmWuSOdO.optString(key, null);
    }

    public Value getValue(String key) {
        String remote = read(activatedCache, key);
        if (remote != null) {
            notifyListeners(activatedCache.getCurrent(), key);
            return new Value(remote, SOURCE_REMOTE);
        }
        String defaultValue = read(defaultsCache, key);
        if (defaultValue != null) {
            return new Value(defaultValue, SOURCE_DEFAULT);
        }
        logMissingValue(key, "String");
        return new Value("", SOURCE_STATIC);
    }

    /** Personalization listeners of an activated value; none are registered in this stand-in. */
    public void notifyListeners(ConfigContainer container, String key) {
    }

    public static void logMissingValue(String key, String type) {
        Log.w("FirebaseRemoteConfig", "No value of type '" + type + "' exists for parameter key '" + key + "'.");
    }
}
