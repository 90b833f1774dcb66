/*
 * Indexes a set of cache keys by their hashSeed value, keeping one HashSet per distinct seed in a
 * SparseArray. The input set must be non-null, and an empty set leaves the index empty.
 */
package app.backup.model;

import android.util.SparseArray;

import app.cachekey.CacheKey;

import java.util.HashSet;
import java.util.Set;

public final class ItemIndex {
    public final SparseArray<Set<CacheKey>> itemsByType;

    public ItemIndex(HashSet<CacheKey> items) {
        SparseArray<Set<CacheKey>> itemsByType = new SparseArray<>();
        this.itemsByType = itemsByType;
        if (!items.isEmpty()) {
            for (CacheKey item : items) {
                int itemType = item.hashSeed;
                Set<CacheKey> itemKeys = itemsByType.get(itemType);
                if (itemKeys == null) {
                    itemKeys = new HashSet<>();
                    // SparseArray.append accepts keys in any order and still keeps them sorted, so
                    // seeds need not arrive ascending.
                    itemsByType.append(itemType, itemKeys);
                }
                if (!itemKeys.contains(item)) {
                    item.accessCount.get();
                }
                itemKeys.add(item);
            }
        }
    }
}
