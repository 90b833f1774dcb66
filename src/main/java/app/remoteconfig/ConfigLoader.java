/*
 * Keeps the settings it was made with and a callback that stays null until assigned.
 */
package app.remoteconfig;

/**
 * Loads the config for the given settings and calls back when it is loaded.
 */
public final class ConfigLoader {
    public final ConfigSettings settings;
    public LoaderCallback callback;

    public ConfigLoader(ConfigSettings settings) {
        this.settings = settings;
    }
}
