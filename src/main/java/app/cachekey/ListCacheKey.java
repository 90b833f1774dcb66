/*
 * Cache key variant with seed 4 whose entries list reference cannot be reassigned.
 */
package app.cachekey;

import java.util.ArrayList;

public final class ListCacheKey extends CacheKey {
    public final ArrayList entries = new ArrayList();

    public ListCacheKey() {
        super(4);
    }
}
