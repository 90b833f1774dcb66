package com.vungle.ads.internal.ui;

/** Stand-in for VungleWebClient of the Vungle (Liftoff) SDK (not served): only the members this app calls. */
public class VungleWebClient {
    public static void PmWuSOdO(com.vungle.ads.internal.ui.VungleWebClient p0, android.webkit.WebView p1) {
    }
}
