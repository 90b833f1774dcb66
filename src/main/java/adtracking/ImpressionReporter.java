/*
 * Sends one th_ad_impression event for every positive-revenue ad value. Missing string fields
 * become the text "null" instead of being left out.
 */
package adtracking;

import static app.util.StringUtils.orDefault;

import admodels.AdValue2;
import analytics.Analytics;
import app.util.DeviceUtils;

import android.content.Context;

import java.util.HashMap;

// Reports every paid ad impression with its revenue details.
public final class ImpressionReporter implements ListenerRegistry.AdRevenueListener {

    @Override
    public synchronized void onAdRevenue(Context context, AdValue2 adValue) {
        double value = adValue.revenue;
        // Zero or negative revenue sends no event.
        if (value <= 0) return;

        Analytics analytics = Analytics.getInstance();
        HashMap<String, Object> params = new HashMap<>();
        params.put("mediation", orDefault(adValue.mediation, "null"));
        params.put("report_from", orDefault(adValue.reportFrom, "null"));
        params.put("report_data_version", String.valueOf(1));
        params.put("adunit_id", orDefault(adValue.adUnitId, "null"));
        // Both adunit_id and adunit_name take adUnitId.
        params.put("adunit_name", orDefault(adValue.adUnitId, "null"));
        params.put("adunit_format", adValue.adFormat.getName());
        params.put("currency", orDefault(adValue.currency, "USD"));
        // Revenue is already positive here, so max leaves it unchanged; the same number goes into
        // publisher_revenue and value.
        params.put("publisher_revenue", Math.max(adValue.revenue, 0.0));
        params.put("value", Math.max(adValue.revenue, 0.0));
        // Falls back to the device's country when the ad carries none
        params.put("country", orDefault(adValue.country, DeviceUtils.getCountryCode(context)));
        params.put("precision", adValue.precision);
        // Unlike the other fields, a missing network name becomes an empty string.
        params.put("network_name", orDefault(adValue.adSource, ""));
        params.put("network_placement_id", orDefault(adValue.networkPlacementId, "null"));
        // The scene is not defaulted and may be null.
        params.put("scene", adValue.scene);
        params.put("impression_id", orDefault(adValue.impressionId, "null"));
        params.put("velvotra_version", 10200);
        analytics.logEvent("th_ad_impression", params);
    }
}
