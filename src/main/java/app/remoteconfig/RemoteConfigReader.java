/*
 * Builds locale-aware config keys and offers typed getters on top of four abstract lookups. Every
 * key passes through buildKey, which appends language and country unless a remote flag disables
 * it. Several methods cast this to RemoteConfigController to reach its ready flag, raw strings,
 * fetcher and parsers, so on any other subclass those calls throw ClassCastException. The long and
 * double getters parse the raw string themselves. When the raw string is empty, they fall back to
 * a second fetch read through the placeholder provider.
 */
package app.remoteconfig;

import android.text.TextUtils;

import app.core.Logger2;
import app.core.MainThread2;
import app.util.LocaleHelper;

public abstract class RemoteConfigReader {
    public final String getAppString(String key, String defaultValue) {
        // Always uses the app namespace.
        return getString(buildNamespacedKey("app", key), defaultValue);
    }

    // Adds the current language and region to the key unless that is turned off by a flag.
    public final ConfigKey buildKey(String prefix, String[] values) {
        // With RemoteConfigController's getFlag this is false while not ready, so keys built
        // before readiness carry the locale postfix.
        if (getFlag("com_LanguageRegionPostfixDisabled")) {
            return new ConfigKey(prefix, values);
        }
        LocaleSettings localeSettings = ((RemoteConfigController) this).localeSettings;
        // Language always comes from the device locale, while the country prefers the configured
        // locale settings and falls back to the device locale when they are null.
        return new LocalizedConfigKey(prefix, LocaleHelper.getLocale().getLanguage(), localeSettings != null ? localeSettings.country : LocaleHelper.getLocale().getCountry(), values);
    }

    static {
        Logger2.xorDecode("");
    }

    public final ConfigEntry getJsonObject(String namespace, String key, ConfigEntry defaultValue) {
        return getRawJsonObject(buildNamespacedKey(namespace, key), defaultValue);
    }

    public final boolean getBoolean(String namespace, String key, boolean defaultValue) {
        return getBoolean(buildNamespacedKey(namespace, key), defaultValue);
    }

    public final long getTime(long defaultValue, String timeKey) {
        ConfigKey configKey = buildNamespacedKey("app", timeKey);
        // The default is kept when not ready, when the raw value is empty, or as parseTime
        // decides.
        long timeValue = defaultValue;
        if (!((RemoteConfigController) this).ready) {
            RemoteConfigController.logger.debug("getTime. RemoteConfigController is not ready, return default. Key: " + configKey + ", defaultValue: " + defaultValue);
        } else {
            String rawValue = ((RemoteConfigController) this).getRawString(configKey);
            if (!TextUtils.isEmpty(rawValue)) {
                timeValue = ((RemoteConfigController) this).valueParser.parseTime(timeValue, rawValue);
            }
        }
        return timeValue;
    }

    public final long getLong(long defaultValue, String namespace, String key) {
        ConfigKey configKey = buildNamespacedKey(namespace, key);
        long longValue = defaultValue;
        if (!((RemoteConfigController) this).ready) {
            RemoteConfigController.logger.debug("getLong. RemoteConfigController is not ready, return default. Key: " + configKey + ", defaultValue:" + defaultValue);
        } else {
            String rawValue = ((RemoteConfigController) this).getRawString(configKey);
            // getRawString also returns null when a non-empty fetch has no placeholder string, so
            // this second fetch lets the provider's long lookup handle that value.
            if (TextUtils.isEmpty(rawValue)) {
                String raw = ConfigValueFetcher.fetch(configKey, ((RemoteConfigController) this).configFetcher.source, false, TestModeChecker.isTestEnabled(MainThread2.application));
                if (!TextUtils.isEmpty(raw)) {
                    longValue = ((RemoteConfigController) this).placeholderProvider.getLong(raw);
                }
            } else {
                ValueParser valueParser = ((RemoteConfigController) this).valueParser;
                // Ignored values keep the default. Otherwise the trimmed, normalized text must
                // parse as a long, e.g. 42; a parse failure is logged and leaves the default.
                if (!valueParser.isIgnored(rawValue)) {
                    String clean = valueParser.normalize(rawValue.trim());
                    try {
                        longValue = Long.parseLong(clean);
                    } catch (NumberFormatException e) {
                        ValueParser.logger.error((String) null, e);
                    }
                }
            }
        }
        return longValue;
    }

    public final double getDouble(String key) {
        // Uses a null prefix. The fixed default of 0.01 is returned when not ready or when no
        // value parses.
        ConfigKey configKey = buildKey((String) null, new String[]{key});
        double doubleValue = 0.01d;
        if (!((RemoteConfigController) this).ready) {
            RemoteConfigController.logger.debug("getLong. RemoteConfigController is not ready, return default. Key: " + configKey + ", defaultValue:" + 0.01d);
        } else {
            String rawValue = ((RemoteConfigController) this).getRawString(configKey);
            // Same fallback as getLong, using the provider's double lookup.
            if (TextUtils.isEmpty(rawValue)) {
                String raw = ConfigValueFetcher.fetch(configKey, ((RemoteConfigController) this).configFetcher.source, false, TestModeChecker.isTestEnabled(MainThread2.application));
                if (!TextUtils.isEmpty(raw)) {
                    doubleValue = ((RemoteConfigController) this).placeholderProvider.getDouble(raw);
                }
            } else {
                ValueParser valueParser = ((RemoteConfigController) this).valueParser;
                if (!valueParser.isIgnored(rawValue)) {
                    String clean = valueParser.normalize(rawValue.trim());
                    try {
                        doubleValue = Double.parseDouble(clean);
                    } catch (NumberFormatException e) {
                        ValueParser.logger.error((String) null, e);
                    }
                }
            }
        }
        return doubleValue;
    }

    public final ConfigKey buildNamespacedKey(String namespace, String key) {
        return buildKey(namespace, new String[]{key});
    }

    /**
     * RemoteConfigController implements these lookups, gating each on its ready flag.
     */
    public abstract boolean getFlag(String key);

    public abstract ConfigEntry getRawJsonObject(ConfigKey key, ConfigEntry defaultValue);

    public abstract boolean getBoolean(ConfigKey key, boolean defaultValue);

    public abstract String getString(ConfigKey key, String defaultValue);
}
