/*
 * Publishes the device's mounted shared storage volumes, a Documents folder of the primary volume
 * and bookmarked folders as document roots, and serves listing, search, create, rename, delete,
 * copy, move and open on the plain files beneath them. loadRoots rebuilds the shared roots map
 * under lock. Every other call turns an id into a file through getFileForDocId and a file back
 * into an id through getDocIdForFile, and both read that same map, so no id resolves before
 * loadRoots has run. After each change the child-documents URI of the affected folder is notified,
 * which is the URI that cursors from queryChildDocuments watch.
 */
package fileexplorer.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Locale;

import app.core.Logger2;
import app.util3.MimeTypes;
import app.util3.StorageVolumeManager;
import app.util3.VolumeDetails;
import fileexplorer.filemanager.ds.R;
import providers.DocumentProviderBase;

/**
 * Documents of the device's shared storage volumes. Roots are the mounted volumes ("primary",
 * "secondary" plus the volume UUID) and the Documents folder ("home"); a document id is
 * "rootId:path below the root". Hidden files are listed only when the "fileHidden" setting is on.
 */
public class ExternalStorageProvider extends DocumentProviderBase {
    public static final Logger2 LOG = Logger2.forClass(ExternalStorageProvider.class);
    public static final String AUTHORITY = "fileexplorer.filemanager.ds.externalstorage.documents";
    /**
     * createDocument makes a folder instead of a file for this type, and withExtension never adds
     * an extension to it.
     */
    public static final String MIME_TYPE_DIR = "vnd.android.document/directory";

    /** One storage root: its id, root flags, title, folder and the folder the user sees. */
    public static final class StorageRoot {
        public String rootId;
        public int flags;
        public String title;
        public String documentId;
        public File path;
        public File visiblePath;
    }

    /**
     * The rebuild of roots and every read of it hold this lock, so a reader never sees the map
     * half cleared or half filled.
     */
    public final Object lock = new Object();
    /**
     * Keyed by root id; the loops read it by index through valueAt.
     */
    public final ArrayMap<String, StorageRoot> roots = new ArrayMap<>();

    @Override
    public void loadRoots() {
        Context context = getContext();
        // The volume list is fetched before the lock is taken, so the lock is held only while the
        // map is rebuilt.
        ArrayList<VolumeDetails> volumes = new StorageVolumeManager(context).getVolumes();
        synchronized (lock) {
            // Clearing first means a volume that is no longer mounted, or no longer in an accepted
            // state, loses its root on reload.
            roots.clear();
            VolumeDetails primaryVolume = null;
            for (VolumeDetails volume : volumes) {
                // Only volumes in state 2 or 3 become roots; every other state is skipped.
                if (volume.state != 2 && volume.state != 3) {
                    continue;
                }
                String rootId;
                String title;
                // Type 2 gives the fixed id "primary", and type 0 gives "secondary" plus its
                // filesystem UUID. Because a type 0 id is built from the UUID, a type 0 volume
                // without one gets no root, and neither does any other type.
                if (volume.type == 2) {
                    rootId = "primary";
                    title = context.getString(R.string.root_internal_storage);
                } else if (volume.type == 0 && !TextUtils.isEmpty(volume.fsUuid)) {
                    rootId = "secondary" + volume.fsUuid;
                    title = StorageVolumeManager.getVolumeDescription(context, volume);
                } else {
                    continue;
                }
                // The first volume to produce an id keeps it; a later volume with the same id,
                // such as a second type 2 volume, is skipped.
                if (roots.containsKey(rootId)) {
                    continue;
                }
                StorageRoot root = new StorageRoot();
                root.rootId = rootId;
                // Every root starts from 26 and gains further bits from the disk flags, the mount
                // flags, writability and the volume type.
                root.flags = 26;
                if (volume.disk != null) {
                    if ((volume.disk.flags & 4) != 0) {
                        root.flags |= 0x80000;
                    } else if ((volume.disk.flags & 8) != 0) {
                        root.flags |= 0x100000;
                    }
                }
                if ((volume.mountFlags & 1) != 0) {
                    root.flags |= 0x20000;
                    // The last accepted volume whose mount flags have bit 1 set is remembered,
                    // because it decides below whether a "home" root is added.
                    primaryVolume = volume;
                }
                if (volume.isWritable()) {
                    root.flags |= 0x4000001;
                }
                if (volume.type == 0) {
                    root.flags |= 0x40000;
                }
                root.title = title;
                root.path = volume.getPath();
                root.visiblePath = volume.getPath();
                root.documentId = rootId + ":";
                roots.put(rootId, root);
            }
            // The home root exists only when such a volume also has mount bit 2. Its path is built
            // from getInternalPath, but its visiblePath is built from getPath. Only path is used
            // to resolve ids and to report sizes.
            if (primaryVolume != null && (primaryVolume.mountFlags & 2) != 0) {
                StorageRoot root = new StorageRoot();
                root.rootId = "home";
                root.title = context.getString(R.string.root_documents);
                // Unlike volume roots, home can only gain the writable bit 1 on top of 26, and
                // only when the primary volume is writable.
                root.flags = 26 | (primaryVolume.isWritable() ? 1 : 0);
                root.visiblePath = new File(primaryVolume.getPath(), Environment.DIRECTORY_DOCUMENTS);
                root.path = new File(primaryVolume.getInternalPath(), Environment.DIRECTORY_DOCUMENTS);
                root.documentId = "home:";
                roots.put(root.rootId, root);
            }
        }
        // Sent after the lock is released, so clients re-query the roots and see the new set.
        context.getContentResolver().notifyChange(app.documents.DocumentOperations.buildRootsUri(AUTHORITY), null, false);
    }

