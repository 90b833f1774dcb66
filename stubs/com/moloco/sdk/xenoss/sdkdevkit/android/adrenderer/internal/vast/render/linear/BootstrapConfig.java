package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear;

import java.util.List;

/** Stand-in for the Moloco SDK's pending tracking of a linear ad (not served): the urls still to fire and their tracker. */
public class BootstrapConfig {
    public List<String> urls;
    public Object tracker;
}
