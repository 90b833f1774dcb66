package com.applovin.impl.sdk.utils;

/** Stand-in for ImageViewUtils of the AppLovin SDK (not served): only the members this app calls. */
public class ImageViewUtils {
    public static void sYIOsdym(com.applovin.impl.sdk.j p0, java.lang.String p1, android.widget.ImageView p2, android.net.Uri p3) {
    }
    public static void gngQmHsr(android.net.Uri uri, android.widget.ImageView imageView) { imageView.setImageURI(uri); }
    public static void PmWuSOdO(android.widget.ImageView imageView, android.graphics.Bitmap bitmap) { imageView.setImageBitmap(bitmap); }
    public static void dxCNPHof(android.net.Uri p0, android.widget.ImageView p1) {
    }
    public static void whhQzVhJ(com.applovin.impl.sdk.j j, android.graphics.Bitmap bitmap, android.widget.ImageView imageView) { imageView.setImageBitmap(bitmap); }
    public static void OcRIrQdF(com.applovin.impl.sdk.j p0, android.graphics.Bitmap p1, android.widget.ImageView p2) {
    }
}
