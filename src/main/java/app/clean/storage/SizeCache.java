/*
 * A process-wide map from package name to size. Every stored size is announced on the default
 * EventBus as a SizeEntry.
 */
package app.clean.storage;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public final class SizeCache {
    public static volatile SizeCache sInstance;
    public final HashMap<String, Long> sizes;

    public SizeCache() {
        this.sizes = new HashMap<>();
    }

    public static SizeCache getInstance() {
        if (sInstance == null) {
            synchronized (SizeCache.class) {
                if (sInstance == null) {
                    sInstance = new SizeCache();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns -2 for a package with no entry or with a null value.
     */
    public final long getSize(String packageName) {
        if (!sizes.containsKey(packageName)) {
            return -2L;
        }
        
        Long size = sizes.get(packageName);
        return size != null ? size : -2L;
    }

    /**
     * Stores the size before posting, so a subscriber that calls getSize for the posted name sees
     * the new value. Storing a name again replaces the old size and posts again.
     */
    public final synchronized void putSize(long size, String packageName) {
        sizes.put(packageName, size);

        SizeEntry entry = new SizeEntry();
        entry.path = packageName;
        entry.size = size;
        EventBus.getDefault().post(entry);
    }

    /**
     * The event posted by putSize: its path field carries the package name.
     */
    public static final class SizeEntry {
        public long size;
        public String path;
    }
}
