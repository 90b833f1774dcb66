package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream;

/** Stand-in for StateProducer of the Moloco SDK (not served): only the members this app calls. */
public class StateProducer {
    public StateProducer(java.lang.Object p0, java.lang.Object p1) {
    }
    public StateProducer() {
    }
}
