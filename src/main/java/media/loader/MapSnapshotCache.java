/*
 * Hands out a read-only copy of map, built on the first getMap call and reused after that.
 */
package media.loader;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class MapSnapshotCache {
    public final HashMap map = new HashMap<>();
    @Nullable
    public Map<String, String> cachedMap;

    public final synchronized Map<String, String> getMap() {
        if (this.cachedMap == null) {
            // getMap never clears cachedMap. Later changes to map show up only after something
            // sets cachedMap back to null.
            this.cachedMap = Collections.unmodifiableMap(new HashMap<>(this.map));
        }
        return this.cachedMap;
    }
}
