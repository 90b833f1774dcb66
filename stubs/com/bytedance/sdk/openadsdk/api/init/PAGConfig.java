package com.bytedance.sdk.openadsdk.api.init;

/** Stand-in for PAGConfig of the Pangle SDK (not served): only the members this app calls. */
public class PAGConfig {
    /**
     * The value is dropped, so no child-directed setting is kept.
     */
    public static void setChildDirected(int p0) {
    }
}
