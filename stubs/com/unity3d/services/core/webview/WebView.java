package com.unity3d.services.core.webview;

/** Stand-in for WebView of the Unity Ads SDK (not served): only the members this app calls. */
public class WebView {
    public static void nvJULBLc(WebView webView, String script, android.webkit.ValueCallback<?> callback) { }
}
