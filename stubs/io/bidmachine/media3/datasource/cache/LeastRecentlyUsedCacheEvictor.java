package io.bidmachine.media3.datasource.cache;

/** Stand-in for LeastRecentlyUsedCacheEvictor of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class LeastRecentlyUsedCacheEvictor {
    public static int nvJULBLc(io.bidmachine.media3.datasource.cache.CacheSpan p0, io.bidmachine.media3.datasource.cache.CacheSpan p1) {
        return 0;
    }
}
