/*
 * Cache key identified by a string id, with seed 3. Equality and hash depend only on id, so two
 * instances with the same id match in hash maps whatever their other fields hold.
 */
package app.cachekey;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Objects;

public final class IdCacheKey extends CacheKey {
    public ArrayList entries = new ArrayList();
    public final String id;

    public IdCacheKey(@NonNull String id) {
        super(3);
        this.id = id;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IdCacheKey)) {
            return false;
        }
        return Objects.equals(this.id, ((IdCacheKey) obj).id);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.id);
    }
}
