/*
 * Builds one AdValue2 from an AdMob paid event and the ad's show details, and sends it to every
 * listener of the given dispatcher. Mediation and source are fixed text, the ad unit id doubles as
 * the network placement id, the mediation adapter's class name becomes the ad source, and the
 * SDK's precision constant becomes a name through precisionName. The class is a static helper with
 * no state.
 */
package adapter.admob;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.ResponseInfo;
import com.velvotra.core.AdEventDispatcher;
import com.velvotra.core.AdManager;

import java.util.Locale;

import admodels.AdValue2;
import ads.AdFormat;
import app.core.Logger2;

/**
 * Turns an AdMob paid event into the app's impression record and hands it to every registered ad
 * event listener, on the caller's thread and in list order.
 */
public final class AdmobIlrdReporter {
    public static final Logger2 LOG = new Logger2("AdmobIlrdReporter");

    /**
     * The private constructor leaves only the static methods.
     */
    private AdmobIlrdReporter() {
    }

    /**
     * AdMob reports revenue in micros of the currency, so 1,500,000 micros are 1.5 units. The
     * record's country is the device locale's, upper-cased; the scene and impression id are the
     * ones fixed when the ad was shown.
     */
    public static void reportPaidEvent(Context context, AdFormat adFormat, String adUnitId, @Nullable ResponseInfo responseInfo,
                                       AdValue value, String scene, String impressionId, AdEventDispatcher eventDispatcher) {
        AdValue2 adValue = new AdValue2();
        adValue.mediation = "admob";
        adValue.reportFrom = "admob_pingback";
        adValue.impressionId = impressionId;
        adValue.adUnitId = adUnitId;
        adValue.networkPlacementId = adUnitId;
        // Without response info the ad source stays null and the rest of the record is still
        // filled in and sent.
        adValue.adSource = responseInfo != null ? responseInfo.getMediationAdapterClassName() : null;
        adValue.adFormat = adFormat;
        adValue.scene = scene;
        // Upper-casing with Locale.US keeps the result free of device-language case rules such as
        // Turkish dotted and dotless i.
        adValue.country = Locale.getDefault().getCountry().toUpperCase(Locale.US);
        adValue.currency = value.getCurrencyCode();
        // The .0 makes this floating division; with an integer divisor, 999,999 micros would
        // become 0.
        adValue.revenue = value.getValueMicros() / 1_000_000.0;
        adValue.precision = precisionName(value.getPrecisionType());
        LOG.debug("==> reportPaidEvent, adFormat: " + adFormat + ", adUnitId: " + adUnitId + ", revenue: " + adValue.revenue);
        // Listeners run in list order on the calling thread; one that throws stops the ones after
        // it.
        for (AdManager.AdEventListener listener : eventDispatcher.eventListeners) {
            listener.onAdEvent(adValue);
        }
    }

    /**
     * Any precision the switch does not know maps to "unknown" instead of throwing.
     */
    static String precisionName(int precisionType) {
        switch (precisionType) {
            case AdValue.PRECISION_ESTIMATED:
                return "estimated";
            case AdValue.PRECISION_PUBLISHER_PROVIDED:
                return "publisher_defined";
            case AdValue.PRECISION_PRECISE:
                return "exact";
            default:
                return "unknown";
        }
    }
}
