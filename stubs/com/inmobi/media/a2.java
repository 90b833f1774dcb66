package com.inmobi.media;

/** Stand-in for a2 of the InMobi SDK (not served): only the members this app calls. */
public class a2 {
    public static void a(android.webkit.WebView webView) { }
}
