// Stands in for WorkManager's androidx.work.Data (work-runtime): the worker's input values.
package androidx.work;

import java.util.HashMap;
import java.util.Map;

public final class Data {
    public final Map<String, Object> values = new HashMap<>();

    public String getString(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }

    /** The same read as {@link #getString}, under the name the app's compiled code calls. */
    public String PmWuSOdO(String key) {
        return getString(key);
    }
}
