/*
 * Cache key with seed 2 whose equality and hash depend only on key. packageName, state and osText
 * are carried along, so two instances with an equal key match even if those fields differ.
 */
package app.cachekey;

import java.util.Objects;

public final class StringCacheKey extends CacheKey {
    public String packageName;
    public int state;
    public String key;
    public boolean osText;

    public StringCacheKey() {
        super(2);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StringCacheKey)) return false;
        return Objects.equals(this.key, ((StringCacheKey) o).key);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.key);
    }
}
