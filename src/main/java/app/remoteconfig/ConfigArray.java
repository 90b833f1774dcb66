/*
 * Pairs a JSON array from the remote config with the reader used for its items.
 */
package app.remoteconfig;

import org.json.JSONArray;

/**
 * A JSON array value of the remote config.
 */
public final class ConfigArray {
    public final JSONArray array;
    public final ConfigValueReader reader;

    public ConfigArray(JSONArray array, ConfigValueReader reader) {
        this.array = array;
        this.reader = reader;
    }

    @Override
    public final String toString() {
        // Gives "null" when the array is null.
        return String.valueOf(array);
    }
}
