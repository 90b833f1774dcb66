/*
 * A bare public HashMap, created empty with each object, that callers read and write directly.
 */
package store;

import java.util.HashMap;
import java.util.Map;

/**
 * Entries stored under their keys, next to a settings record's values.
 */
public final class ValueStore {
    public final Map<String, Object> entries = new HashMap<>();
}
