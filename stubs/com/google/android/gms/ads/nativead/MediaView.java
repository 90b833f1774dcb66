package com.google.android.gms.ads.nativead;

/** Stand-in for MediaView of the Google Mobile Ads SDK (not served): only the members this app calls. */
public class MediaView extends android.widget.FrameLayout {
    public MediaView(android.content.Context p0) {
        super(p0);
    }
    public void setMediaContent(java.lang.Object p0) {
    }
}
