/*
 * Caches the roots each document provider reports, keyed by authority and filled lazily on first
 * read by querying that provider's roots Uri. notifyRootsChanged ties the pieces together: it asks
 * the provider to reload, drops that authority from the shared instance's cache, and notifies
 * NOTIFICATION_URI so observers read again. Lookups such as the primary, SD card, home and server
 * roots are searches over these cached lists, while the recents and network roots are built
 * locally.
 */
package app.util3;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import app.core.Logger2;
import app.documents.DocumentOperations;
import fileexplorer.activity.BaseActivity;
import fileexplorer.filemanager.ds.R;
import fileexplorer.model.RootInfo;
import fileexplorer.network.NetworkConnection;

/**
 * The roots of every document provider, read once and kept per authority. A change of roots is
 * announced with notifyRootsChanged, which makes the provider read its roots again, refreshes the
 * cache and notifies NOTIFICATION_URI.
 */
public final class FileOperations {
    public static final Logger2 LOG = Logger2.forClass(FileOperations.class);
    public static final Uri NOTIFICATION_URI = Uri.parse("content://fileexplorer.filemanager.ds.roots/");
    /**
     * This order sets the order of provider roots in the full list after the recents root.
     */
    public static final String[] AUTHORITIES = {
            RootInfo.EXTERNAL_AUTHORITY, RootInfo.MEDIA_AUTHORITY, RootInfo.NONMEDIA_AUTHORITY, RootInfo.APPS_AUTHORITY,
            RootInfo.USB_AUTHORITY, RootInfo.NETWORK_AUTHORITY, RootInfo.CLOUD_AUTHORITY, RootInfo.DOWNLOADS_AUTHORITY};
    public static final String RECYCLE_BIN_FOLDER = ".FileRecycleBin";
    /** The cache the application made, refreshed by notifyRootsChanged. */
    public static FileOperations instance;

    public final Context context;
    public final HashMap<String, List<RootInfo>> rootsByAuthority = new HashMap<>();
    public final RootInfo recentsRoot = new RootInfo();
    public final RootInfo networkRoot = new RootInfo();

    public FileOperations(Context context) {
        // Prefers the application context so the static instance does not hold an activity; falls
        // back to the given context when it has none.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        recentsRoot.authority = RootInfo.RECENTS_AUTHORITY;
        recentsRoot.rootId = "recent";
        // Fixed flags for the recents root, which is never read from a provider cursor.
        recentsRoot.flags = 2 | 4;
        recentsRoot.title = this.context.getString(R.string.root_recent);
        networkRoot.authority = RootInfo.NETWORK_AUTHORITY;
        networkRoot.title = this.context.getString(R.string.root_network);
        // The most recently constructed object becomes the shared instance that notifyRootsChanged
        // invalidates; earlier ones stop receiving invalidations.
        instance = this;
    }

    /** Asks the provider to read its roots again, then refreshes the cache and its observers. */
    public static void notifyRootsChanged(Context context, String authority) {
        ContentResolver resolver = context.getContentResolver();
        try {
            // A provider that lacks or fails the "loadRoots" call only produces a warning; the
            // cache is still dropped and observers notified.
            resolver.call(authority, "loadRoots", null, null);
        } catch (Exception e) {
            LOG.warn("Failed to reload roots of " + authority, e);
        }
        if (instance != null) {
            instance.invalidate(authority);
        }
        // false requests no sync; observers of NOTIFICATION_URI re-read, which makes getRoots
        // query the provider again.
        resolver.notifyChange(NOTIFICATION_URI, null, false);
    }

    public synchronized void reset() {
        rootsByAuthority.clear();
    }

    /** Drops the roots of one authority; the next read queries its provider again. */
    public synchronized void invalidate(String authority) {
        rootsByAuthority.remove(authority);
    }

    /** The roots of one provider, in the order it lists them; empty when it has none. */
    public synchronized List<RootInfo> getRoots(String authority) {
        // Synchronized with invalidate and reset, so a drop cannot interleave with a fill; the
        // provider query runs while the lock is held.
        List<RootInfo> roots = rootsByAuthority.get(authority);
        if (roots == null) {
            roots = loadRoots(authority);
            // An empty list is cached too, so a provider that failed or returned nothing is not
            // queried again until invalidated.
            rootsByAuthority.put(authority, roots);
        }
        return roots;
    }

