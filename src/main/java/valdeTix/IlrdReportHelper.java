/*
 * Builds per-impression ad revenue records (AdValue2) for ads mediated through AppLovin MAX and
 * passes each one to every listener registered on the given AdEventDispatcher. reportIlrd works
 * from a MaxAd and returns early for AdMob-served impressions, leaving those to reportAdmobIlrd,
 * which is fed AdMob's own pingback revenue. Both paths fill the same fields and fix currency to
 * USD. They take the country from the AppLovin SDK configuration, falling back to the device
 * locale. normalizeNetworkName maps MAX network names onto the ad-source labels used in the
 * records.
 */
package valdeTix;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.core.Logger2;
import app.task.LogUtil;

import ads.AdFormat;
import admodels.AdValue2;

import com.velvotra.core.AdEventDispatcher;
import com.velvotra.core.AdManager;
import com.applovin.mediation.MaxAd;
import com.applovin.sdk.AppLovinSdk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public final class IlrdReportHelper {
    public static final Logger2 LOG = new Logger2("MaxILRDReportHelper");

    /**
     * Builds a record tagged reportFrom admob_pingback with adSource admob_native. The MAX unit id
     * is stored as adUnitId and the AdMob unit id as networkPlacementId, and revenue and precision
     * are passed through unchanged.
     */
    public static void reportAdmobIlrd(Context context, AdFormat adType, String maxAdUnitId, String admobAdUnitId, double adRevenue, String revenuePrecision, @NonNull String scene, @NonNull String reportId, AdEventDispatcher config) {
        LOG.debug(LogUtil.join(new StringBuilder("==> reportAdmobILRD, adType: ").append(adType).append(", maxUnitId: ").append(maxAdUnitId).append(", admobUnitId: ").append(admobAdUnitId).append(", revenue: ").append(adRevenue), ", revenuePrecision: ", revenuePrecision, ", scene: ", scene));
        AdValue2 ilrdReport = new AdValue2();
        ilrdReport.mediation = "max";
        ilrdReport.reportFrom = "admob_pingback";
        ilrdReport.impressionId = reportId;
        ilrdReport.adSource = "admob_native";
        ilrdReport.adUnitId = maxAdUnitId;
        ilrdReport.networkPlacementId = admobAdUnitId;
        ilrdReport.adFormat = adType;
        ilrdReport.currency = "USD";
        ilrdReport.revenue = adRevenue;
        ilrdReport.precision = revenuePrecision;

        // The country code from the AppLovin SDK configuration is preferred. If it is null or
        // empty, the default locale's country is used instead, and either is upper-cased, so "us"
        // becomes "US".
        String country = AppLovinSdk.getInstance(context).getConfiguration().getCountryCode();
        if (!TextUtils.isEmpty(country)) {
            country = country.toUpperCase();
        } else {
            country = Locale.getDefault().getCountry().toUpperCase();
        }
        ilrdReport.country = country;

        // TextUtils.isEmpty treats null and empty alike, so either is recorded as Unknown.
        if (TextUtils.isEmpty(scene)) {
            scene = "Unknown";
        }
        ilrdReport.scene = scene;

        // Listeners are called in list order on the caller's thread. With none registered, the
        // record is built and then discarded.
        ArrayList listeners = config.eventListeners;
        if (!listeners.isEmpty()) {
            Iterator it = listeners.iterator();
            while (it.hasNext()) {
                ((AdManager.AdEventListener) it.next()).onAdEvent(ilrdReport);
            }
        }
    }

    /**
     * Returns null for null input. Otherwise it lower-cases the name, drops "_network" when the
     * name ends with it, and maps any name containing admob, applovin or unity to a fixed label.
     * For example, "AdMob_Network" becomes "admob" and then "admob_native", while "ExampleNet"
     * becomes "examplenet".
     */
    public static String normalizeNetworkName(String rawName) {
        if (rawName == null) {
            return null;
        }
        String lowerCase = rawName.toLowerCase();
        // toLowerCase() uses the default locale, and under Turkish rules it turns "I" into dotless
        // "ı". Mapping it back to "i" keeps matches such as "applovin" working.
        String lowerCase2 = lowerCase.replaceAll("ı", "i");
        if (lowerCase2.endsWith("_network")) {
            // replace removes every occurrence of "_network", not just the trailing one, so
            // "a_network_b_network" becomes "a_b".
            lowerCase2 = lowerCase2.replace("_network", "");
        }
        if (lowerCase2.contains("admob")) {
            return "admob_native";
        }
        if (lowerCase2.contains("applovin")) {
            return "applovin_sdk";
        }
        if (lowerCase2.contains("unity")) {
            return "unity";
        }
        return lowerCase2;
    }

    /**
     * Returns without reporting when the normalized network name contains admob, because
     * reportAdmobIlrd covers those impressions. Otherwise it builds a record tagged
     * applovin_max_ilrd from the MaxAd's unit id, placement, revenue and precision.
     */
    public static void reportIlrd(Context context, AdFormat adType, MaxAd ilrdInfo, @NonNull String scene, @NonNull String reportId, AdEventDispatcher config) {
        LOG.debug("==> reportILRD, adType: " + adType + ", adUnitId: " + ilrdInfo.getAdUnitId() + ", getNetworkName: " + ilrdInfo.getNetworkName());
        String normalizeNetworkName = normalizeNetworkName(ilrdInfo.getNetworkName());
        if (normalizeNetworkName != null) {
            if (normalizeNetworkName.toLowerCase(Locale.US).contains("admob")) {
                LOG.debug("Support Admob Pingback, let Admob report ILRD");
                return;
            }
        }
        AdValue2 adValue = new AdValue2();
        adValue.mediation = "max";

        adValue.reportFrom = "applovin_max_ilrd";
        adValue.impressionId = reportId;
        String country = AppLovinSdk.getInstance(context).getConfiguration().getCountryCode();
        if (!TextUtils.isEmpty(country)) {
            country = country.toUpperCase();
        } else {
            country = Locale.getDefault().getCountry().toUpperCase();
        }
        adValue.country = country;
        // A null network name is still reported, with adSource set to Unknown.
        if (normalizeNetworkName == null) {
            normalizeNetworkName = "Unknown";
        }
        adValue.adSource = normalizeNetworkName;
        adValue.adUnitId = ilrdInfo.getAdUnitId();
        adValue.networkPlacementId = ilrdInfo.getNetworkPlacement();
        adValue.adFormat = adType;
        double revenue = ilrdInfo.getRevenue();
        adValue.currency = "USD";
        adValue.revenue = revenue;
        adValue.precision = ilrdInfo.getRevenuePrecision();
        // Unlike reportAdmobIlrd, the scene is stored as passed, with no Unknown default.
        adValue.scene = scene;
        ArrayList listeners = config.eventListeners;
        if (!listeners.isEmpty()) {
            Iterator it = listeners.iterator();
            while (it.hasNext()) {
                ((AdManager.AdEventListener) it.next()).onAdEvent(adValue);
            }
        }
    }
}
