/*
 * Maps each key to a list of values, creating the list on the first insertion; equality and hash
 * code come from the backing ArrayMap.
 */
package util.multimap;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class MultiMap<K, V> {

    public final ArrayMap<K, List<V>> map = new ArrayMap<>();

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        var other = (MultiMap<K, V>) obj;
        return map == other.map || (map != null && map.equals(other.map));
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }

    @SuppressWarnings("unchecked")
    public void put(String key, V value) {
        // Keeps values in insertion order and allows duplicates; the key is stored through an
        // unchecked cast from String to K.
        List<V> values = map.getOrDefault(key, null);
        if (values == null) {
            values = new LinkedList<>();
            map.put((K) key, values);
        }
        values.add(value);
    }

    public List<V> get(String key) {
        List<V> values = map.getOrDefault(key, null);
        // A missing key gives an immutable empty list; a present key gives the live list, so
        // changes to it alter the map.
        return values == null ? Collections.emptyList() : values;
    }

    public boolean putAll(List<V> values, @Nullable String key) {
        // Returns false only for a null list; an empty list returns true without creating a key.
        if (values == null) return false;
        for (V value : values) {
            put(key, value);
        }
        return true;
    }
}
