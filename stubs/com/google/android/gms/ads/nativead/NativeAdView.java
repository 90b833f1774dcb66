package com.google.android.gms.ads.nativead;

/** Stand-in for NativeAdView of the Google Mobile Ads SDK (not served): only the members this app calls. */
public class NativeAdView extends android.widget.FrameLayout {
    public NativeAdView(android.content.Context p0) {
        super(p0);
    }
    public void addView(android.view.View p0) {
    }
    public void setAdChoicesView(com.google.android.gms.ads.nativead.AdChoicesView p0) {
    }
    public void setAdvertiserView(android.view.View p0) {
    }
    public void setBodyView(android.view.View p0) {
    }
    public void setBodyView(android.widget.TextView p0) {
    }
    public void setCallToActionView(android.view.View p0) {
    }
    public void setCallToActionView(android.widget.Button p0) {
    }
    public void setHeadlineView(android.view.View p0) {
    }
    public void setHeadlineView(android.widget.TextView p0) {
    }
    public void setIconView(android.view.View p0) {
    }
    public void setIconView(android.widget.ImageView p0) {
    }
    public void setImageView(android.view.View p0) {
    }
    public void setMediaView(com.google.android.gms.ads.nativead.MediaView p0) {
    }
    public void setNativeAd(com.google.android.gms.ads.nativead.NativeAd p0) {
    }
    public void setPriceView(android.view.View p0) {
    }
    public void setStarRatingView(android.view.View p0) {
    }
    public void setStoreView(android.view.View p0) {
    }
}
