/*
 * A process-wide map from path to cached size, created lazily in getInstance with double-checked
 * locking.
 */
package app.clean.storage;

import java.util.HashMap;

public final class PathSizeCache {
    public static volatile PathSizeCache instance;
    public final HashMap<String, Long> sizes;

    public PathSizeCache() {
        this.sizes = new HashMap<>();
    }

    public static PathSizeCache getInstance() {
        if (instance == null) {
            synchronized (PathSizeCache.class) {
                if (instance == null) {
                    instance = new PathSizeCache();
                }
            }
        }
        return instance;
    }

    /**
     * Returns -2 both for a path never stored and for one mapped to null, so callers cannot tell
     * those two cases apart. A stored 0 comes back as 0.
     */
    public final long getSize(String path) {
        if (!sizes.containsKey(path)) {
            return -2;
        }
        
        Long size = sizes.get(path);
        return size != null ? size : -2;
    }

    public static final class PathKey {
        public String path;
    }
}
