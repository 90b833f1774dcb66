// Stands in for Firebase Performance's config resolver (firebase-perf, not served): remote values
// (none are fetched here) and the values cached on the device.
package config;

import java.util.concurrent.ConcurrentHashMap;

public final class ConfigProvider {
    private static final ConfigProvider INSTANCE = new ConfigProvider();

    public final RemoteConfig remoteConfig = new RemoteConfig();
    public final DeviceCache deviceCache = new DeviceCache();

    public static ConfigProvider getInstance() {
        return INSTANCE;
    }

    /** The device-cached value of a flag. */
    public Cached getDeviceCacheString(LogSourceFlag flag) {
        // The flag argument is ignored: the log source key is always read, whereas Firebase
        // Performance reads the key the flag names.
        return new Cached(deviceCache.values.get(LogSourceFlag.DEVICE_CACHE_KEY));
    }

    public static final class RemoteConfig {
        /** The remote value of a key; nothing is fetched, so always the default. */
        public Long getRemoteConfigValueOrDefault(String key, long defaultValue) {
            return defaultValue;
        }
    }

    public static final class DeviceCache {
        public final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>();

        public void setValue(String key, String value) {
            values.put(key, value);
        }
    }

    /** A value that may be absent. */
    public static final class Cached {
        private final String value;

        Cached(String value) {
            this.value = value;
        }

        public boolean isAvailable() {
            return value != null;
        }

        public String get() {
            return value;
        }
    }
}
