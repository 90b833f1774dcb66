/*
 * Reads ad settings from the remote config's "ads" namespace on every call and turns missing
 * values into fixed defaults. The EEA consent answer is worked out once and cached in
 * UmpConsentManager. getSettings and getOptions build a new object on every call, so an object a
 * caller keeps does not pick up later config updates.
 */
package ads;

import android.content.Context;

import java.util.Locale;

import ads.util.UmpConsentManager;
import app.core.Logger2;
import app.remoteconfig.ConfigEntry;
import app.remoteconfig.RemoteConfig;
import app.util2.AppUtils;

/**
 * Remote settings of the ad shown when the app opens, and whether the user's region needs the
 * consent form first.
 */
public final class AppOpenAdConfig {
    public static final Logger2 LOGGER = new Logger2("AppOpenAdConfig");

    /**
     * True when an interstitial takes the place of the app-open ad.
     */
    public static boolean shouldShowInterstitialForAppOpen() {
        // Off unless the remote config turns it on.
        return RemoteConfig.getInstance().getBoolean("ads", "ShowInterstitialForAppOpen", false);
    }

    /**
     * How long, in milliseconds, the launch screen waits for the ad to load.
     */
    public static long getLoadAppOpenAdDuration() {
        // 10 * 1000 gives the 10-second default used when the key is absent.
        return RemoteConfig.getInstance().getLong(10 * 1000, "ads", "LoadAppOpenAdDuration");
    }

    /**
     * Consent is asked for in the EEA. The answer is worked out once per process from the user's
     * region, which a fake region set for testing overrides.
     */
    public static boolean shouldRequestUmp(Context context) {
        // Once set, the answer is never refreshed, even if the region or the test override changes
        // later in the process.
        if (UmpConsentManager.cachedFlag == null) {
            String region = AppUtils.getRegion(context);
            // A null region counts as outside the EEA. The region is uppercased with Locale.ROOT
            // before the lookup, so the result does not depend on the device language.
            UmpConsentManager.cachedFlag = region != null && UmpConsentManager.eeaCountryCodes.contains(region.toUpperCase(Locale.ROOT));
        }
        // The Boolean is never null here, because the branch above assigns it whenever it was
        // null.
        return UmpConsentManager.cachedFlag;
    }

    /** Scenes with no ads when the remote config names none. */
    public static final String[] defaultDisabledScenes = new String[0];

    /** The mediation and the ad units in use. */
    public static final class AppOpenAdSettings {
        public String mediation;
        public String mediationAppId;
        public String interstitialAdUnitId;
        public String bannerAdUnitId;
        public String nativeAdUnitId;
        public String appOpenAdUnitId;
        public String appOpenAdUnitIdAdmobFallback;
        public boolean appOpenAdmobAlwaysFallback;
    }

    /** How the ads load: the retry interval in milliseconds (0 for the default), muting and backup loads. */
    public static final class AppOpenAdOptions {
        public long retryInterval;
        public boolean mute;
        public boolean disableBackupAdLoading;
    }

    /**
     * Read from the "ads" remote config entry "AdsSettings"; without one, AdMob with no ad units.
     */
    public static AppOpenAdSettings getSettings() {
        ConfigEntry entry = RemoteConfig.getInstance().getConfigEntry("ads", "AdsSettings", null);
        AppOpenAdSettings settings = new AppOpenAdSettings();
        // Mediation defaults to "admob" both when the entry is missing and when the entry lacks
        // the key. Without an entry, every other field stays null or false.
        settings.mediation = entry == null ? "admob" : entry.getString("Mediation", "admob");
        if (entry != null) {
            settings.mediationAppId = entry.getString("MediationAppId", null);
            settings.interstitialAdUnitId = entry.getString("InterstitialAdUnitId", null);
            settings.bannerAdUnitId = entry.getString("BannerAdUnitId", null);
            settings.nativeAdUnitId = entry.getString("NativeAdUnitId", null);
            settings.appOpenAdUnitId = entry.getString("AppOpenAdUnitId", null);
            settings.appOpenAdUnitIdAdmobFallback = entry.getString("AppOpenAdUnitIdAdmobFallback", null);
            settings.appOpenAdmobAlwaysFallback = entry.getBoolean("AppOpenAdmobAlwaysFallback");
        }
        return settings;
    }

    /**
     * Read from the "ads" remote config entry "AdsOptions"; without one, the defaults.
     */
    public static AppOpenAdOptions getOptions() {
        ConfigEntry entry = RemoteConfig.getInstance().getConfigEntry("ads", "AdsOptions", null);
        AppOpenAdOptions options = new AppOpenAdOptions();
        if (entry != null) {
            // 0 results both when the key is missing and when the whole entry is missing, so the
            // two cases look the same to callers.
            options.retryInterval = entry.getLong(0L, "RetryInterval");
            options.mute = entry.getBoolean("Mute");
            options.disableBackupAdLoading = entry.getBoolean("DisableBackupAdLoading");
        }
        return options;
    }

    /** App-open ads are blocked while the remote config turns them off. */
    public static boolean isAppOpenBlocked() {
        // Defaults to enabled: when the key is missing, app-open ads are allowed.
        return !RemoteConfig.getInstance().getBoolean("ads", "IsAppOpenAdEnabled", true);
    }
}
