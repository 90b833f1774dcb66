/*
 * Holds one process-wide, raw-typed concurrent map in a static field.
 */
package app.cache;

import java.util.concurrent.ConcurrentHashMap;

public final class KeyCache {
    public static final ConcurrentHashMap cache = new ConcurrentHashMap<>();
}
