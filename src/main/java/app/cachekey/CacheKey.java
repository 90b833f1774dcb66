/*
 * Base holder for cache-key objects: a constant hashSeed fixed by each subclass at construction,
 * an atomic access counter starting at zero, and mutable display and flag fields.
 */
package app.cachekey;

import java.util.concurrent.atomic.AtomicLong;

public class CacheKey {
    public final AtomicLong accessCount;
    public String title;
    public boolean selectable;
    public String comment1;
    public String comment2;
    public final int hashSeed;
    public boolean locked = false;
    public boolean checked = false;
    public String comment3;

    public CacheKey(int hashSeed) {
        this.hashSeed = hashSeed;
        this.accessCount = new AtomicLong(0);
    }
}
