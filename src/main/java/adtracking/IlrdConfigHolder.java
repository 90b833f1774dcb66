/*
 * Keeps ad_revenue_estimate_sum and ad_revenue_sum as separate keys in one store.
 */
package adtracking;

import app.core.PrefsStore;

// Preferences store named "ilrd_ad_config", shared by the revenue reporters.
public final class IlrdConfigHolder {
    public static final PrefsStore config = new PrefsStore("ilrd_ad_config");
}