    @Override
    public Cursor queryRoots(String[] projection) {
        // When the caller passes no projection, the cursor uses ROOT_PROJECTION.
        MatrixCursor result = new MatrixCursor(projection != null ? projection : ROOT_PROJECTION);
        synchronized (lock) {
            for (int i = 0; i < roots.size(); i++) {
                StorageRoot root = roots.valueAt(i);
                if ("home".equals(root.rootId)) {
                    // The Documents folder may not exist yet, so it is created on every query; the
                    // result of mkdirs is ignored.
                    root.path.mkdirs();
                }
                // Free and total space are read from the filesystem at query time, so they always
                // reflect the moment of the query.
                result.newRow().add("root_id", root.rootId).add("flags", root.flags).add("title", root.title)
                        .add("document_id", root.documentId).add("path", root.path.getAbsolutePath())
                        .add("available_bytes", root.path.getFreeSpace())
                        .add("capacity_bytes", root.path.getTotalSpace());
            }
        }
        // Bookmark rows are appended after the volume rows and are read outside the lock.
        includeBookmarks(result);
        return result;
    }

    /** Bookmarked folders that still exist, as roots "bookmark_" + row id. */
    public void includeBookmarks(MatrixCursor result) {
        // The try closes the bookmarks cursor; if the query returns a null cursor, the loop adds
        // no rows.
        try (Cursor cursor = getContext().getContentResolver().query(ExplorerProvider.getBookmarksUri(), null, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                File folder = new File(cursor.getString(cursor.getColumnIndexOrThrow("path")));
                // A bookmark whose folder was deleted or is no longer a directory is left out, not
                // reported as an error.
                if (!folder.isDirectory()) {
                    continue;
                }
                // The root id comes from the bookmark's row id, so row 7 becomes "bookmark_7". The
                // document id is built by getDocIdForFile, which means it resolves through the
                // volume root that holds the folder.
                result.newRow().add("root_id", "bookmark_" + cursor.getLong(cursor.getColumnIndexOrThrow("_id")))
                        .add("flags", 26 | (folder.canWrite() ? 1 : 0))
                        .add("title", cursor.getString(cursor.getColumnIndexOrThrow("title")))
                        .add("document_id", getDocIdForFile(folder)).add("path", folder.getAbsolutePath());
            }
        } catch (Exception e) {
            // Any failure is logged here: the query itself, a missing column, or a folder that
            // lies under no root. The loop stops at that point, and rows added before the failure
            // stay in the result.
            LOG.warn("Failed to load bookmarks", e);
        }
    }

