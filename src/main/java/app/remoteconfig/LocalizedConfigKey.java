/*
 * A ConfigKey whose lookup tries names with language and region before the plain name; it never
 * has a qualifier.
 */
package app.remoteconfig;

import java.util.ArrayList;
import java.util.List;

/**
 * A key that may have a value per language and region: "ads_Key_en_US", then "ads_Key_en", then
 * "ads_Key".
 */
public final class LocalizedConfigKey extends ConfigKey {
    public final String language;
    public final String country;

    public LocalizedConfigKey(String prefix, String language, String country, String[] path) {
        super(prefix, path);
        this.language = language;
        this.country = country;
    }

    @Override
    public final List<String> candidates() {
        List<String> names = new ArrayList<>();
        String base = baseName();
        if (language != null && !language.isEmpty()) {
            if (country != null && !country.isEmpty()) {
                // The language is lower-cased and the region upper-cased, so "EN" and "us" give
                // "ads_Key_en_US"; a region without a language is ignored.
                names.add(base + "_" + language.toLowerCase() + "_" + country.toUpperCase());
            }
            names.add(base + "_" + language.toLowerCase());
        }
        names.add(base);
        return names;
    }

    @Override
    public final String toString() {
        // Returns the base name rather than the first candidate, so lookups keyed by toString,
        // such as in ConditionCache, see "ads_Key" for every language.
        return baseName();
    }
}
