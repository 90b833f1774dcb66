package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads ad-inspector listener. */
public interface OnAdInspectorClosedListener {
    void onAdInspectorClosed(AdInspectorError error);
}
