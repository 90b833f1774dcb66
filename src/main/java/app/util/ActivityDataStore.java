/*
 * A single process-wide map from string keys to objects, with synchronized put and get.
 */
package app.util;

import java.util.HashMap;

/**
 * Hands objects too big or not parcelable for an Intent from one screen to the next, under a key
 * like "audioPlayer://uriList".
 */
public final class ActivityDataStore {
    private static final ActivityDataStore INSTANCE = new ActivityDataStore();
    private final HashMap<String, Object> values = new HashMap<>();

    public static ActivityDataStore getInstance() {
        return INSTANCE;
    }

    public synchronized void put(Object value, String key) {
        values.put(key, value);
    }

    /**
     * Reading does not remove the entry; it stays until put replaces it, and an unknown key gives
     * null.
     */
    public synchronized Object get(String key) {
        return values.get(key);
    }
}
