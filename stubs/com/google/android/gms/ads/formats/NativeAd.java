package com.google.android.gms.ads.formats;

/** Stand-in for NativeAd of the Google Mobile Ads SDK (not served): only the members this app calls. */
public class NativeAd {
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
        public void trackViews(android.view.View containerView, java.util.Map<java.lang.String, android.view.View> clickableAssetViews, java.util.Map<java.lang.String, android.view.View> nonClickableAssetViews) {
        }
    }
}
