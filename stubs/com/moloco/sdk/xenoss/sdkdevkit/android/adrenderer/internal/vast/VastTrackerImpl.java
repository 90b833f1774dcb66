package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Moloco SDK's VAST tracker (not served): no request leaves the device, the tracked urls are kept. */
public class VastTrackerImpl {
    public final List<String> trackedUrls = new ArrayList<>();

    public void track(List<String> urls, Object error, Integer playheadPosition, String mediaUri) {
        trackedUrls.addAll(urls);
    }
}
