/*
 * Single process-wide remote config built on RemoteConfigController. The constructor wires up the
 * parser, condition cache, placeholder source, key fetcher and JSON reader, and the getters here
 * forward to the controller's reads. init runs only once. It registers a holder whose callbacks
 * mark the config ready, or clear the caches on refresh, and then tell each ConfigReadyListener.
 * Callers add themselves to readyListeners to hear about readiness and refreshes.
 */
package app.remoteconfig;

import app.frc.RemoteConfigClient;

import java.util.ArrayList;

/**
 * The app's remote config: values by namespace and key ("ads", "IsAppOpenAdEnabled" reads the
 * remote key "ads_IsAppOpenAdEnabled", localized variants first). Until the config is ready, and
 * for every key the remote config does not have, each read returns the default its caller passes.
 * init starts the remote config client; ready and refresh are reported to readyListeners.
 */
public final class RemoteConfig extends RemoteConfigController {
    public static volatile RemoteConfig instance;

    /**
     * The list is copied before each round of callbacks, so a listener may add or remove itself
     * while it is being told.
     */
    public final ArrayList<ConfigReadyListener> readyListeners = new ArrayList<>();
    /** The parts that follow the remote config (ConfigListener) are told as readyListeners are. */
    public final ArrayList listeners = readyListeners;
    /**
     * Its settings feed the value resolver built in the constructor, and its store holds the ready
     * and refresh holders.
     */
    public final RemoteConfigHost host = new RemoteConfigHost();
    /** Whether start-up checks for a newer app version. */
    public boolean updateEnabled = true;

    public interface ConfigReadyListener {
        void onRemoteConfigReady();

        void onRemoteConfigRefreshed();
    }

    /**
     * Kept by the parts that follow the remote config, such as the update controller: the config
     * being ready is handled as its first refresh.
     */
    public static class ConfigListener implements ConfigReadyListener {
        @Override
        public void onRemoteConfigReady() {
            // Readiness is forwarded to refresh, so a subclass that overrides only
            // onRemoteConfigRefreshed handles both.
            onRemoteConfigRefreshed();
        }

        @Override
        public void onRemoteConfigRefreshed() {
        }
    }

    public RemoteConfig() {
        this.valueParser = new ValueParser();
        this.conditionCache = new ConditionCache();
        this.placeholderProvider = new RemoteConfigHelper();
        // Uses placeholderFilter from the controller as the filter for which remote names exist.
        this.configFetcher = new ConfigValueFetcher(this.placeholderFilter);
        // conditionCache is assigned just before, so the reader gets it rather than null; host is
        // a field initializer and so is already set when the constructor body runs.
        this.jsonResolver = new ConfigValueReader(this.conditionCache, new ValueResolver(new ConfigSource(), host.settings));
    }

    public static RemoteConfig getInstance() {
        if (instance == null) {
            synchronized (RemoteConfig.class) {
                if (instance == null) {
                    instance = new RemoteConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Starts the remote config client once: fetch and activate, then the ready callbacks. The
     * listener passes readiness and refreshes on to the app's lifecycle delegates.
     */
    public final synchronized void init(app.remoteconfig.ConfigListener listener) {
        // A second call returns here, and its listener is not kept.
        if (RemoteConfigHelper.remoteConfig != null) {
            return;
        }
        host.listener = listener;
        // Makes sure the holder list exists before the holder is added to it.
        BreakInCapture.initStore(host.store);
        host.store.holders.add(new BreakInCapture.RootHolder() {
            @Override
            public void onReady() {
                // ready is set before the listeners run, so their reads inside the callback get
                // remote values rather than defaults.
                ready = true;
                onReInitialize();
                for (ConfigReadyListener listener : new ArrayList<>(readyListeners)) {
                    listener.onRemoteConfigReady();
                }
            }

            @Override
            public void onRefreshed() {
                // The caches are cleared first, so reads made during the refresh callbacks load
                // the new values.
                rawJsonCache.clear();
                jsonArrayCache.clear();
                onReInitialize();
                for (ConfigReadyListener listener : new ArrayList<>(readyListeners)) {
                    listener.onRemoteConfigRefreshed();
                }
            }
        });
        RemoteConfigHelper.callback = new ConfigInitializer(host);
        RemoteConfigHelper.remoteConfig = RemoteConfigClient.getInstance();
        // The host's listener, the holder and the initializer callback are all set up before this
        // fetch starts.
        RemoteConfigHelper.fetchAndActivate();
    }

    public final ConfigKey getKey(String namespace, String key) {
        return buildNamespacedKey(namespace, key);
    }

    /**
     * Does the same read as getConfigEntry: a JSON object value by namespace and key, or the
     * default when there is none.
     */
    public final ConfigEntry getEntry(String namespace, String key, ConfigEntry defaultValue) {
        return getJsonObject(namespace, key, defaultValue);
    }

    public final ConfigEntry getConfigEntry(String namespace, String key, ConfigEntry defaultValue) {
        return getJsonObject(namespace, key, defaultValue);
    }

    public final ConfigEntry getEntry(ConfigKey key, ConfigEntry defaultValue) {
        return getRawJsonObject(key, defaultValue);
    }

    /** A string of the "app" namespace. */
    public final String getString(String key, String defaultValue) {
        return getAppString(key, defaultValue);
    }

    /** A duration of the "app" namespace, in milliseconds. */
    public final long getLong(long defaultValue, String key) {
        // Takes the default first and the key second, the same order as ValueParser.parseTime.
        return getTime(defaultValue, key);
    }
}
