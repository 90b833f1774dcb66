package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast;

/** Stand-in for VastAdLoaderImpl of the Moloco SDK (not served): only the members this app calls. */
public class VastAdLoaderImpl {
    public static java.lang.Object tryLoadWrapperRenderAd(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastAdLoaderImpl p0, java.lang.Object p1, java.lang.Object p2, double p3, java.lang.Object p4, boolean p5, java.lang.Object p6, java.lang.Object p7) {
        return null;
    }
    public static class Wrapper {
    }
}