    public List<RootInfo> loadRoots(String authority) {
        ArrayList<RootInfo> roots = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(DocumentOperations.buildRootsUri(authority), null, null, null, null);
            // Rows parsed before an exception are kept: a failure midway returns the partial list,
            // which getRoots then caches.
            while (cursor != null && cursor.moveToNext()) {
                roots.add(RootInfo.fromCursor(cursor, authority));
            }
        } catch (Exception e) {
            LOG.warn("Failed to load some roots from " + authority, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return roots;
    }

    /** Every root for the roots list: recent files first, then each provider's roots. */
    public Collection<RootInfo> getRoots(BaseActivity.State state) {
        ArrayList<RootInfo> roots = new ArrayList<>();
        roots.add(recentsRoot);
        for (String authority : AUTHORITIES) {
            roots.addAll(getRoots(authority));
        }
        return roots;
    }

    public RootInfo findRoot(String authority, String rootId) {
        for (RootInfo root : getRoots(authority)) {
            // Roots with no id are skipped, and a null rootId argument never matches.
            if (root.rootId != null && root.rootId.equals(rootId)) {
                return root;
            }
        }
        return null;
    }

    /** The network storage root of a saved connection, whose root id is the connection id. */
    public RootInfo findRoot(NetworkConnection connection) {
        // The connection id becomes decimal text, so connection 7 is looked up as root "7".
        return findRoot(RootInfo.NETWORK_AUTHORITY, String.valueOf(connection.connectionId));
    }

    public RootInfo getPrimaryRoot() {
        return findRoot(RootInfo.EXTERNAL_AUTHORITY, "primary");
    }

    public ArrayList<RootInfo> getSecondaryRoots() {
        ArrayList<RootInfo> result = new ArrayList<>();
        for (RootInfo root : getRoots(RootInfo.EXTERNAL_AUTHORITY)) {
            // Both USB and SD card volumes count as secondary here; getSdCardRoot then excludes
            // USB.
            if (root.isSecondaryStorage()) {
                result.add(root);
            }
        }
        return result;
    }

    public RootInfo getSdCardRoot() {
        for (RootInfo root : getSecondaryRoots()) {
            // Returns the first non-USB secondary root in provider order; later cards are not
            // reachable through this method.
            if (!root.isUsb()) {
                return root;
            }
        }
        return null;
    }

    public RootInfo getHomeRoot() {
        return findRoot(RootInfo.EXTERNAL_AUTHORITY, "home");
    }

    /** The installed apps root, offered beside the file categories. */
    public RootInfo getExtraRoot() {
        return findRoot(RootInfo.APPS_AUTHORITY, "user_apps:");
    }

    /** The "phone to PC" root: this device's own FTP server among the network roots. */
    public RootInfo getPhoneRoot() {
        for (RootInfo root : getRoots(RootInfo.NETWORK_AUTHORITY)) {
            // The literal on the left makes a null derivedTag simply not match.
            if ("server".equals(root.derivedTag)) {
                return root;
            }
        }
        return null;
    }

    /** The folder of the file recycle bin on the primary storage, as a root. */
    public RootInfo getRecycleBinRoot() {
        RootInfo primary = getPrimaryRoot();
        if (primary == null) {
            return null;
        }
        File folder = new File(primary.path, RECYCLE_BIN_FOLDER);
        // Creates the folder on every call, ignoring the result; the returned root is built fresh
        // each time and not cached.
        folder.mkdirs();
        RootInfo root = new RootInfo();
        root.authority = primary.authority;
        root.rootId = primary.rootId;
        root.flags = primary.flags;
        root.path = folder.getAbsolutePath();
        // Because getPrimaryRoot only finds the root with id "primary", this id is always
        // "primary:.FileRecycleBin".
        root.documentId = primary.rootId + ":" + RECYCLE_BIN_FOLDER;
        root.title = context.getString(R.string.root_recycle_bin);
        return root;
    }
}
