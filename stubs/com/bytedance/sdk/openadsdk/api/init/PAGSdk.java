package com.bytedance.sdk.openadsdk.api.init;

/** Stand-in for PAGSdk of the Pangle SDK (not served): only the members this app calls. */
public class PAGSdk {
    /**
     * Always false, as if initialization never succeeded.
     */
    public static boolean isInitSuccess() {
        return false;
    }
}
