/*
 * Wraps one JSON object from the remote config and reads typed values out of it. Every getter
 * fetches the raw value through the reader, which returns null for missing or JSON-null keys, and
 * then converts it.
 */
package app.remoteconfig;

import org.json.JSONObject;

/**
 * A JSON object value of the remote config.
 */
public class ConfigEntry {
    public final ConfigValueReader reader;
    public final JSONObject json;

    public ConfigEntry(ConfigValueReader reader, JSONObject json) {
        this.reader = reader;
        this.json = json;
    }

    public final String getString(String key, String defaultValue) {
        Object value = reader.getValue(key, json);
        if (value == null) {
            return defaultValue;
        }
        // Non-string values are turned into text first, then passed through the reader's resolver
        // together with the default.
        return reader.resolver.resolve(String.valueOf(value), defaultValue);
    }

    public final boolean getBoolean(String key) {
        Object value = reader.getValue(key, json);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Text counts as true only when it reads "true", ignoring case and surrounding spaces;
        // numbers such as 1, and missing keys, give false.
        return value != null && "true".equalsIgnoreCase(String.valueOf(value).trim());
    }

    public final int getInt(String key, int defaultValue) {
        // Goes through getLong, whose arguments come default first.
        return (int) getLong(defaultValue, key);
    }

    public final long getLong(long defaultValue, String key) {
        Object value = reader.getValue(key, json);
        if (value instanceof Number) {
            // Decimal numbers are truncated, so 2.9 gives 2.
            return ((Number) value).longValue();
        }
        if (value != null) {
            try {
                // " 42 " parses to 42; "4.5" fails, is logged, and falls through to the default.
                return Long.parseLong(String.valueOf(value).trim());
            } catch (NumberFormatException e) {
                ValueParser.logger.error(null, e);
            }
        }
        return defaultValue;
    }

    @Override
    public String toString() {
        return String.valueOf(json);
    }
}
