/*
 * Holds one override country code, which is null until set.
 */
package app.remoteconfig;

/**
 * The region the remote config keys are localized for, when it differs from the device's.
 */
public final class LocaleSettings {
    public String country;
}
