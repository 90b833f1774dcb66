package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal;

/** Stand-in for the Moloco SDK's ad view (not served): nothing is drawn, destroying it only marks it destroyed. */
public class AdView2 {
    public boolean destroyed;

    public void destroy() {
        destroyed = true;
    }
}
