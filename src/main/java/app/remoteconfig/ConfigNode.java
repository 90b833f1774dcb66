/*
 * A config entry that also remembers the key it was read under, so it can be read again through
 * RemoteConfig.
 */
package app.remoteconfig;

import org.json.JSONObject;

/**
 * A place in the remote config: the key of a value, and the JSON object when the value is one.
 */
public final class ConfigNode extends ConfigEntry {
    public final ConfigKey key;

    public ConfigNode(ConfigKey key, ConfigValueReader reader, JSONObject json) {
        super(reader, json);
        this.key = key;
    }
}
