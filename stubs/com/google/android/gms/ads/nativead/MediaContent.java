package com.google.android.gms.ads.nativead;

/** Stand-in for the Google Mobile Ads media content of a native ad. */
public interface MediaContent {
    boolean hasVideoContent();
}
