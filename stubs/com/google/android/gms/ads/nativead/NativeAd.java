package com.google.android.gms.ads.nativead;

/** Stand-in for NativeAd of the Google Mobile Ads SDK (not served): only the members this app calls. */
public class NativeAd {
    public java.lang.Object getBody() {
        return null;
    }
    public java.lang.Object getCallToAction() {
        return null;
    }
    public java.lang.Object getHeadline() {
        return null;
    }
    public com.google.android.gms.ads.nativead.NativeAd.Image getIcon() {
        return null;
    }
    public java.lang.Object getMediaContent() {
        return null;
    }
    public java.lang.Object getResponseInfo() {
        return null;
    }
    public java.lang.Object setOnPaidEventListener(java.lang.Object p0) {
        return null;
    }
    public static class Image {
        public android.graphics.drawable.Drawable getDrawable() {
            return null;
        }
        public double getScale() {
            return 0d;
        }
        public android.net.Uri getUri() {
            return null;
        }
    }
}
