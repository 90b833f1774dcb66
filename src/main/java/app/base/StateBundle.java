/*
 * A thin wrapper around a HashMap. put takes the value before the key, and a null key or value is
 * accepted, as HashMap allows.
 */
package app.base;

import java.util.HashMap;

/**
 * Values a screen keeps by key while it is rebuilt or handed from one screen to the next.
 */
public final class StateBundle {
    public final HashMap<String, Object> values = new HashMap<>();

    public void put(Object value, String key) {
        values.put(key, value);
    }
}
