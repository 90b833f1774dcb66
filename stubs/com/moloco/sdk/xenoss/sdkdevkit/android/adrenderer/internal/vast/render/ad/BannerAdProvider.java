package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad;

/** Stand-in for the Moloco SDK's item of a VAST ad playlist (not served): a linear item holds its renderer. */
public class BannerAdProvider {
    public static class Linear extends BannerAdProvider {
        public final Object renderer;

        public Linear(Object renderer) {
            this.renderer = renderer;
        }
    }
}
