package com.applovin.mediation;

/** Stand-in for MaxAd of the AppLovin SDK (not served): only the members this app calls. */
public class MaxAd {
    public java.lang.Object getAdUnitId() {
        return null;
    }
    public java.lang.String getNetworkName() {
        return null;
    }
    public java.lang.Object getNetworkPlacement() {
        return null;
    }
    public double getRevenue() {
        return 0d;
    }
    public java.lang.Object getRevenuePrecision() {
        return null;
    }
}
