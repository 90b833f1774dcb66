package ads;

import android.content.Context;

import java.util.Locale;

import ads.util.UmpConsentManager;
import app.core.Logger2;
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
        return RemoteConfig.getInstance().getBoolean("ads", "ShowInterstitialForAppOpen", false);
    }

    /**
     * How long, in milliseconds, the launch screen waits for the ad to load.
     */
    public static long getLoadAppOpenAdDuration() {
        return RemoteConfig.getInstance().getLong(10 * 1000, "ads", "LoadAppOpenAdDuration");
    }

    /**
     * Consent is asked for in the EEA. The answer is worked out once per process from the user's
     * region, which a fake region set for testing overrides.
     */
    public static boolean shouldRequestUmp(Context context) {
        if (UmpConsentManager.cachedFlag == null) {
            String region = AppUtils.getRegion(context);
            UmpConsentManager.cachedFlag = region != null && UmpConsentManager.eeaCountryCodes.contains(region.toUpperCase(Locale.ROOT));
        }
        return UmpConsentManager.cachedFlag;
    }
}