    public File getFileForDocId(String documentId) throws FileNotFoundException {
        // The id is split at its first colon, so "primary:DCIM/a.jpg" gives root "primary" and
        // relative path "DCIM/a.jpg".
        int split = documentId.indexOf(':');
        if (split < 0) {
            throw new FileNotFoundException("Invalid document id " + documentId);
        }
        StorageRoot root;
        synchronized (lock) {
            // Only the map lookup needs the lock; the file checks after it run unlocked.
            root = roots.get(documentId.substring(0, split));
        }
        if (root == null) {
            throw new FileNotFoundException("No root for " + documentId);
        }
        String relative = documentId.substring(split + 1);
        // An empty relative part, as in "primary:", names the root folder itself.
        File file = relative.isEmpty() ? root.path : new File(root.path, relative);
        // Callers therefore never receive a file that is absent. New files are named through
        // buildUniqueFile instead, never through an id.
        if (!file.exists()) {
            throw new FileNotFoundException("Missing file for " + documentId + " at " + file);
        }
        return file;
    }

    /** The id of a file below one of the roots, the most specific root chosen. */
    public String getDocIdForFile(File file) throws FileNotFoundException {
        String path = file.getAbsolutePath();
        StorageRoot best = null;
        synchronized (lock) {
            for (int i = 0; i < roots.size(); i++) {
                StorageRoot root = roots.valueAt(i);
                String rootPath = root.path.getAbsolutePath();
                // The "/" boundary stops root "/x/a" from claiming "/x/ab". Among matching roots,
                // the one with the longest path wins: with roots at "/x" and "/x/Docs", the file
                // "/x/Docs/a.txt" is given the id of the "/x/Docs" root.
                if ((path.equals(rootPath) || path.startsWith(rootPath + "/"))
                        && (best == null || rootPath.length() > best.path.getAbsolutePath().length())) {
                    best = root;
                }
            }
        }
        if (best == null) {
            throw new FileNotFoundException("Failed to find root that contains " + path);
        }
        String rootPath = best.path.getAbsolutePath();
        // The root folder itself maps to "rootId:", which matches the documentId stored for each
        // root, so ids round-trip through getFileForDocId.
        return best.rootId + ':' + (path.equals(rootPath) ? "" : path.substring(rootPath.length() + 1));
    }

    public boolean showHidden() {
        // The setting is read again on every listing, so a change applies to the next query; if it
        // was never set, hidden files stay hidden.
        SharedPreferences prefs = getContext().getSharedPreferences("file.explorer.manager.clean.ant_preferences", Context.MODE_PRIVATE);
        return prefs.getBoolean("fileHidden", false);
    }

    public void includeFile(MatrixCursor result, String documentId, File file) throws FileNotFoundException {
        if (documentId == null) {
            // Child listings and search pass null, so the id is derived from the file's path.
            documentId = getDocIdForFile(file);
        }
        String mimeType = MimeTypes.getMimeType(file);
        // 0x40000 marks documents the app can write directly; others need access granted first.
        int flags = 0;
        // A writable entry gets several capability bits, and a writable folder gets two more; an
        // entry that cannot be written gets only 0x80.
        if (file.canWrite()) {
            flags |= 0x40000 | 0x2 | 0x4 | 0x40 | 0x80 | 0x100;
            if (file.isDirectory()) {
                flags |= 0x8 | 0x100000;
            }
        } else {
            flags |= 0x80;
        }
        // The type is judged only from the MIME string, so any "image/" or "video/" type gains bit
        // 0x1.
        if (mimeType.startsWith("image/") || mimeType.startsWith("video/")) {
            flags |= 0x1;
        }
        // Folders report a size of 0 instead of their length.
        result.newRow().add("document_id", documentId).add("mime_type", mimeType).add("path", file.getAbsolutePath())
                .add("_display_name", file.getName()).add("last_modified", file.lastModified()).add("flags", flags)
                .add("_size", file.isDirectory() ? 0 : file.length());
    }

    @Override
    public Cursor queryDocument(String documentId, String[] projection) throws FileNotFoundException {
        MatrixCursor result = new MatrixCursor(projection != null ? projection : DOCUMENT_PROJECTION);
        // An unknown or missing id throws before any row is added.
        includeFile(result, documentId, getFileForDocId(documentId));
        return result;
    }

