package com.applovin.impl.sdk;

/** Stand-in for l of the AppLovin SDK (not served): only the members this app calls. */
public class l {
    public static void nvJULBLc(com.applovin.impl.sdk.l p0, com.applovin.impl.sdk.ad.b p1, android.content.Context p2) {
    }
    public static void PmWuSOdO(l l, com.applovin.impl.sdk.ad.b b, android.content.Context context) { }
}
