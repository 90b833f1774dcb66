package app.cachekey;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Base for cache keys; each subclass passes its own fixed hashSeed, 0 to 4.
 */
public class CacheKey {
    public final AtomicLong accessCount;
    public String category;
    public boolean dirty;
    public String extra;
    public String hash;
    public final int hashSeed;
    public boolean pinned = false;
    public boolean expired = false;
    public String value;

    public CacheKey(int hashSeed) {
        this.hashSeed = hashSeed;
        this.accessCount = new AtomicLong(0);
    }
}