    @Override
    public Cursor queryChildDocuments(String parentDocumentId, String sortOrder, String[] projection)
            throws FileNotFoundException {
        File parent = getFileForDocId(parentDocumentId);
        MatrixCursor result = new MatrixCursor(projection != null ? projection : DOCUMENT_PROJECTION);
        // listFiles returns null for a folder that cannot be read. In that case the cursor comes
        // back empty, but it still carries the notification URI.
        File[] children = parent.listFiles();
        if (children != null) {
            boolean hidden = showHidden();
            for (File file : children) {
                // Names that begin with "." are left out unless the hidden setting is on.
                if (hidden || !file.getName().startsWith(".")) {
                    includeFile(result, null, file);
                }
            }
        }
        // This is the same URI that notifyChildrenChanged sends, so a create, rename, delete, copy
        // or move into this folder refreshes the open listing.
        result.setNotificationUri(getContext().getContentResolver(),
                app.documents.DocumentOperations.buildChildDocumentsUri(AUTHORITY, parentDocumentId));
        return result;
    }

    /** Files and folders below the root whose names contain the query, ignoring case. */
    @Override
    public Cursor querySearchDocuments(String rootId, String query, String[] projection) throws FileNotFoundException {
        // rootId plus ":" is the root's own document id, so the search starts at the root folder.
        File top = getFileForDocId(rootId + ":");
        MatrixCursor result = new MatrixCursor(projection != null ? projection : DOCUMENT_PROJECTION);
        // A null query becomes the empty needle, which every name contains. Both sides are
        // lowercased with Locale.US so the match does not depend on the device locale.
        String needle = query == null ? "" : query.toLowerCase(Locale.US);
        boolean hidden = showHidden();
        ArrayDeque<File> pending = new ArrayDeque<>();
        pending.add(top);
        // The walk is breadth-first. The 1000-row cap is checked only between folders, so one
        // folder's matches can push the count past it: 998 rows followed by a folder with 5
        // matches gives 1003.
        while (!pending.isEmpty() && result.getCount() < 1000) {
            File[] children = pending.removeFirst().listFiles();
            if (children == null) {
                continue;
            }
            for (File file : children) {
                // A hidden folder is neither listed nor entered.
                if (!hidden && file.getName().startsWith(".")) {
                    continue;
                }
                // Every visible folder is queued whether or not its own name matches, and a folder
                // whose name does match is also listed as a result.
                if (file.isDirectory()) {
                    pending.add(file);
                }
                if (file.getName().toLowerCase(Locale.US).contains(needle)) {
                    includeFile(result, null, file);
                }
            }
        }
        return result;
    }

