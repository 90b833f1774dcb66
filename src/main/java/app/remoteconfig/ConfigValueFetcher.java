/*
 * Chooses which remote key name to read for a ConfigKey by asking a filter which names exist. An
 * instance only stores the filter; the static fetch does the search.
 */
package app.remoteconfig;

/**
 * Finds which remote key holds the value for a config key.
 */
public final class ConfigValueFetcher {
    public final KeyFilter source;

    public ConfigValueFetcher(KeyFilter source) {
        this.source = source;
    }

    public interface KeyFilter {
        boolean accept(String key);
    }

    /**
     * Returns the first candidate name of the key that the source has, trying each name with the
     * "test_" prefix first in test mode; null when the source has none.
     */
    public static String fetch(ConfigKey key, KeyFilter source, boolean prefixOnly, boolean testMode) {
        for (String name : key.candidates()) {
            // Each candidate is tried in test form and then plain before moving to the next one,
            // so a plain "ads_Banner_7" wins over "test_ads_Banner".
            if (testMode && source.accept("test_" + name)) {
                return "test_" + name;
            }
            // With prefixOnly set, only "test_" names can match, so outside test mode the result
            // is always null.
            if (!prefixOnly && source.accept(name)) {
                return name;
            }
        }
        return null;
    }
}
