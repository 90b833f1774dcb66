/*
 * Keeps one process-wide reader that wraps RemoteConfig's key building and typed reads in
 * ConfigNode form. findNode makes a node for a namespace and path. getString, getStringArray and
 * getObject then read through RemoteConfig using that node's key. The Store and RootHolder types
 * carry the callbacks that RemoteConfig.init registers. refresh empties the two caches, and
 * LoaderCallback.onLoaded calls it.
 */
package app.remoteconfig;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Typed reads of the remote config for the start-up code, with the parts it was set up with.
 */
public final class BreakInCapture {
    /**
     * Volatile so the double-checked locking in getInstance hands out only a fully built object.
     */
    public static volatile BreakInCapture instance;

    public boolean initialized;
    /**
     * Both caches are emptied together by refresh.
     */
    public final HashMap<String, Object> cachedValues = new HashMap<>();
    public final HashMap<String, Object> cachedRules = new HashMap<>();
    public CrashReporter reporter;
    public ConfigSettings settings;
    public ConfigSource source;
    public final ValueParser.Factory parserFactory = new ValueParser.Factory();
    public ValueParser parser;
    public ConfigLoader loader;
    public ValueResolver resolver;

    /** Told when the config is ready and each time it is refreshed. */
    public interface RootHolder {
        void onReady();

        void onRefreshed();
    }

    public static final class Store {
        public ArrayList holders;
    }

    public static BreakInCapture getInstance() {
        if (instance == null) {
            synchronized (BreakInCapture.class) {
                if (instance == null) {
                    instance = new BreakInCapture();
                }
            }
        }
        return instance;
    }

    public static void initStore(Store store) {
        // The list is created only when absent, so a second call keeps the holders already added.
        if (store.holders == null) {
            store.holders = new ArrayList<RootHolder>();
        }
    }

    public final void refresh() {
        cachedValues.clear();
        cachedRules.clear();
    }

    public final ConfigNode findNode(String namespace, String[] path) {
        // The node carries only the key; its reader and JSON are null.
        return new ConfigNode(RemoteConfig.getInstance().buildKey(namespace, path), null, null);
    }

    public final String getString(ConfigNode node, String defaultValue) {
        return RemoteConfig.getInstance().getString(node.key, defaultValue);
    }

    public final String[] getStringArray(ConfigNode node, String[] defaultValue) {
        return RemoteConfig.getInstance().getStringArray(node.key, defaultValue);
    }

    public final ConfigNode getObject(ConfigNode node, ConfigNode defaultValue) {
        ConfigEntry entry = RemoteConfig.getInstance().getRawJsonObject(node.key, null);
        if (entry == null) {
            // When the remote value is missing, the caller's default is returned unchanged, even
            // if it is null.
            return defaultValue;
        }
        JSONObject json = entry.json;
        // The new node keeps the caller's key but takes the entry's reader and JSON, so typed
        // reads on it work.
        return new ConfigNode(node.key, entry.reader, json);
    }
}
