/*
 * Small static helpers: string building, a one-entry HashMap, and two ways to throw when a value
 * is missing.
 */
package app.clean.ui;

import java.util.HashMap;

/**
 * Message text, one-entry parameter maps and null checks used across the app.
 */
public final class StringFormatter {

    /**
     * The prefix followed by the value's text: ("Unknown action: ", 7) gives "Unknown action: 7".
     */
    public static String concat(String prefix, Object value) {
        // A null value prints as null, so the pair x and null gives xnull.
        return prefix + value;
    }

    /**
     * A new mutable map holding one entry; callers put further entries into it.
     */
    public static <V> HashMap<String, V> mapOf(String key, V value) {
        HashMap<String, V> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * Throws a NullPointerException when the value is null.
     */
    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    /**
     * Always throws: reached where a value the code needs was never set.
     */
    public static void fail(Object name) {
        // fail with adapter throws with the message adapter has not been initialized; the method
        // never returns normally.
        throw new IllegalStateException(name + " has not been initialized");
    }
}
