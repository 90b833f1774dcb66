package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads ad-inspector error. */
public class AdInspectorError extends AdError {
    public AdInspectorError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
