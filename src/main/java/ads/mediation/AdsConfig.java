/*
 * Immutable ad settings: per-format ad unit IDs, an app-open fallback unit with its switch, timing
 * and loading flags, a scene-to-banner-unit map and the mediation app ID. getAdUnitId maps a
 * format's enum ordinal to one of the unit IDs and picks between the two app-open units. equals
 * and hashCode cover all fifteen fields, so equal configs hash alike.
 */
package ads.mediation;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.Objects;

import ads.AdFormat;

public final class AdsConfig {

    public final String interstitialAdUnitId;
    public final String rewardedAdUnitId;
    public final String nativeAdUnitId;
    public final String bannerAdUnitId;
    public final String appOpenAdUnitId;
    public final String appOpenAdUnitIdAdmobFallback;
    public final boolean appOpenAdmobAlwaysFallback;
    public final String rewardedInterstitialAdUnitId;
    public final Class<? extends Activity> backToFrontActivityClass;
    public final boolean backgroundLoading;
    /**
     * AdRetryHelper reads this as its base retry delay and passes the result to
     * Handler.postDelayed, so it is in milliseconds.
     */
    public final long retryInterval;
    public final boolean mute;
    public final boolean disableBackupAdLoading;
    /**
     * The caller's map reference is stored as is, so later changes to that map show through this
     * config and its equals and hashCode.
     */
    public final Map<String, String> bannerAdSceneToAdUnit;
    public final String mediationAppId;

    /**
     * Parameter order differs from field order: backToFrontActivityClass comes before
     * rewardedInterstitialAdUnitId, so positional calls must follow this list.
     */
    public AdsConfig(String interstitialAdUnitId, String rewardedAdUnitId, String nativeAdUnitId, String bannerAdUnitId, String appOpenAdUnitId, String appOpenAdUnitIdAdmobFallback,
                     boolean appOpenAdmobAlwaysFallback, Class<? extends Activity> backToFrontActivityClass, String rewardedInterstitialAdUnitId, boolean backgroundLoading, long retryInterval,
                     boolean mute, boolean disableBackupAdLoading, Map<String, String> bannerAdSceneToAdUnit, String mediationAppId) {
        this.interstitialAdUnitId = interstitialAdUnitId;
        this.rewardedAdUnitId = rewardedAdUnitId;
        this.nativeAdUnitId = nativeAdUnitId;
        this.bannerAdUnitId = bannerAdUnitId;
        this.appOpenAdUnitId = appOpenAdUnitId;
        this.appOpenAdUnitIdAdmobFallback = appOpenAdUnitIdAdmobFallback;
        this.appOpenAdmobAlwaysFallback = appOpenAdmobAlwaysFallback;
        this.backToFrontActivityClass = backToFrontActivityClass;
        this.rewardedInterstitialAdUnitId = rewardedInterstitialAdUnitId;
        this.backgroundLoading = backgroundLoading;
        this.retryInterval = retryInterval;
        this.mute = mute;
        this.disableBackupAdLoading = disableBackupAdLoading;
        this.bannerAdSceneToAdUnit = bannerAdSceneToAdUnit;
        this.mediationAppId = mediationAppId;
    }

    public AdsConfig() {
        // Throwing null raises a NullPointerException, so this constructor never yields an
        // instance; configs come only from the full constructor.
        throw null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AdsConfig that = (AdsConfig) o;
        if (appOpenAdmobAlwaysFallback != that.appOpenAdmobAlwaysFallback || backgroundLoading != that.backgroundLoading || retryInterval != that.retryInterval ||
                mute != that.mute || disableBackupAdLoading != that.disableBackupAdLoading || !Objects.equals(interstitialAdUnitId, that.interstitialAdUnitId) ||
                !Objects.equals(rewardedAdUnitId, that.rewardedAdUnitId) || !Objects.equals(nativeAdUnitId, that.nativeAdUnitId) ||
                !Objects.equals(bannerAdUnitId, that.bannerAdUnitId) || !Objects.equals(appOpenAdUnitId, that.appOpenAdUnitId) ||
                !Objects.equals(appOpenAdUnitIdAdmobFallback, that.appOpenAdUnitIdAdmobFallback) || !Objects.equals(backToFrontActivityClass, that.backToFrontActivityClass) ||
                !Objects.equals(rewardedInterstitialAdUnitId, that.rewardedInterstitialAdUnitId) ||
                !Objects.equals(bannerAdSceneToAdUnit, that.bannerAdSceneToAdUnit)) return false;
        return Objects.equals(mediationAppId, that.mediationAppId);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, which keeps equal configs at equal hashes; a new field
        // must be added to both.
        return Objects.hash(interstitialAdUnitId, rewardedAdUnitId, nativeAdUnitId, bannerAdUnitId, appOpenAdUnitId, appOpenAdUnitIdAdmobFallback, appOpenAdmobAlwaysFallback,
                backToFrontActivityClass, rewardedInterstitialAdUnitId, backgroundLoading, retryInterval, mute, disableBackupAdLoading, bannerAdSceneToAdUnit, mediationAppId);
    }

    /**
     * A null adFormat throws a NullPointerException at ordinal().
     */
    public String getAdUnitId(AdFormat adFormat) {
        // 按广告类型的序号取对应的广告位ID
        switch (adFormat.ordinal()) {
            case 0:
                return interstitialAdUnitId;
            case 1:
                return rewardedAdUnitId;
            case 2:
                return bannerAdUnitId;
            case 3:
                return nativeAdUnitId;
            case 4:
                // When this switch is on, the fallback unit wins even if appOpenAdUnitId is set.
                if (appOpenAdmobAlwaysFallback) {
                    return appOpenAdUnitIdAdmobFallback;
                }

                // TextUtils.isEmpty treats null and "" alike: with appOpenAdUnitId empty and the
                // switch off, the fallback unit is returned, and that may itself be null.
                if (!TextUtils.isEmpty(appOpenAdUnitId)) {
                    return appOpenAdUnitId;
                }
                return appOpenAdUnitIdAdmobFallback;
            default:
                return null;
        }
    }

    @NonNull
    @Override
    public String toString() {
        // Two labels differ from their field names, printing appOpenAdUnitId_AdmobFallback and
        // backToFontActivityClass, so log text must be matched against these labels.
        return "AdsConfig{" +
                "interstitialAdUnitId='" + interstitialAdUnitId + '\'' +
                ", rewardedAdUnitId='" + rewardedAdUnitId + '\'' +
                ", nativeAdUnitId='" + nativeAdUnitId + '\'' +
                ", bannerAdUnitId='" + bannerAdUnitId + '\'' +
                ", appOpenAdUnitId='" + appOpenAdUnitId + '\'' +
                ", appOpenAdUnitId_AdmobFallback='" + appOpenAdUnitIdAdmobFallback + '\'' +
                ", appOpenAdmobAlwaysFallback=" + appOpenAdmobAlwaysFallback +
                ", backToFontActivityClass=" + backToFrontActivityClass +
                ", rewardedInterstitialAdUnitId='" + rewardedInterstitialAdUnitId + '\'' +
                ", backgroundLoading=" + backgroundLoading +
                ", retryInterval=" + retryInterval +
                ", mute=" + mute +
                ", disableBackupAdLoading=" + disableBackupAdLoading +
                ", bannerAdSceneToAdUnit=" + bannerAdSceneToAdUnit +
                ", mediationAppId='" + mediationAppId + '\'' +
                '}';
    }
}
