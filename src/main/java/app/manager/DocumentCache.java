/*
 * Keeps a process-wide map from a directory Uri to the document list last loaded for it. Each
 * entry is stamped with SystemClock.elapsedRealtime when it is stored or read. getCache returns a
 * copy of the stored list and refreshes the stamp. putCache stores the caller's list and, once
 * more than five entries exist, evicts the one with the oldest stamp. dropCache and clearCache
 * remove entries when content changes, and every method locks on the shared instance.
 */
package app.manager;

import android.net.Uri;
import android.os.SystemClock;

import fileexplorer.model.DocumentInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import app.core.Logger2;

public final class DocumentCache {
    public static final Logger2 LOG = Logger2.forClass(DocumentCache.class);
    /**
     * Keys are Uri and values are CacheEntry; it is only read or changed inside the synchronized
     * methods.
     */
    public final HashMap entries = new HashMap();
    public static DocumentCache instance;

    /**
     * Lazily creates the one shared cache, taking the class lock only while instance is still
     * null.
     */
    public static DocumentCache getInstance() {
        if (instance == null) {
            synchronized (DocumentCache.class) {
                if (instance == null) {
                    instance = new DocumentCache();
                }
            }
        }
        return instance;
    }

    public final synchronized void dropCache(Uri uri) {
        LOG.debug("==> dropCache, uri: " + uri);
        entries.remove(uri);
    }

    public final synchronized void clearCache() {
        LOG.debug("==> clearCache");
        entries.clear();
    }

    /**
     * Returns null for an absent key or a null value. The copy lets callers sort or edit the
     * result without touching the cached list, and refreshing the stamp counts the read as use for
     * eviction.
     */
    public final synchronized ArrayList getCache(Uri uri) {
        if (entries.containsKey(uri)) {
            CacheEntry entry = (CacheEntry) entries.get(uri);
            if (entry != null) {
                LOG.debug("Hit cache, size: " + entries.size() + ", uri: " + uri);
                entry.timestamp = SystemClock.elapsedRealtime();
                return new ArrayList<>(entry.documents);
            }
        }
        return null;
    }

    public final synchronized void putCache(Uri uri, ArrayList list) {
        long now = SystemClock.elapsedRealtime();
        CacheEntry newEntry = new CacheEntry(0);
        newEntry.timestamp = now;
        // The caller's list is stored by reference, so later changes the caller makes to it show
        // up in the cache.
        newEntry.documents = list;
        entries.put(uri, newEntry);
        LOG.debug("==> putCache, size: " + entries.size() + ", uri: " + uri);
        // Keep at most five entries; evict the least recently used one.
        if (entries.size() > 5) {
            // -1 means no candidate yet; the loop keeps the smallest stamp, and ties keep the
            // first key iterated. Example: stamps 100, 40 and 70 evict the entry stamped 40.
            long j = -1L;
            Uri uri2 = null;
            for (Uri uri3 : (Set<Uri>) entries.keySet()) {
                CacheEntry entry = (CacheEntry) entries.get(uri3);
                if (entry != null && (j < 0 || j > entry.timestamp)) {
                    j = entry.timestamp;
                    uri2 = uri3;
                }
            }
            if (uri2 != null) {
                LOG.debug("Drop earliest cache, uri: " + uri2);
                entries.remove(uri2);
            }
        }
    }

    public static final class CacheEntry {
        public long timestamp;
        public List<DocumentInfo> documents;

        // Not meant to be called; entries are made with CacheEntry(int).
        public CacheEntry() {
            throw null;
        }

        public CacheEntry(int i) {}
    }
}
