package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the Google Mobile Ads AdSize: a banner's width and height in dp. */
public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * An anchored adaptive banner is as wide as asked; its height follows the SDK's rule of
     * about a sixth of the width, kept between 50 and 90 dp.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // The context is ignored, so orientation and screen do not change the height, unlike the
        // real SDK. For a width of 320 this gives 53.
        return new AdSize(width, Math.max(50, Math.min(90, width / 6)));
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
