/*
 * The scanner only pushes sizes and items in and reads the cancel flag; no method hands anything
 * else back to it.
 */
package patterns;

import app.cachekey.CacheKey;

/**
 * Receives what a junk scanner finds: sizes as they are counted and the finished junk items. A
 * scanner polls isCancelled and stops early once it is true.
 */
public interface ScanCollector {
    boolean isCancelled();

    void addSize(long bytes);

    void addResult(CacheKey item);
}
