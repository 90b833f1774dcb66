/*
 * Cache key variant with seed 1 and a mutable, raw entries list.
 */
package app.cachekey;

import java.util.ArrayList;

public final class DefaultListCacheKey extends CacheKey {
    public ArrayList entries = new ArrayList();

    public DefaultListCacheKey() {
        super(1);
    }
}
