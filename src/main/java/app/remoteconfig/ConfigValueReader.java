/*
 * Reads single raw values out of JSON objects, and carries the condition cache and resolver that
 * entries use to finish a read.
 */
package app.remoteconfig;

import org.json.JSONObject;

/**
 * Reads values out of config JSON objects.
 */
public final class ConfigValueReader {
    public final ConditionCache conditionData;
    public final ValueResolver resolver;

    public ConfigValueReader(ConditionCache conditionData, ValueResolver resolver) {
        this.conditionData = conditionData;
        this.resolver = resolver;
    }

    /**
     * The raw value (string, number, boolean, JSONObject or JSONArray), or null when missing.
     */
    public final Object getValue(String key, JSONObject json) {
        // isNull is true both for an absent key and for a JSON null, so both return null; a null
        // object or key also gives null.
        if (json == null || key == null || json.isNull(key)) {
            return null;
        }
        return json.opt(key);
    }
}
