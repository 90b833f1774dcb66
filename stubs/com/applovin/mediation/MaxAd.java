package com.applovin.mediation;

/** Stand-in for the AppLovin MAX ad; the stand-in loaders never deliver one. */
public interface MaxAd {
    String getAdUnitId();

    String getNetworkName();

    String getNetworkPlacement();

    double getRevenue();

    String getRevenuePrecision();
}
