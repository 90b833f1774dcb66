package app.remoteconfig;

import android.annotation.SuppressLint;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;

import antivirus.report.ActivityLauncher;
import app.core.Logger2;
import app.core.MainThread2;
import app.frc.RemoteConfigClient;
import app.frc.internal.ConfigCache;
import app.frc.internal.ParameterHandler;
import app.main.LogMessages;

import com.google.firebase.remoteconfig.internal.ConfigContainer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class for Firebase Remote Config operations.
 * Provides callback mechanism for config readiness and FRC refresh events.
 */
public final class RemoteConfigHelper {

    public static final Logger2 logger = new Logger2(Logger2.xorDecode(""));
    @SuppressLint("StaticFieldLeak")
    public static RemoteConfigClient remoteConfig;
    public static volatile boolean ready = false;
    public static volatile long lastFetchTime = 0;
    public static RemoteConfigHelper.ReadyCallback callback;

    public static boolean initialized = false;
    public static boolean pendingFlag = false;

    /**
     * Callback interface for Remote Config events.
     */
    public interface ReadyCallback {
    }

    /**
     * Calls the ready callback on the first call; on later calls with a refreshed
     * config, calls the refresh callback when the fetched value has changed.
     */
    public static void onReady(boolean frcRefreshed) {
        if (!initialized) {
            // First time initialization
            initialized = true;
            logger.debug("OnReady callback hasn't called. Call onReady callback");
            if (callback != null) {
                ((ConfigInitializer) callback).onConfigReady();
            }
        } else if (frcRefreshed) {
            // Handle FRC refresh
            synchronized (RemoteConfigHelper.class) {
                logger.debug("==> onFrcRefreshed");
                long configTime = getLong("");
                if (lastFetchTime <= 0 || lastFetchTime != configTime) {
                    lastFetchTime = configTime;
                    if (callback != null) {
                        ((ConfigInitializer) callback).onConfigRefreshed();
                    }
                }
            }
        }
    }

    /**
     * Starts fetching and activating the remote config; the latch is counted
     * down when the fetch completes.
     */
    public static void fetchAndActivate() {
        logger.debug("firebaseRemoteFetchAndActivate");
        CountDownLatch latch = new CountDownLatch(1);
        new Thread(new com.ironsource.JYvrFapo_2(latch, 5)).start();
        remoteConfig.fetchAndActivate().addOnCompleteListener(new FetchCompleteListener(latch));
    }

    /**
     * Applies test prefix to key if test mode is enabled and prefixed key exists.
     */
    public static String applyTestPrefix(String key) {
        if (TestModeChecker.isTestEnabled(MainThread2.application)) {
            String testKey = LogMessages.concatStrings("test_", key);
            if (hasKey(testKey)) {
                return testKey;
            }
        }
        return key;
    }

    public static boolean isReady() {
        return remoteConfig != null && ready;
    }

    /**
     * Looks the key up in the client's cached configs, read by reflection;
     * falls back to the value's source if the fields can't be read.
     */
    public static boolean hasKey(String str) {
        if (!isReady()) {
            ActivityLauncher.logWithKey("Frc is not ready. Key:", str, logger);
            return false;
        }
        try {
            Field field = RemoteConfigClient.class.getDeclaredField("");
            field.setAccessible(true);
            ConfigCache configCache = (ConfigCache) field.get(remoteConfig);
            if (configCache != null) {
                ConfigContainer currentConfig = configCache.getCurrent();
                if (currentConfig != null) {
                    JSONObject values = currentConfig.PmWuSOdO;
                    if (values != null && values.has(str)) {
                        return true;
                    }
                }
            }
            Field activeField = RemoteConfigClient.class.getDeclaredField("");
            activeField.setAccessible(true);
            ConfigCache activeCache = (ConfigCache) activeField.get(remoteConfig);
            if (activeCache != null) {
                ConfigContainer activeConfig = activeCache.getCurrent();
                if (activeConfig != null) {
                    JSONObject values = activeConfig.PmWuSOdO;
                    if (values != null && values.has(str)) {
                        return true;
                    }
                }
            }
            return false;
        } catch (NoSuchFieldException | IllegalAccessException e) {
            logger.error(null, e);
            return remoteConfig.parameterHandler.getValue(str).source != 0;
        }
    }

    public static long getLong(String key) {
        String resolvedKey;

        if (!isReady()) {
            String message = LogMessages.concatStrings("Frc is not ready. Key:", key);
            logger.debug(message);
            return 0L;
        }

        resolvedKey = applyTestPrefix(key);

        if (!hasKey(resolvedKey)) {
            return 0L;
        }

        long result;
        RemoteConfigClient client = remoteConfig;

        ParameterHandler handler = client.parameterHandler;

        ConfigCache configCache = handler.activatedCache;

        ConfigContainer cacheConfig = configCache.getCurrent();

        Long cacheValue = null;
        if (cacheConfig != null) {
            try {
                cacheValue = cacheConfig.PmWuSOdO.getLong(resolvedKey);
            } catch (JSONException e) {
            }
        }

        if (cacheValue != null) {
            // Found in activated configs - notify listeners and use it
            handler.notifyListeners(configCache.getCurrent(), resolvedKey);
            result = cacheValue;
        } else {
            // Not found in activated configs - check default config
            ConfigContainer defaultConfig = handler.defaultsCache.getCurrent();

            Long defaultValue = null;
            if (defaultConfig != null) {
                try {
                    defaultValue = defaultConfig.PmWuSOdO.getLong(resolvedKey);
                } catch (JSONException e) {
                }
            }

            if (defaultValue != null) {
                // Found in default - use it
                result = defaultValue;
            } else {
                // Not found anywhere - log it and use default
                ParameterHandler.logMissingValue(resolvedKey, "Long");
                result = 0L;  // Long default value
            }
        }

        return result;
    }

    /**
     * The fetch finished, with or without new values: from now on values (or the defaults) are
     * served, and the ready or refreshed callback runs.
     */
    public static void handleFetchResult(boolean success) {
        ready = true;
        onReady(success);
    }

    public boolean accepts(String key) {
        return hasKey(key);
    }

    public static String getString(String key) {
        if (!isReady()) {
            logger.debug(LogMessages.concatStrings("Frc is not ready. Key:", key));
            return null;
        }
        String resolvedKey = applyTestPrefix(key);
        return hasKey(resolvedKey) ? remoteConfig.getString(resolvedKey) : null;
    }

    public static boolean getBoolean(String key) {
        return "true".equalsIgnoreCase(getString(key));
    }

    public static double getDouble(String key) {
        String value = getString(key);
        if (value == null || value.isEmpty()) {
            return 0d;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            logger.error(null, e);
            return 0d;
        }
    }

    /**
     * A JSON object value read as a map of name to value; empty when missing or not an object.
     */
    public static java.util.HashMap getPlaceholderMap(String key) {
        java.util.HashMap map = new java.util.HashMap();
        String value = getString(key);
        if (value == null || value.isEmpty()) {
            return map;
        }
        try {
            JSONObject json = new JSONObject(value);
            java.util.Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String name = keys.next();
                map.put(name, json.optString(name));
            }
        } catch (JSONException e) {
            logger.error(null, e);
        }
        return map;
    }

    /** The template version of the activated config; null before one was activated. */
    public static String getVersionId() {
        if (!isReady()) {
            return null;
        }
        ConfigContainer active = remoteConfig.parameterHandler.activatedCache.getCurrent();
        return active == null ? null : String.valueOf(active.templateVersion);
    }
}
