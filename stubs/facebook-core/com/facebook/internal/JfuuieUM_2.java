package com.facebook.internal;

/** Stand-in for the Facebook SDK's fetched app settings (not served): only the members this app calls. */
public final class JfuuieUM_2 {
    /** The SDK update message the settings carry, if any. */
    public String McnFSPUj;
}
