/*
 * Two methods return null; the rest do nothing.
 */
package com.applovin.impl.adview;

/** Stand-in for a of the AppLovin SDK (not served): only the members this app calls. */
public class a {
    public static java.lang.Object NvwnjCUf(com.applovin.impl.adview.a p0) {
        return null;
    }
    public static void whhQzVhJ(com.applovin.impl.adview.a p0, int p1) {
    }
    public static void McnFSPUj(a a, com.applovin.sdk.AppLovinAd ad) { }
    public static void PmWuSOdO(a a, android.view.MotionEvent event) { }
    public static void sYIOsdym(com.applovin.impl.adview.a p0, android.webkit.WebView p1) {
    }
    public static void OcRIrQdF(com.applovin.impl.adview.a p0, java.lang.String p1, java.lang.String p2) {
    }
}
