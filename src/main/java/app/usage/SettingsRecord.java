/*
 * Holds three untyped values whose meaning depends on the constructor used. The string form
 * carries a top package, base package and class name for AppUsageMonitor. The other form carries
 * an ad provider, value store and key config. recordEntry casts to the second form's types: it
 * writes the key into the config map, into the store when present, then notifies the provider.
 */
package app.usage;

import java.util.Map;

import security.PublicKeyConfig;

import store.ValueStore;

import app.metadata.util.BannerAdProvider;

public final class SettingsRecord {
    public final Object dispatcher;
    public final Object source;
    public final Object options;

    public SettingsRecord(String dispatcher, String source, String options) {
        this.dispatcher = dispatcher;
        this.source = source;
        this.options = options;
    }

    public final void recordEntry(String key, String value, Object entries) {
        ((Map) ((PublicKeyConfig) this.source).values).put(key, value);
        if (((ValueStore) this.options) != null) {
            ((Map) ((ValueStore) this.options).entries).put(key, entries);
        }
        BannerAdProvider bannerAdProvider = (BannerAdProvider) this.dispatcher;
        bannerAdProvider.notifyChanged();
    }

    public SettingsRecord(BannerAdProvider bannerAdProvider, ValueStore valueStore, PublicKeyConfig publicKeyConfig) {
        this.dispatcher = bannerAdProvider;
        this.options = valueStore;
        this.source = publicKeyConfig;
    }
}
