/*
 * Holds one setting, the config layout version, which starts at 1.
 */
package app.remoteconfig;

/**
 * Settings of the app's remote config; version counts the config layouts the app understands.
 */
public final class ConfigSettings {
    public int version = 1;
}
