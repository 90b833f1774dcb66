/*
 * Turns a blank config string into a fallback value. Null, empty, or the text "null" in any letter
 * case all give the default; anything else is returned as it is.
 */
package app.remoteconfig;

import android.text.TextUtils;

/**
 * Resolves the string items of config arrays and objects.
 */
public final class ValueResolver {
    public final ConfigSource source;
    public final ConfigSettings settings;

    public ValueResolver(ConfigSource source, ConfigSettings settings) {
        this.source = source;
        this.settings = settings;
    }

    /**
     * For example, "NULL" and "" both give defaultValue, while " null" has a leading space and is
     * returned unchanged.
     */
    public final String resolve(String value, String defaultValue) {
        return TextUtils.isEmpty(value) || "null".equalsIgnoreCase(value) ? defaultValue : value;
    }
}
