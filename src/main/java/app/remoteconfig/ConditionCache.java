/*
 * Maps config keys to condition keys and caches the value computed for each condition key.
 * resolveKey finds the condition key for a ConfigKey by its toString form, and getValue then loads
 * and keeps that key's value.
 */
package app.remoteconfig;

import java.util.HashMap;
import java.util.function.Function;

/**
 * Values chosen by condition: com_ConditionPlaceholders maps a remote key to the key of the value
 * that replaces it while its condition holds.
 */
public final class ConditionCache {
    /**
     * Null until set; while it is null, resolveKey finds nothing.
     */
    public HashMap placeholders;
    public final HashMap<String, Object> values = new HashMap<>();

    public final String resolveKey(ConfigKey key) {
        if (placeholders == null) {
            return null;
        }
        // The lookup uses toString, so ConfigKey("ads", "7", {"Banner"}) is looked up as
        // "ads_Banner_7", and a LocalizedConfigKey by its base name.
        Object conditionKey = placeholders.get(key.toString());
        return conditionKey == null ? null : String.valueOf(conditionKey);
    }

    /**
     * The value under the condition key, computed once by the loader.
     */
    public final synchronized Object getValue(String conditionKey, Function<String, Object> loader) {
        // containsKey is used rather than a null check, so a loader that returns null is still
        // called only once per key.
        if (!values.containsKey(conditionKey)) {
            values.put(conditionKey, loader.apply(conditionKey));
        }
        return values.get(conditionKey);
    }

    /** Told when the consent the conditions depend on is ready. */
    public interface Listener {
        void onConsentReady();
    }
}
