/*
 * Adds each positive revenue to a float sum in the shared ilrd store. Once the sum reaches
 * revenue_estimate_threshold, it sends the sum as th_revenue_estimate and sets it back to zero.
 */
package adtracking;

import admodels.AdValue2;
import app.core.PrefsStore;
import app.remoteconfig.RemoteConfig;
import analytics.Analytics;
import app.util.StringUtils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

// Accumulates estimated ad revenue and reports the sum once it reaches the remote threshold.
public final class RevenueEstimateReporter implements ListenerRegistry.AdRevenueListener {

    @Override
    public synchronized void onAdRevenue(Context context, AdValue2 adValue) {
        double value = adValue.revenue;
        if (value <= 0) return;

        String type = "ad_revenue_estimate_sum";
        PrefsStore prefsStore = IlrdConfigHolder.config;
        // The sum is kept as float. For example, 0.4 stored plus 0.25 revenue gives about 0.65.
        prefsStore.putFloat(context, type, prefsStore.getFloat(context, type) + (float) value);

        String type2 = "ad_revenue_estimate_sum";
        PrefsStore prefsStore2 = IlrdConfigHolder.config;
        float sum = prefsStore2.getFloat(context, type2);

        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        double revenueEstimateThreshold = remoteConfig.getDouble("revenue_estimate_threshold");

        // Written as !(sum < threshold), so it reports when the sum is at least the threshold, on
        // every call when the threshold is zero or below, and also when the threshold is NaN. With
        // a threshold of 0.6 and a sum of 0.65, it reports 0.65 and resets.
        if (!(sum < revenueEstimateThreshold)) {
            Analytics analytics = Analytics.getInstance();
            HashMap<String, Object> params = new HashMap<>();
            // The currency of the ad that crossed the threshold labels the whole sum, even if
            // earlier ads used another currency.
            params.put("currency", StringUtils.orDefault(adValue.currency, "USD"));
            params.put("value", (double) sum);
            params.put("type", "ads");
            params.put("velvotra_version", 10200);
            analytics.logEvent("th_revenue_estimate", params);

            // Reset the accumulated sum after reporting it
            String type3 = "ad_revenue_estimate_sum";
            PrefsStore prefsStore3 = IlrdConfigHolder.config;
            prefsStore3.putFloat(context, type3, 0.0f);
            SharedPreferences.Editor editor = prefsStore3.getEditor(context);
            // The commit is skipped silently when no editor is available.
            if (editor != null) editor.commit();
        } else {
            // Below threshold: only persist the accumulated sum
            SharedPreferences.Editor editor = prefsStore2.getEditor(context);
            if (editor != null) editor.commit();
        }
    }
}
