package com.ironsource.adapters.ironsource.nativeAd;

/** Stand-in for IronSourceNativeAdAdapter of the ironSource SDK (not served): only the members this app calls. */
public class IronSourceNativeAdAdapter {
    public static void nvJULBLc(com.ironsource.adapters.ironsource.nativeAd.IronSourceNativeAdAdapter p0, org.json.JSONObject p1, com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener p2, java.lang.String p3) {
    }
}
