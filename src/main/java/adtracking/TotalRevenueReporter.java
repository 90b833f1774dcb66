/*
 * Adds positive revenue to ad_revenue_sum in the shared ilrd store and sends Total_Ads_Revenue_001
 * when the total reaches total_ads_revenue_threshold, then sets the sum back to zero.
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

// Accumulates ad revenue and reports the total once it reaches the remote threshold.
public final class TotalRevenueReporter implements ListenerRegistry.AdRevenueListener {

    @Override
    public synchronized void onAdRevenue(Context context, AdValue2 adValue) {
        double revenue = adValue.revenue;
        if (revenue <= 0) {
            return;
        }
        String key = "ad_revenue_sum";
        PrefsStore prefsStore = IlrdConfigHolder.config;
        // All three store variables point to IlrdConfigHolder.config, so the read, write and reset
        // all act on one store.
        prefsStore.putFloat(context, key, prefsStore.getFloat(context, key) + (float) revenue);
        String key2 = "ad_revenue_sum";
        PrefsStore prefsStore2 = IlrdConfigHolder.config;
        float sum = prefsStore2.getFloat(context, key2);
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        double threshold = remoteConfig.getDouble("total_ads_revenue_threshold");
        double total = (double) sum;
        // It reports when the total is at least the threshold; for example, 0.95 + 0.1 = 1.05
        // reaches 1.0, so 1.05 is sent.
        if (!(total < threshold)) {
            Analytics analytics = Analytics.getInstance();
            HashMap hashMap = new HashMap();
            hashMap.put("currency", StringUtils.orDefault(adValue.currency, "USD"));
            // Unlike the other two sum reporters, this event has no "type" parameter.
            hashMap.put("value", total);
            hashMap.put("velvotra_version", 10200);
            analytics.logEvent("Total_Ads_Revenue_001", hashMap);
            // The reset is written after the event is logged; a failure in logEvent leaves the sum
            // in place.
            prefsStore.putFloat(context, key, 0.0f);
            PrefsStore prefsStore3 = prefsStore;
            SharedPreferences.Editor editor = prefsStore3.getEditor(context);
            if (editor != null) {
                editor.commit();
            }
        } else {
            SharedPreferences.Editor editor = prefsStore2.getEditor(context);
            if (editor != null) {
                editor.commit();
            }
        }
    }
}
