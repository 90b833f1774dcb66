/*
 * Same accumulate-and-report pattern as the estimate reporter, with its own store and threshold.
 * Its key ad_revenue_sum has the same name as TotalRevenueReporter's key but lives in
 * th_revenue_config, so the two sums grow and reset independently.
 */
package adtracking;

import static app.util.StringUtils.orDefault;

import admodels.AdValue2;
import app.core.PrefsStore;
import app.remoteconfig.RemoteConfig;
import analytics.Analytics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

// Accumulates ad revenue in its own store and reports it once it reaches the remote threshold.
public final class ThRevenueReporter implements ListenerRegistry.AdRevenueListener {

    @Override
    public synchronized void onAdRevenue(Context context, AdValue2 adValue) {
        double value = adValue.revenue;
        // Non-positive revenue neither adds to the sum nor triggers a report.
        if (value <= 0) return;

        String type = "ad_revenue_sum";
        PrefsStore prefsStore = ConfigHolder.config;
        // Read-add-write under this instance's lock; for example, 1.2 stored plus 0.3 gives 1.5.
        prefsStore.putFloat(context, type, prefsStore.getFloat(context, type) + (float) value);

        String type2 = "ad_revenue_sum";
        PrefsStore prefsStore2 = ConfigHolder.config;
        float sum = prefsStore2.getFloat(context, type2);

        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        // With th_revenue_threshold at 1.5, that 1.5 sum is reported as th_revenue and then reset.
        double threshold = remoteConfig.getDouble("th_revenue_threshold");

        // It reports at or above the threshold, and also when the threshold is NaN.
        if (!(sum < threshold)) {
            Analytics analytics = Analytics.getInstance();
            HashMap<String, Object> params = new HashMap<>();
            params.put("currency", orDefault(adValue.currency, "USD"));
            params.put("value", (double) sum);
            params.put("type", "ads");
            params.put("velvotra_version", 10200);
            analytics.logEvent("th_revenue", params);

            // Reset the accumulated sum after reporting it
            String type3 = "ad_revenue_sum";
            PrefsStore prefsStore3 = ConfigHolder.config;
            // The reset to zero happens after the event is logged.
            prefsStore3.putFloat(context, type3, 0.0f);
            SharedPreferences.Editor editor = prefsStore3.getEditor(context);
            if (editor != null) editor.commit();
        } else {
            SharedPreferences.Editor editor = prefsStore2.getEditor(context);
            // Below the threshold only the grown sum is committed.
            if (editor != null) editor.commit();
        }
    }

    /**
     * Holds the store that only this reporter uses.
     */
    public static final class ConfigHolder {
        public static final PrefsStore config = new PrefsStore("th_revenue_config");
    }
}
