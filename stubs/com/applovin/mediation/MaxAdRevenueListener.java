package com.applovin.mediation;

/** Stand-in for MaxAdRevenueListener of the AppLovin SDK (not served): only the members this app calls. */
public interface MaxAdRevenueListener {
    /**
     * An empty default here; in the SDK this method is abstract.
     */
    default void onAdRevenuePaid(com.applovin.mediation.MaxAd arg0) {
    }
}
