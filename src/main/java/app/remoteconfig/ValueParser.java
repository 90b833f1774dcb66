/*
 * Parses raw remote strings into strings, booleans, durations and items. Every parser first checks
 * isIgnored, which sends null and "null" to the caller's default, and then normalize fills in the
 * placeholders. parseItem wraps a value as a Parsed item, and joinItems turns items back into one
 * comma-separated string.
 */
package app.remoteconfig;

import org.json.JSONObject;

import android.text.TextUtils;

import app.core.Logger2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns raw remote strings into values. "{name}" inside a value is replaced by the placeholder of
 * that name (the com_Placeholders map); the text "null" counts as no value.
 */
public final class ValueParser {
    public static final Logger2 logger = new Logger2("ValueParser");
    /**
     * Null until set; while it is null, normalize returns the text unchanged.
     */
    public HashMap placeholders;
    public Factory factory;

    public static final class Factory {
    }

    public static final class Parsed {
        /** -1 for a plain value. */
        public final int type;
        public final String value;

        public Parsed(int type, String value) {
            this.type = type;
            this.value = value;
        }
    }

    public final boolean isIgnored(String raw) {
        // Spaces are trimmed before the comparison, so " NULL " also counts as no value.
        return raw == null || "null".equalsIgnoreCase(raw.trim());
    }

    public final String normalize(String raw) {
        // Text without '{' skips the replacement loop altogether.
        if (raw == null || placeholders == null || raw.indexOf('{') < 0) {
            return raw;
        }
        String result = raw;
        for (Object entry : placeholders.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            // The replacement is literal, not a regular expression, and entries are applied in the
            // map's iteration order.
            result = result.replace("{" + e.getKey() + "}", String.valueOf(e.getValue()));
        }
        return result;
    }

    public final String parseString(String raw, String defaultValue) {
        if (isIgnored(raw)) {
            return defaultValue;
        }
        // Unlike the other parsers, this one does not trim, so surrounding spaces are kept.
        return normalize(raw);
    }

    public final boolean parseBoolean(String raw, boolean defaultValue) {
        if (isIgnored(raw)) {
            return defaultValue;
        }
        String value = normalize(raw.trim());
        // Only "true" or "false", in any case, are read; "1" or "yes" give the default.
        if ("true".equalsIgnoreCase(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value)) {
            return false;
        }
        return defaultValue;
    }

    /**
     * A duration: a number of milliseconds, or a number with the unit s, m, h or d ("30m").
     */
    public final long parseTime(long defaultValue, String raw) {
        if (isIgnored(raw)) {
            return defaultValue;
        }
        // Lower-cased first, so "2H" reads as hours.
        String value = normalize(raw.trim()).toLowerCase();
        long unit = 1;
        if (value.endsWith("s")) {
            unit = 1000L;
        } else if (value.endsWith("m")) {
            unit = 60 * 1000L;
        } else if (value.endsWith("h")) {
            unit = 60 * 60 * 1000L;
        } else if (value.endsWith("d")) {
            unit = 24 * 60 * 60 * 1000L;
        }
        if (unit != 1) {
            // "30m" gives unit 60000 and number 30, so 1,800,000; "1.5h" gives 5,400,000; "500"
            // has no unit and stays in milliseconds.
            value = value.substring(0, value.length() - 1).trim();
        }
        try {
            // The cast truncates fractions, so "0.0015s" gives 1.
            return (long) (Double.parseDouble(value) * unit);
        } catch (NumberFormatException e) {
            logger.error(null, e);
            return defaultValue;
        }
    }

    public final Parsed parseItem(String raw) {
        if (isIgnored(raw)) {
            return null;
        }
        return new Parsed(-1, normalize(raw));
    }

    public static String joinItems(List<Parsed> items) {
        StringBuilder builder = new StringBuilder();
        for (Parsed item : items) {
            // Null and empty values are skipped, so no empty slots appear: "a", "", "b" gives
            // "a,b".
            if (TextUtils.isEmpty(item.value)) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(item.value);
        }
        return builder.toString();
    }

    /** Reads the value out of a config entry. */
    public interface Mapper {
        Object parseValue(JSONObject entry);
    }
}
