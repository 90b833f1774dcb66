package com.unity3d.services.core.webview.bridge;

/** Stand-in for WebViewBridgeInterface of the Unity Ads SDK (not served): only the members this app calls. */
public class WebViewBridgeInterface {
    public java.lang.Object onHandleInvocation(android.webkit.WebView p0, androidx.webkit.WebMessageCompat p1, android.net.Uri p2, boolean p3, androidx.webkit.JavaScriptReplyProxy p4) {
        return null;
    }
}