    @Override
    public String createDocument(String parentDocumentId, String mimeType, String displayName) throws FileNotFoundException {
        File parent = getFileForDocId(parentDocumentId);
        // The name is checked first, then given an extension, then made unique, so an existing
        // entry is never reused or overwritten.
        File file = buildUniqueFile(parent, withExtension(mimeType, checkName(displayName)));
        try {
            // mkdir is enough because getFileForDocId has already proved the parent exists.
            // createNewFile returns false if the name was taken after it was chosen, and that case
            // also throws.
            boolean created = MIME_TYPE_DIR.equals(mimeType) ? file.mkdir() : file.createNewFile();
            if (!created) {
                throw new IllegalStateException("Failed to create " + file);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Failed to create " + file, e);
        }
        notifyChildrenChanged(parentDocumentId);
        // The id is built from the created file's final name, which may carry a " (n)" suffix or
        // an added extension.
        return getDocIdForFile(file);
    }

    /** A file name gets the extension of its MIME type when it has no extension of that type. */
    public static String withExtension(String mimeType, String displayName) {
        // The text after the last dot is taken as the extension; a name without a dot passes its
        // whole self. If that text already maps to the requested type, or the type is null or the
        // folder type, the name comes back unchanged.
        if (mimeType == null || MIME_TYPE_DIR.equals(mimeType) || mimeType.equals(MimeTypes.getMimeType(
                displayName.substring(displayName.lastIndexOf('.') + 1)))) {
            return displayName;
        }
        // The first extension in the map's iteration order whose type equals the requested one is
        // appended. If no entry has that type, the name stays as given.
        for (java.util.Map.Entry<String, String> entry : MimeTypes.TYPE_MAP.entrySet()) {
            if (entry.getValue().equals(mimeType)) {
                return displayName + "." + entry.getKey();
            }
        }
        return displayName;
    }

    /** The name itself when free, otherwise "name (1).ext", "name (2).ext" and so on. */
    public static File buildUniqueFile(File parent, String displayName) {
        File file = new File(parent, displayName);
        int dot = displayName.lastIndexOf('.');
        // Only a dot after the first character starts an extension, so ".profile" becomes
        // ".profile (1)". "archive.tar.gz" becomes "archive.tar (1).gz".
        String base = dot > 0 ? displayName.substring(0, dot) : displayName;
        String ext = dot > 0 ? displayName.substring(dot) : "";
        // Numbers are tried in rising order until a name is free: if "a.txt" and "a (1).txt" both
        // exist, the result is "a (2).txt".
        for (int n = 1; file.exists(); n++) {
            file = new File(parent, base + " (" + n + ")" + ext);
        }
        return file;
    }

    /** A display name must name one entry inside its folder. */
    public static String checkName(String displayName) {
        // Rejecting "/", "." and ".." keeps a created or renamed entry directly inside the folder
        // it was given.
        if (displayName.indexOf('/') >= 0 || ".".equals(displayName) || "..".equals(displayName)) {
            throw new IllegalArgumentException("Invalid name " + displayName);
        }
        return displayName;
    }

    @Override
    public String renameDocument(String documentId, String displayName) throws FileNotFoundException {
        File before = getFileForDocId(documentId);
        // A rename only changes the name; the entry stays in the same folder.
        File after = new File(before.getParentFile(), checkName(displayName));
        // An existing entry with the new name is refused rather than overwritten, and a failed
        // renameTo is reported the same way.
        if (after.exists() || !before.renameTo(after)) {
            throw new IllegalStateException("Failed to rename to " + after);
        }
        notifyChildrenChanged(getDocIdForFile(after.getParentFile()));
        // Ids are built from paths, so the renamed entry has a new id, which is returned to the
        // caller.
        return getDocIdForFile(after);
    }

    @Override
    public void deleteDocument(String documentId) throws FileNotFoundException {
        File file = getFileForDocId(documentId);
        // The failure reported here is only that of the top-level delete. That delete fails if any
        // entry under a folder could not be removed.
        if (!deleteRecursive(file)) {
            throw new IllegalStateException("Failed to delete " + file);
        }
        // The parent folder's listing is refreshed, so the deleted entry disappears from it.
        notifyChildrenChanged(getDocIdForFile(file.getParentFile()));
    }

    public static boolean deleteRecursive(File file) {
        // Children are removed first because File.delete fails on a folder that is not empty; the
        // results for individual children are ignored.
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        return file.delete();
    }

    @Override
    public String copyDocument(String sourceDocumentId, String sourceParentDocumentId, String targetParentDocumentId,
                               String jobId) throws FileNotFoundException {
        File source = getFileForDocId(sourceDocumentId);
        File targetParent = getFileForDocId(targetParentDocumentId);
        // The check runs before anything is written.
        checkNotInside(source, targetParent);
        // The copy never replaces an entry, so copying "a.txt" into its own folder produces "a
        // (1).txt".
        File target = buildUniqueFile(targetParent, source.getName());
        try {
            copyRecursive(source, target);
        } catch (IOException e) {
            throw new IllegalStateException("Failed to copy " + source, e);
        }
        notifyChildrenChanged(targetParentDocumentId);
        return getDocIdForFile(target);
    }

    /**
     * A folder cannot go into itself or one of its own folders: the copy would list its own new
     * copy for ever, and a move would delete what it copied.
     */
    public static void checkNotInside(File source, File targetParent) {
        // The walk goes from the target folder up through its parents. With source "/x/A", the
        // target "/x/A/B" reaches "/x/A" and throws, while "/x/AB" never matches.
        for (File folder = targetParent; folder != null; folder = folder.getParentFile()) {
            if (folder.equals(source)) {
                throw new IllegalStateException("Cannot put " + source + " into itself");
            }
        }
    }

    public static void copyRecursive(File source, File target) throws IOException {
        if (source.isDirectory()) {
            // mkdirs returns false for a folder that already exists, so that case is accepted as
            // long as the target is a directory.
            if (!target.mkdirs() && !target.isDirectory()) {
                throw new IOException("Failed to create " + target);
            }
            // If a source folder cannot be read, the copy of it is left empty.
            File[] children = source.listFiles();
            if (children != null) {
                for (File child : children) {
                    copyRecursive(child, new File(target, child.getName()));
                }
            }
        } else {
            try (InputStream in = new java.io.FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            }
            // The time is set after the try has closed both streams. Only files carry the time
            // over, and the result of setLastModified is ignored.
            target.setLastModified(source.lastModified());
        }
    }

    @Override
    public String moveDocument(String sourceDocumentId, String targetParentDocumentId, String jobId)
            throws FileNotFoundException {
        File source = getFileForDocId(sourceDocumentId);
        File targetParent = getFileForDocId(targetParentDocumentId);
        checkNotInside(source, targetParent);
        File target = buildUniqueFile(targetParent, source.getName());
        // A rename is tried first. If it fails, for example when moving between volumes, the entry
        // is copied and the source deleted, and the result of that delete is ignored.
        if (!source.renameTo(target)) {
            try {
                copyRecursive(source, target);
            } catch (IOException e) {
                throw new IllegalStateException("Failed to move " + source, e);
            }
            deleteRecursive(source);
        }
        // Both the old folder and the new one are notified. source still holds the old path, so
        // its parent is the folder the entry left.
        notifyChildrenChanged(getDocIdForFile(source.getParentFile()));
        notifyChildrenChanged(targetParentDocumentId);
        return getDocIdForFile(target);
    }

    /**
     * Copies another provider's document into a folder named by a tree id: an id without a root
     * ("AppBackup") is a folder of the primary storage, made when missing. The copy's name gets
     * the extension of the source's MIME type (an app's label becomes "label.apk").
     */
    @Override
    public String copyInto(Uri sourceUri, String treeDocumentId, String displayName) throws FileNotFoundException {
        File folder;
        // An id without a colon names a folder under the primary root, so "AppBackup" becomes that
        // root's "AppBackup" folder. If no primary root is loaded, getFileForDocId throws.
        if (treeDocumentId.indexOf(':') < 0) {
            folder = new File(getFileForDocId("primary:"), treeDocumentId);
            folder.mkdirs();
        } else {
            folder = getFileForDocId(treeDocumentId);
        }
        // The resolver's type for the source URI chooses the extension; if the type is null, the
        // name is kept as given.
        File target = buildUniqueFile(folder, withExtension(getContext().getContentResolver().getType(sourceUri), displayName));
        try (InputStream in = getContext().getContentResolver().openInputStream(sourceUri);
             OutputStream out = new FileOutputStream(target)) {
            // The output file already exists by this point. FileNotFoundException is an
            // IOException, so a null stream also reaches the catch, which removes the empty
            // target.
            if (in == null) {
                throw new FileNotFoundException("Cannot read " + sourceUri);
            }
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            // Deleting the target also removes a partly written copy after a read or write error.
            target.delete();
            throw new IllegalStateException("Failed to copy " + sourceUri, e);
        }
        return getDocIdForFile(target);
    }

    @Override
    public ParcelFileDescriptor openDocument(String documentId, String mode, CancellationSignal signal)
            throws FileNotFoundException {
        // The mode string is converted by parseMode, for example "r" or "rw".
        return ParcelFileDescriptor.open(getFileForDocId(documentId), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public AssetFileDescriptor openDocumentThumbnail(String documentId, Point sizeHint, CancellationSignal signal)
            throws FileNotFoundException {
        // The document itself is returned as its own thumbnail, opened read-only. sizeHint is not
        // used, and UNKNOWN_LENGTH makes the descriptor run to the end of the file.
        ParcelFileDescriptor pfd = ParcelFileDescriptor.open(getFileForDocId(documentId), ParcelFileDescriptor.MODE_READ_ONLY);
        return new AssetFileDescriptor(pfd, 0, AssetFileDescriptor.UNKNOWN_LENGTH);
    }

    public void notifyChildrenChanged(String parentDocumentId) {
        // This is the same URI that queryChildDocuments registers, so only listings of that one
        // folder refresh.
        getContext().getContentResolver().notifyChange(
                app.documents.DocumentOperations.buildChildDocumentsUri(AUTHORITY, parentDocumentId), null, false);
    }
}
