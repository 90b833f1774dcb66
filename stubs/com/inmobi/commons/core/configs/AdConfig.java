package com.inmobi.commons.core.configs;

/** Stand-in for AdConfig of the InMobi SDK (not served): only the members this app calls. */
public class AdConfig {
    public static class WebAssetCacheConfig {
    }
}
