/*
 * RemoteConfig owns this as its host: the settings go to the value resolver, and the store holds
 * the ready and refresh holders.
 */
package app.remoteconfig;

/**
 * The app side of the remote config start-up: its settings, the holders told when the config is
 * ready or refreshed, and the listener that passes it on to the app's delegates.
 */
public final class RemoteConfigHost implements ConfigHost {
    public final ConfigSettings settings = new ConfigSettings();
    public final BreakInCapture.Store store = new BreakInCapture.Store();
    /**
     * Set by RemoteConfig.init.
     */
    public ConfigListener listener;
}
