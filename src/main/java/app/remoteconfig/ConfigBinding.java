/*
 * Holds a remote config, its locale settings and a callback as public final fields; the provider
 * passed in is stored as a ConfigMarker.
 */
package app.remoteconfig;

import app.push2.SecondaryDelegateProvider;

public final class ConfigBinding implements ConfigListener {
    public final RemoteConfig config;
    public final LocaleSettings locale;
    public final ConfigMarker callback;

    public ConfigBinding(RemoteConfig config, LocaleSettings locale, SecondaryDelegateProvider callback) {
        this.config = config;
        this.locale = locale;
        this.callback = callback;
    }
}
