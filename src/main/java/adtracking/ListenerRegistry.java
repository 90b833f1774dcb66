/*
 * Builds the fixed list of revenue listeners that AdEventDispatcher walks for each revenue event;
 * the insertion order is the dispatch order.
 */
package adtracking;

import admodels.AdValue2;

import android.content.Context;

import java.util.ArrayList;

public final class ListenerRegistry {
    /**
     * A raw list; the dispatcher casts it to AdRevenueListener elements, so anything else added
     * here fails at dispatch.
     */
    public final ArrayList listeners = new ArrayList();

    public interface AdRevenueListener {
        void onAdRevenue(Context context, AdValue2 adValue);
    }

    public ListenerRegistry() {
        this.listeners.add(new ImpressionReporter());
        this.listeners.add(new TotalRevenueReporter());
        this.listeners.add(new RevenueEstimateReporter());
        this.listeners.add(new ThRevenueReporter());
        this.listeners.add(new ImpressionLogger());
    }
}
