package com.google.android.gms.ads;

/** Stand-in for AdView of the Google Mobile Ads SDK (not served): only the members this app calls. */
public class AdView extends android.widget.FrameLayout {
    public AdView(android.content.Context p0) {
        super(p0);
    }
    public void loadAd(com.google.android.gms.ads.AdRequest p0) {
    }
    public void setAdSize(com.google.android.gms.ads.AdSize p0) {
    }
    public void setAdUnitId(java.lang.String p0) {
    }
}
