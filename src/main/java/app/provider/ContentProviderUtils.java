/*
 * Builds a name-to-token map from one JSON object in the remote config, read through RemoteConfig.
 */
package app.provider;

import java.util.HashMap;
import java.util.Iterator;

import app.remoteconfig.ConfigEntry;
import app.remoteconfig.RemoteConfig;

/**
 * Adjust event tokens by event name, from the remote config value app_AdjustEventTokens, a JSON
 * object such as {"app_open": "abc123"}.
 */
public final class ContentProviderUtils {

    /**
     * Read afresh on every call, so a refreshed config reaches the tracker the next time it is
     * handed a map. Without the value (or before the config is ready) the map is empty, and no
     * event goes to Adjust.
     */
    public static HashMap<String, String> buildEventTokenMap() {
        HashMap<String, String> tokens = new HashMap<>();
        ConfigEntry entry = RemoteConfig.getInstance().getEntry("app", "AdjustEventTokens", null);
        if (entry == null) {
            return tokens;
        }
        // Every key of the object becomes a map entry, so a new event name needs only a new key in
        // the remote value.
        Iterator<String> names = entry.json.keys();
        while (names.hasNext()) {
            String name = names.next();
            // Each token goes through ConfigEntry.getString and so through the entry's resolver. A
            // JSON null value is stored as null under its name.
            tokens.put(name, entry.getString(name, null));
        }
        return tokens;
    }
}
