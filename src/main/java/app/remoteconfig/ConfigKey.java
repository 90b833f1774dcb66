/*
 * Builds remote key names from a prefix, a path and an optional qualifier. baseName joins the
 * parts, and candidates lists the names to try from most to least specific. Subclasses override
 * candidates to change the lookup order.
 */
package app.remoteconfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Names a remote config value. The remote key is the namespace and the path joined with "_", for
 * example ("ads", {"EcpmSegments"}) is "ads_EcpmSegments"; a qualifier (a config id) may narrow it.
 */
public class ConfigKey {
    public final String prefix;
    public final String qualifier;
    public final String[] path;

    public ConfigKey(String name) {
        // With no prefix, the single name is the whole base name.
        this(null, null, new String[]{name});
    }

    public ConfigKey(String prefix, String[] path) {
        this(prefix, null, path);
    }

    public ConfigKey(String prefix, String qualifier, String[] path) {
        this.prefix = prefix;
        this.qualifier = qualifier;
        this.path = path;
    }

    public final String baseName() {
        StringBuilder builder = new StringBuilder();
        // A null or empty prefix is left out, and an underscore is added only once something has
        // been written, so (null, {"a", "b"}) gives "a_b".
        if (prefix != null && !prefix.isEmpty()) {
            builder.append(prefix);
        }
        for (String part : path) {
            if (builder.length() > 0) {
                builder.append('_');
            }
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * The remote keys to try, the most specific first.
     */
    public List<String> candidates() {
        List<String> names = new ArrayList<>();
        if (qualifier != null && !qualifier.isEmpty()) {
            // Prefix "ads", qualifier "7" and path {"Banner"} give "ads_Banner_7", then
            // "ads_Banner".
            names.add(baseName() + "_" + qualifier);
        }
        names.add(baseName());
        return names;
    }

    @Override
    public String toString() {
        // The base name is always in the list, so get(0) never fails.
        return candidates().get(0);
    }
}
