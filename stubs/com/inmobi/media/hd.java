package com.inmobi.media;

/** Stand-in for hd of the InMobi SDK (not served): only the members this app calls. */
public class hd {
    public static void a(com.inmobi.commons.core.configs.AdConfig.WebAssetCacheConfig p0, com.inmobi.media.hd p1, android.content.Context p2) {
    }
}
