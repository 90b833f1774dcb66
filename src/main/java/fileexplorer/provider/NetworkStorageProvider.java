/*
 * Publishes network connections (every connection row whose type does not contain "cloud") as
 * roots of an Android documents provider and serves their files through each connection's
 * RemoteFileSystem. Network document ids have the form connection id, colon, remote path, caret,
 * then 1 for a directory or 0 for a file. Local storage volumes are also loaded into rootsById, so
 * copy and move can turn a local document id into a File when one side of the transfer is a device
 * volume. Both maps are shared state guarded by lock and are filled by loadRoots, which onCreate
 * runs before any id can be parsed. Transfers stream through DocumentCopyUtils.copyWithProgress,
 * report progress as EventBus events and stop when EntryStore holds the job id.
 */
package fileexplorer.provider;

import app.base.Cancellable;
import app.base.EntryStore;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Point;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import androidx.annotation.GuardedBy;
import androidx.core.os.EnvironmentCompat;

import events.ProgressEvent;
import events.DocumentsChangedEvent;

import fileexplorer.filemanager.ds.R;
import fileexplorer.network.NetworkConnection;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.Logger2;

import app.task2.DispatchRunnable;

import app.util3.StorageVolumeManager;
import app.util3.VolumeDetails;
import app.util3.AppUtils;
import app.util3.PipeUtils;
import app.util3.DiskInfo;
import app.util3.DocumentCopyUtils;
import app.util3.MimeTypes;

import remote.storage.FileInfo2;
import remote.storage.FileSystemException;
import remote.storage.RemoteFileSystem;
import remote.storage.VfsPath;

import app.documents.DocumentFile2;
import app.cache2.SharedMapHolder;

import org.greenrobot.eventbus.EventBus;
import android.database.MatrixCursor;
import app.io.StreamUtils;

public class NetworkStorageProvider extends providers.DocumentProviderBase {

    static {
        Logger2.forClass(NetworkStorageProvider.class);
    }

    public NetworkStorageProvider() {
    }

    public static final String TAG = "NetworkStorageProvider";
    /**
     * Public authority string; loadRoots notifies observers on a URI built from this same literal.
     */
    public static final String AUTHORITY = "fileexplorer.filemanager.ds.networkstorage.documents";

    /**
     * Default column set for queryRoots; only root_id, document_id, title, flags, summary and path
     * are filled, so icon and the byte counts stay null in every row.
     */
    public static final String[] ROOT_PROJECTION = new String[]{
            "root_id", "flags", "icon",
            "title", "document_id", "available_bytes", "capacity_bytes",
            "summary", "path"};

    /**
     * Default column set for document rows; includeFileRow never fills summary and adds
     * last_modified only for timestamps above its threshold.
     */
    public static final String[] DOCUMENT_PROJECTION = new String[]{
            "document_id", "mime_type", "path",
            "_display_name", "last_modified", "flags",
            "_size", "summary"};

    /**
     * Monitor for both maps below; the lookup helpers take it for each read so binder threads see
     * a consistent map.
     */
    public final Object lock = new Object();
    /**
     * Bound to the main looper, so runnables posted by notifyRootsChangedAsync run on the main
     * thread rather than on the caller's thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Keyed by the connection id as a decimal string, which is exactly the prefix before the first
     * colon of every network document id.
     */
    @GuardedBy("lock")
    public final HashMap<String, NetworkConnection> connectionsByRootId = new HashMap<String, NetworkConnection>();

    /**
     * Local volume roots keyed "primary", "secondary" plus a UUID, or "home"; getLocalFile and
     * findRootForPath read them to resolve local ids.
     */
    @GuardedBy("lock")
    public final ArrayMap<String, ExternalStorageProvider.StorageRoot> rootsById = new ArrayMap<String, ExternalStorageProvider.StorageRoot>();

    @Override
    public final boolean onCreate() {
        // Both maps must be populated here, because parseDocumentId and getConnection fail for
        // every id until a connection is present.
        loadRoots();
        return true;
    }

    @Override
    public final void loadRoots() {
        // Cleared first so connections removed from the database disappear from the roots after a
        // reload.
        connectionsByRootId.clear();

        Cursor cursor = null;
        try {
            final ContentResolver resolver = getContext().getContentResolver();
            // The LIKE pattern with a percent sign on both sides excludes any type containing
            // "cloud" anywhere; the null projection asks for every column
            // NetworkConnection.fromCursor may need.
            cursor = resolver.query(
                    ExplorerProvider.getConnectionsUri(),
                    null,
                    "type NOT LIKE ?",
                    new String[]{"%cloud%"},
                    null
            );

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    NetworkConnection connection = NetworkConnection.fromCursor(cursor);
                    // Setting kind to the connection id lets getDocumentId find this connection
                    // again from connection.file when queryRoots builds each root's document id.
                    connection.file.kind = connection.connectionId;
                    connectionsByRootId.put(String.valueOf(connection.connectionId), connection);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // An exception on any row ends the loop; connections already read stay in the map and
            // are still offered.
            Log.w(TAG, "Failed to load some roots from fileexplorer.filemanager.ds.explorer: " + e);
        } finally {
            // Closed in finally so a failure during the query or a row still releases the cursor.
            StreamUtils.closeQuietly(cursor);
        }

        // Tells observers of this authority's root URI that roots may have changed, without
        // requesting a network sync.
        getContext().getContentResolver().notifyChange(
                app.documents.DocumentOperations.buildUri("fileexplorer.filemanager.ds.networkstorage.documents"),
                null,
                false
        );

        // Local roots are rebuilt under the lock so lookups never see a half-cleared rootsById;
        // television devices take the StorageVolumeInfo path, all others the VolumeDetails path.
        synchronized (lock) {
            if (!AppUtils.isTelevision(getContext()))
                loadRootsLegacy();
            else
                loadRootsFromStorageVolumes();
        }
    }

    /**
     * Returns the root whose directory is the longest string prefix of path. Example: with roots
     * "/storage/emulated/0" and "/storage/emulated/0/Documents", the path
     * "/storage/emulated/0/Documents/a.txt" matches both and the second wins because its prefix is
     * longer. Returns null when no root matches.
     */
    public final ExternalStorageProvider.StorageRoot findRootForPath(String path, boolean visible) {
        ExternalStorageProvider.StorageRoot result = null;
        String canonPath = null;
        synchronized (lock) {
            for (int i = 0; i < rootsById.size(); i++) {
                final ExternalStorageProvider.StorageRoot root = rootsById.valueAt(i);

                // Roots built by loadRootsFromStorageVolumes set only path, so they are skipped
                // when visible is true.
                final File rootPath = visible ? root.visiblePath : root.path;
                if (rootPath == null) continue;

                String canonRoot = rootPath.getAbsolutePath();
                if (path.startsWith(canonRoot) && (canonPath == null || canonRoot.length() > canonPath.length())) {
                    result = root;
                    canonPath = canonRoot;
                }
            }
        }
        return result;
    }

    @Override
    public final String createDocument(String parentDocumentId, String mimeType, String displayName) throws FileNotFoundException {
        // Parsing first rejects ids whose connection is unknown. Example: parent "5:/pub^1" and
        // name "docs" give kind 5 and path "/pub/docs", and the directory branch returns
        // "5:/pub/docs^1".
        VfsPath parent = parseDocumentId(parentDocumentId);
        VfsPath last = new VfsPath(
                Integer.parseInt(parentDocumentId.substring(0, parentDocumentId.indexOf(':', 1))),
                parent.path + "/" + ExternalStorageProvider.checkName(displayName),
                ""
        );

        // A null connection here would fail at the first file system call; parseDocumentId above
        // has already thrown for unknown prefixes.
        NetworkConnection connection = getConnection(parentDocumentId);
        try {
            // Only directories can be created; any other MIME type throws without contacting the
            // server.
            if ("vnd.android.document/directory".equals(mimeType)) {
                boolean create = connection.getFileSystem().makeDirectories(last.path);
                if (!create) {
                    throw new FileNotFoundException("Failed to create document with name " + displayName
                            + " and documentId " + parentDocumentId);
                } else {
                    // Marking the path as a directory makes getDocumentId end the returned id with
                    // the ^1 suffix.
                    last.isDirectory = true;
                    return getDocumentId(last);
                }
            } else {
                throw new FileNotFoundException("Failed to create document with name " + displayName
                        + " and documentId " + parentDocumentId);
            }
        } catch (IOException e) {
            throw new FileNotFoundException("Failed to create document with name " + displayName
                    + " and documentId " + parentDocumentId);
        } catch (FileSystemException e) {
            // A file system failure asks for a roots refresh before reporting the failure to the
            // caller.
            notifyRootsChangedAsync();
            throw new FileNotFoundException("Failed to create document with name " + displayName
                    + " and documentId " + parentDocumentId);
        }
    }

    @Override
    public final String renameDocument(String documentId, String displayName) throws FileNotFoundException {
        // The connection and the parsed path both come from the same id prefix.
        NetworkConnection connection = getConnection(documentId);
        VfsPath last = parseDocumentId(documentId);

        final String newName;
        // Empty names, "." and ".." are replaced by the literal "(invalid)" instead of being
        // rejected.
        if (!TextUtils.isEmpty(displayName) && !".".equals(displayName) && !"..".equals(displayName)) {
            // Replace characters that are not allowed in a file name
            final StringBuilder builder = new StringBuilder(displayName.length());
            for (int i = 0; i < displayName.length(); i++) {
                final char c = displayName.charAt(i);
                // NUL and slash are each replaced by an underscore, so "a/b" becomes "a_b" and the
                // rename stays inside the same parent.
                if (c != '\0' && c != '/') {
                    builder.append(c);
                } else {
                    builder.append('_');
                }
            }
            DocumentCopyUtils.trimFileName(builder);
            newName = builder.toString();
        } else {
            newName = "(invalid)";
        }
        try {
            RemoteFileSystem vfsImpl = connection.getFileSystem();
            // The new name is placed in the source's own parent directory, so rename never moves
            // the document.
            String newFileName = joinPath(last.getParentPath(), newName);
            final boolean success = vfsImpl.rename2(last.path, newFileName);
            if (success) {
                // Kind, base and the directory flag are carried over, so the returned id keeps the
                // same connection prefix and caret suffix.
                VfsPath renamed = new VfsPath(last.kind, newFileName, last.base);
                renamed.isDirectory = last.isDirectory;
                return getDocumentId(renamed);
            }

            Log.e(TAG, "Failed to rename " + last.getName() + " ----> " + newName);

            // A server that declines the rename yields null instead of an exception; the exception
            // branches below also return null.
            return null;
        } catch (IOException ioe) {
            Log.e(TAG, "Failed to rename " + last.getName() + " ----> " + newName, ioe);

            return null;
        } catch (FileSystemException t) {
            notifyRootsChangedAsync();
            Log.e(TAG, "Failed to rename " + last.getName() + " ----> " + newName, t);
            return null;
        }
    }

    @Override
    public final String getType(String documentId) throws FileNotFoundException {
        // Purely from the id: the directory flag comes from the caret suffix and the rest from the
        // name's extension, with no server call.
        final VfsPath file = parseDocumentId(documentId);
        return getMimeType(file);
    }

    @Override
    public final void deleteDocument(String documentId) throws FileNotFoundException {
        final String tag = TAG;
        final VfsPath file = parseDocumentId(documentId);
        final String path = file.path;
        NetworkConnection connection = getConnection(documentId);
        try {
            // Directories use deleteRecursively, whose return value is ignored, so for directories
            // only an exception reports failure.
            if (file.isDirectory) {
                connection.getFileSystem().deleteRecursively(path);
            } else if (!connection.getFileSystem().deleteFile(path)) {
                // A file deletion the server declines is logged, then reported as
                // FileNotFoundException.
                Log.e(tag, "Failed to delete file, path: " + path);
                throw new FileNotFoundException("Failed to delete document with id " + documentId);
            }
        } catch (IOException e) {
            Log.e(tag, "Failed to delete document with id " + documentId + ", path: " + path, e);
            throw new FileNotFoundException("Failed to delete document with id " + documentId);
        } catch (FileSystemException e) {
            // A file system failure requests a roots refresh before the deletion error is thrown.
            notifyRootsChangedAsync();
            Log.e(tag, "Exception", e);
            throw new FileNotFoundException("Failed to delete document with id " + documentId);
        }
    }

    @Override
    public final String moveDocument(String sourceDocumentId, String targetParentDocumentId, String jobId) throws FileNotFoundException {
        // getConnection returns non-null only when the id prefix is a known connection id, so
        // localToNet is true when the source id belongs to a network connection.
        final NetworkConnection sourceConnection = getConnection(sourceDocumentId);
        final boolean localToNet = sourceConnection != null;

        // netToLocal is likewise true when the target parent id belongs to a network connection.
        final NetworkConnection nConnection = getConnection(targetParentDocumentId);
        final boolean netToLocal = nConnection != null;

        // With neither side remote this provider has nothing to do and returns null.
        if (!localToNet && !netToLocal) {
            return null;
        }

        if (localToNet && !netToLocal) {
            // Net -> Local
            File targetFile = getLocalFile(targetParentDocumentId);

            try {
                final NetworkConnection connection = getConnection(sourceDocumentId);
                final VfsPath sourceFile = parseDocumentId(sourceDocumentId);
                // Wraps the local target directory as a DocumentFile2 so uploadDocumentTree can
                // create children through document calls rather than raw File calls.
                DocumentFile2 targetParentDocument = DocumentCopyUtils.toDocumentFile(
                        getContext(),
                        targetFile,
                        targetParentDocumentId);

                // removeSource true makes the tree walk delete each remote source after it is
                // copied.
                uploadDocumentTree(
                        connection,
                        sourceFile,
                        targetParentDocument,
                        targetFile,
                        true,
                        new StaticThrottledProgressHandler(jobId));

                // Success returns the target parent's id, not the id of the newly created
                // document.
                return targetParentDocumentId;
            } catch (IOException ioe) {
                Log.e(TAG, "Exception", ioe);
                return null;
            } catch (FileSystemException e) {
                Log.e(TAG, "Exception", e);
                notifyRootsChangedAsync();
                return null;
            }
        } else if (!localToNet) {
            // Local -> Net
            File sourceFile = getLocalFile(sourceDocumentId);

            try {
                final NetworkConnection targetConnection = getConnection(targetParentDocumentId);
                // The local source is wrapped so uploadDocument can read it through the content
                // resolver by URI.
                final DocumentFile2 sourceDocument = DocumentCopyUtils.toDocumentFile(getContext(), sourceFile, sourceDocumentId);
                final VfsPath targetP = parseDocumentId(targetParentDocumentId);

                // With removeSource true, each local source file is deleted after a successful
                // upload and each emptied source directory after its children.
                uploadDocument(
                        targetConnection,
                        sourceDocument,
                        targetP.path,
                        true,
                        new StaticThrottledProgressHandler(jobId));

                return targetParentDocumentId;
            } catch (IOException ioe) {
                Log.e(TAG, "Exception", ioe);
                return null;
            } catch (FileSystemException e) {
                Log.e(TAG, "Exception", e);
                notifyRootsChangedAsync();
                return null;
            }
        } else {
            // Net -> Net

            final NetworkConnection sourceConn = getConnection(sourceDocumentId);
            final NetworkConnection targetConn = getConnection(targetParentDocumentId);
            final VfsPath sourceP = parseDocumentId(sourceDocumentId);
            final VfsPath targetP = parseDocumentId(targetParentDocumentId);

            // Host and port equality decides whether both ids point at the same server; connection
            // ids may still differ.
            final boolean fastMove = sourceConn.host.equals(targetConn.host)
                    && sourceConn.port == targetConn.port;

            if (fastMove) {
                // Same server: a rename moves the document
                try {
                    String path = sourceP.path;
                    // The target keeps the source's name inside the target directory, with a
                    // counter added on collision, e.g. "/b/a.txt" becomes "/b/a(1).txt" when that
                    // path exists.
                    String target = joinPath(targetP.path, sourceP.getName());
                    if (sourceP.isDirectory) {
                        target = generateUniqueDirectoryName(targetConn, target);
                    } else {
                        target = generateUniqueFileName(targetConn, target);
                    }
                    // Only the source connection's file system is used, which relies on both
                    // connections reaching the same server.
                    boolean success = sourceConn.getFileSystem().rename2(path, target);
                    if (!success) {
                        // A declined rename returns null and leaves the source in place.
                        Log.e(TAG, "Failed to move " + path + "----->" + target);
                        return null;
                    } else {
                        Log.d(TAG, "Succeed to move " + path + "----->" + target);
                        return targetParentDocumentId;
                    }
                } catch (IOException e) {
                    Log.e(TAG, "Exception", e);
                    return null;
                } catch (FileSystemException e) {
                    Log.e(TAG, "Exception", e);
                    notifyRootsChangedAsync();
                    return null;
                }
            }


            try {
                // Different servers: data streams from one to the other and each source is deleted
                // as soon as its copy succeeds.
                copyRemoteDocumentTree(sourceConn, sourceP, targetConn,
                        targetP.path, true, new StaticThrottledProgressHandler(jobId));
                return targetParentDocumentId;
            } catch (IOException e) {
                Log.e(TAG, "Exception", e);
                return null;
            } catch (FileSystemException e) {
                Log.e(TAG, "Exception", e);
                notifyRootsChangedAsync();
                return null;
            }

        }
    }

    @Override
    public final String copyDocument(String sourceDocumentId, String sourceParentDocumentId,
                                     String targetParentDocumentId, String jobId) throws FileNotFoundException {
        // Same classification as moveDocument: localToNet true means the source id belongs to a
        // network connection.
        NetworkConnection sourceConnection = getConnection(sourceDocumentId);
        boolean localToNet = sourceConnection != null;

        NetworkConnection nConnection = getConnection(targetParentDocumentId);
        boolean netToLocal = nConnection != null;

        // Only the remote-to-local branch assigns this.
        File targetFile = null;

        if (!localToNet && !netToLocal) {
            return null;
        }

        if (localToNet && !netToLocal) {
            // Net -> Local
            targetFile = getLocalFile(targetParentDocumentId);

            try {
                NetworkConnection connection = getConnection(sourceDocumentId);
                VfsPath sourceFile = parseDocumentId(sourceDocumentId);
                DocumentFile2 targetParentDocument = DocumentCopyUtils.toDocumentFile(
                        getContext(),
                        targetFile,
                        targetParentDocumentId);

                // removeSource false keeps the remote source; the inner ThrottledProgressHandler
                // behaves like the static one used by moves.
                uploadDocumentTree(
                        connection,
                        sourceFile,
                        targetParentDocument,
                        targetFile,
                        false,
                        new ThrottledProgressHandler(jobId));

                return targetParentDocumentId;
            } catch (IOException ioe) {
                Log.e(TAG, "Exception", ioe);
                return null;
            } catch (FileSystemException e) {
                Log.e(TAG, "Exception", e);
                notifyRootsChangedAsync();
                return null;
            }
        } else if (!localToNet) {
            // Local -> Net
            File sourceFile = getLocalFile(sourceDocumentId);

            try {
                NetworkConnection targetConnection = getConnection(targetParentDocumentId);
                DocumentFile2 sourceDocument = DocumentCopyUtils.toDocumentFile(getContext(), sourceFile, sourceDocumentId);
                VfsPath targetP = parseDocumentId(targetParentDocumentId);

                // removeSource false leaves the local source untouched.
                uploadDocument(
                        targetConnection,
                        sourceDocument,
                        targetP.path,
                        false,
                        new ThrottledProgressHandler(jobId));

                return targetParentDocumentId;
            } catch (IOException ioe) {
                Log.e(TAG, "Exception", ioe);
                return null;
            } catch (FileSystemException e) {
                Log.e(TAG, "Exception", e);
                notifyRootsChangedAsync();
                return null;
            }
        } else {
            // Net -> Net
            NetworkConnection sourceConn = getConnection(sourceDocumentId);
            NetworkConnection targetConn = getConnection(targetParentDocumentId);

            VfsPath sourceP = parseDocumentId(sourceDocumentId);
            VfsPath targetP = parseDocumentId(targetParentDocumentId);

            // Same-server copies cannot use a rename, so the fast path still moves every byte.
            final boolean fastMove = sourceConn.host.equals(targetConn.host)
                    && sourceConn.port == targetConn.port;

            if (fastMove) {
                try {
                    // Downloads each file to the app cache and uploads it back through the source
                    // connection, so only one server session is used for both directions.
                    copyRemoteDocument(sourceConn, sourceP, targetP.path,
                            new StaticThrottledProgressHandler(jobId));
                    return targetParentDocumentId;
                } catch (IOException e) {
                    Log.e(TAG, "Exception", e);
                    return null;
                } catch (FileSystemException e) {
                    notifyRootsChangedAsync();
                    Log.e(TAG, "Exception", e);
                    return null;
                }
            }


            try {
                // Different servers: files stream directly from the source connection's input to
                // the target connection's output.
                copyRemoteDocumentTree(sourceConn, sourceP, targetConn,
                        targetP.path, false, new ThrottledProgressHandler(jobId));
                return targetParentDocumentId;
            } catch (IOException e) {
                Log.e(TAG, "Exception", e);
                return null;
            } catch (FileSystemException e) {
                Log.e(TAG, "Exception", e);
                notifyRootsChangedAsync();
                return null;
            }
        }
    }

    /**
     * Posts a DispatchRunnable built with this provider and the code 29 to the main thread and
     * returns at once, so it can be called from inside catch blocks on any thread.
     */
    public final void notifyRootsChangedAsync() {
        handler.post(new DispatchRunnable(this, 29));
    }

    @TargetApi(19)
    public final void loadRootsFromStorageVolumes() {
        // Called with lock held from loadRoots; the map is rebuilt from scratch each time.
        rootsById.clear();

        // Counts every secondary volume, titled or not, so untitled ones get distinct numbers: a
        // first untitled secondary gets the external storage string alone, an untitled second
        // secondary gets that string followed by " 1".
        int secondaryStorageCount = 0;
        StorageVolumeManager mStorage = new StorageVolumeManager(getContext());
        final List<app.util3.StorageVolumeInfo> volumes = mStorage.getStorageVolumes();
        for (app.util3.StorageVolumeInfo volume : volumes) {
            File file = volume.path;

            // Only mounted or read-only mounted volumes become roots; other states are skipped
            // silently.
            String state = EnvironmentCompat.getStorageState(file);
            if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
                String key;
                String title;
                if (volume.primary) {
                    key = "primary";
                    title = getContext().getString(R.string.root_internal_storage);
                } else {
                    // Secondary keys are "secondary" plus the UUID, so a volume without a UUID has
                    // no stable key and is skipped.
                    String uuid = volume.getUuid();
                    // Must have a UUID to be considered a volume
                    if (uuid == null) {
                        Log.d(TAG, "Missing UUID for " + volume.path.toString()
                                + "; skipping");
                        continue;
                    }
                    key = "secondary" + uuid;
                    title = volume.getDescription();
                    if (TextUtils.isEmpty(title)) {
                        title = getContext().getString(R.string.root_external_storage)
                                + (secondaryStorageCount > 0 ? " " + secondaryStorageCount : "");
                    }
                    secondaryStorageCount++;
                }

                // Make sure this volume wasn't already added
                if (rootsById.containsKey(key)) {
                    // A later volume with the same key is skipped, so the first one listed keeps
                    // the root.
                    Log.w(TAG, "Duplicate UUID " + key
                            + "; skipping");
                    continue;
                }
                try {
                    // Skip volumes whose contents can't be listed
                    final File[] files = file.listFiles();
                    // listFiles returns null when the directory cannot be read, and then no root
                    // is created for the volume.
                    if (files != null) {
                        ExternalStorageProvider.StorageRoot root = new ExternalStorageProvider.StorageRoot();
                        // The root is put into the map before its document id is computed because
                        // getDocumentIdForFile finds the root by searching rootsById.
                        rootsById.put(key, root);
                        root.rootId = key;
                        // These default flags are replaced when the volume's own state field reads
                        // MEDIA_MOUNTED.
                        root.flags = 131098;
                        if (Environment.MEDIA_MOUNTED.equals(volume.state)) {
                            root.flags = 67108865;
                        }
                        root.title = title;
                        // path must be set before the next call, since findRootForPath matches on
                        // it; the volume directory itself maps to an id of the key plus a colon
                        // and an empty relative path.
                        root.path = file;
                        root.documentId = getDocumentIdForFile(file);
                    }
                } catch (FileNotFoundException e) {
                    // Failing to resolve a root's own directory is turned into an unchecked
                    // exception, so the whole root load aborts.
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    public final void loadRootsLegacy() {
        // Called with lock held; the home root is added after the loop once the primary volume is
        // known.
        rootsById.clear();

        VolumeDetails primaryVolume = null;
        StorageVolumeManager mStorage = new StorageVolumeManager(getContext());
        final List<VolumeDetails> volumes =
                mStorage.getVolumes();
        for (VolumeDetails volume : volumes) {
            // Only mounted (2) and read-only mounted (3) volumes
            if (volume.state == 2 ||
                    volume.state == 3) {
                String key;
                String title;
                // Every type 2 volume gets the key "primary", so the duplicate check below keeps
                // only the first of them.
                if (volume.type == 2) {
                    // Emulated volumes all map to the primary root
                    key = "primary";
                    if ("emulated".equals(volume.id)) {
                        title = getContext().getString(R.string.root_internal_storage);
                    } else {
                        // Other type 2 ids take their title from the private volume paired with
                        // them.
                        VolumeDetails primaryEmulated =
                                mStorage.getPrivateVolume(volume);
                        title = StorageVolumeManager.getVolumeDescription(getContext(),
                                primaryEmulated);
                    }
                } else if (volume.type == 0) {
                    // Type 0 volumes are keyed by their file system UUID; any other type was
                    // skipped above.
                    key = "secondary" + volume.fsUuid;
                    title = StorageVolumeManager.getVolumeDescription(getContext(), volume);
                } else {
                    // Unsupported volume; ignore
                    continue;
                }

                // Must have a UUID to be considered a volume
                if (TextUtils.isEmpty(key)) {
                    Log.d(TAG, "Missing UUID for " + volume.id + "; skipping");
                    continue;
                }

                // Make sure this volume wasn't already added
                if (rootsById.containsKey(key)) {
                    Log.w(TAG, "Duplicate UUID " + key + " for " + volume.id
                            + "; skipping");
                    continue;
                }

                ExternalStorageProvider.StorageRoot root = new ExternalStorageProvider.StorageRoot();
                // As in the other loader, the root enters the map before its id is computed so
                // getDocumentIdForFile can find it.
                rootsById.put(key, root);
                root.rootId = key;
                root.flags = 26;

                final DiskInfo disk = volume.disk;
                Log.d(TAG, "Disk for root " + key + " is " + disk);
                // Disk flag bits 4 and 8 each add a distinct root flag; bit 4 takes precedence
                // when both are set.
                if (disk != null && (disk.flags & 4) != 0) {
                    root.flags |= 0x80000;
                } else if (disk != null && (disk.flags & 8) != 0) {
                    root.flags |= 0x100000;
                }

                // Mount flag bit 1 marks the primary volume, remembered for the home root added
                // after the loop.
                if ((volume.mountFlags & 1) != 0) {
                    root.flags |= 0x20000;
                    primaryVolume = volume;
                }

                if (volume.isWritable()) {
                    root.flags |= 0x4000001;
                }

                root.title = title;
                if (volume.type == 0) {
                    root.flags |= 0x40000;
                }
                // For these roots path and visiblePath are the same directory, so findRootForPath
                // finds them either way.
                root.path = volume.getPath();
                root.visiblePath = volume.getPath();

                try {
                    // Resolves to the key plus a colon and an empty relative path, since the
                    // longest matching prefix is the root's own directory.
                    root.documentId = getDocumentIdForFile(root.path);
                } catch (FileNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        }

        // A home root for the primary volume's Documents directory is added only when its mount
        // flags have bit 2 set.
        if (primaryVolume != null && (primaryVolume.mountFlags & 2) != 0) {
            ExternalStorageProvider.StorageRoot root = new ExternalStorageProvider.StorageRoot();
            root.rootId = "home";
            rootsById.put(root.rootId, root);
            root.title = getContext().getString(R.string.root_documents);
            root.flags = 26;
            if (primaryVolume.isWritable()) {
                root.flags |= 1;
            }
            // visiblePath sits under the public volume path while path sits under the internal
            // path, so both spellings of a file resolve to this root.
            root.visiblePath =
                    new File(primaryVolume.getPath(), Environment.DIRECTORY_DOCUMENTS);
            root.path =
                    new File(primaryVolume.getInternalPath(), Environment.DIRECTORY_DOCUMENTS);
            try {
                // The home root is already in the map, so this resolves to "home:" with an empty
                // relative path.
                root.documentId = getDocumentIdForFile(root.path);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public final MatrixCursor queryRoots(String[] projection) throws FileNotFoundException {
        // Columns missing from a caller's projection are dropped by MatrixCursor, and columns it
        // never fills stay null.
        final MatrixCursor result = new MatrixCursor(
                projection != null ? projection : ROOT_PROJECTION);

        synchronized (lock) {

            // One row per loaded connection, in HashMap order, which is not stable across reloads.
            for (Map.Entry<String, NetworkConnection> entry : connectionsByRootId.entrySet()) {
                NetworkConnection connection = entry.getValue();

                // Works only because loadRoots set connection.file.kind to the connection id;
                // otherwise getDocumentId throws and the whole query fails.
                String documentId = getDocumentId(connection.file);
                // The type string is compared ignoring case, so "SERVER" and "Server" both count.
                boolean isServer = connection.type
                        .compareToIgnoreCase("server") == 0;

                int flags;
                if (isServer) {
                    // Servers are only offered on devices with Wi-Fi
                    if (getContext().getPackageManager().hasSystemFeature(
                            PackageManager.FEATURE_WIFI))
                        flags = 335675411;
                    else
                        continue;
                } else {
                    flags = 67239955;
                }
                final MatrixCursor.RowBuilder row = result.newRow();
                row.add("root_id", entry.getKey());
                row.add("document_id", documentId);
                row.add("title", connection.getTitle());
                row.add("flags", flags);
                // Servers show their path as summary; other connection types use getSummary.
                row.add("summary", isServer ? connection.path : connection.getSummary());
                row.add("path", connection.path);
            }
        }
        return result;
    }

    /**
     * Document ids have the form {@code <connection id>:<path>^<1 for directories, 0 for files>}.
     */
    public final String getDocumentId(VfsPath file) throws FileNotFoundException {
        // Example: kind 5, path "/pub/a.txt" as a file gives "5:/pub/a.txt^0"; as a directory it
        // would end in "^1".
        final String path = file.path;

        synchronized (lock) {
            final NetworkConnection connection = connectionsByRootId.get(String.valueOf(file.kind));
            // A kind with no loaded connection cannot form an id, so callers such as
            // queryChildDocuments fail for it.
            if (connection == null) {
                throw new FileNotFoundException("Failed to find net work connection");
            }
            final String rootId = String.valueOf(connection.connectionId);
            return rootId + ':' + (file.isDirectory ? path + "^1" : path + "^0");
        }
    }

    public final VfsPath parseDocumentId(String documentId) throws FileNotFoundException {
        // Searching from index 1 allows a colon at position 0. Example: "5:/pub/a.txt^0" gives tag
        // "5", path "/pub/a.txt^0", relativePath "/pub/a.txt" and flag "0".
        int splitIndex = documentId.indexOf(':', 1);
        final String tag = documentId.substring(0, splitIndex);
        final String path = documentId.substring(splitIndex + 1);
        // Splitting at the first caret means everything after it is read as the directory flag.
        int splitIndex2 = path.indexOf("^");
        final String relativePath = path.substring(0, splitIndex2);
        final String isDirectory = path.substring(splitIndex2 + 1);
        NetworkConnection networkConnection;
        synchronized (lock) {
            networkConnection = connectionsByRootId.get(tag);
        }

        // Ids for connections that are not loaded fail here with FileNotFoundException.
        if (networkConnection == null) {
            throw new FileNotFoundException("No networkConnection for " + tag);
        }

        // The connection's root path must be present; it is checked but not otherwise used when
        // building the result.
        VfsPath file = networkConnection.file;
        if (file == null) {
            throw new FileNotFoundException("networkConnection.file is null");
        }

        // The tag must parse as an int; the connection's host becomes the path's base.
        VfsPath last = new VfsPath(Integer.parseInt(tag),
                relativePath, networkConnection.host);
        // Only the flag "1" means directory; any other text, including an empty one, means file.
        last.isDirectory = "1".equals(isDirectory);
        return last;
    }

    @Override
    public final MatrixCursor queryDocument(String documentId, String[] projection) throws FileNotFoundException {
        // Builds the row from the id alone with no server call; a name starting with a dot yields
        // an empty cursor because includeFileRow skips hidden names.
        final MatrixCursor result = new MatrixCursor(projection != null ? projection : DOCUMENT_PROJECTION);
        final VfsPath target = parseDocumentId(documentId);
        includeFileRow(result, target, documentId);
        return result;
    }

    @Override
    public final Cursor queryChildDocuments(String parentDocumentId, String sortOrder, String[] projection
    ) throws FileNotFoundException {
        final String tag = TAG;

        final MatrixCursor result = new MatrixCursor(projection != null ? projection : DOCUMENT_PROJECTION);
        final VfsPath parent = parseDocumentId(parentDocumentId);
        // Listing goes through the same connection the parent id names.
        NetworkConnection connection = getConnection(parentDocumentId);
        try {
            List<FileInfo2> files = connection.getFileSystem().listFiles(parent.path);
            // A null or empty listing returns the empty cursor, which callers cannot tell apart
            // from a listing error.
            if (files == null || files.size() <= 0) {
                return result;
            }

            for (FileInfo2 file : files) {
                // The child path is derived from the parent and the server's entry, which also
                // carries size and modification time for the row.
                VfsPath childFile = new VfsPath(parent, file);
                String childDocumentId = getDocumentId(childFile);
                includeFileRow(result, childFile, childDocumentId);
            }
        } catch (IOException e) {
            // On failure the rows added so far are returned instead of throwing.
            Log.e(tag, "Ftp failed to list files", e);
        } catch (FileSystemException e) {
            Log.e(tag, "Ftp failed to list files", e);
            notifyRootsChangedAsync();
        }

        return result;
    }

    /**
     * Returns null for an unknown prefix instead of throwing, which moveDocument and copyDocument
     * use to tell remote ids from local ones; an id with no colon after its first character makes
     * substring throw.
     */
    public final NetworkConnection getConnection(String cloudDocId) {
        synchronized (lock) {
            String psFragment = cloudDocId;
            String tag = psFragment.substring(0, psFragment.indexOf(':', 1));
            return connectionsByRootId.get(tag);
        }
    }

    /**
     * Rejects null, ".", "..", and names containing a slash, the platform separator or NUL, so the
     * result is always a direct child of directory; "../x" is refused because it contains a slash.
     */
    private static File resolveLocalChild(File directory, String name) throws IOException {
        if (name == null || ".".equals(name) || "..".equals(name)
                || name.indexOf('/') >= 0 || name.indexOf(File.separatorChar) >= 0
                || name.indexOf('\0') >= 0) {
            throw new IOException("Invalid file name: " + name);
        }
        return new File(directory, name);
    }

    /**
     * Adds a separator only when needed: "/a/" with "b" and "/a" with "b" both give "/a/b".
     * File.separator is "/" on Android.
     */
    public static String joinPath(String folder, String file) {
        String separator = File.separator;
        return folder.endsWith(separator) ? folder + file
                : folder + separator + file;
    }

    /**
     * Copies within one connection: directories are recreated and walked, files go down to a
     * temporary local file and back up, so the server must hold both copies briefly.
     */
    public final void copyRemoteDocument(
            final NetworkConnection connection,
            VfsPath sourceFile,
            String targetDirectory,
            StaticThrottledProgressHandler ps) throws IOException, FileSystemException {
        final String tag = TAG;
        final String fullPath = sourceFile.path;
        if (sourceFile.isDirectory) {
            String targetPath = joinPath(targetDirectory, sourceFile.getName());
            // The target directory name is made unique on the server first, so existing folders
            // are never merged.
            targetPath = generateUniqueDirectoryName(connection, targetPath);
            // The result of makeDirectories is not checked; a failure shows up as errors when
            // children are written.
            connection.getFileSystem().makeDirectories(targetPath);

            // process source directory
            List<FileInfo2> files = connection.getFileSystem().listFiles(fullPath);
            if (files != null && files.size() > 0) {
                for (FileInfo2 file : files) {
                    // Cancellation is checked before each child; the directory and children
                    // already copied remain.
                    if (EntryStore.containsEntry(ps.taskId)) {
                        return;
                    }
                    VfsPath childFile = new VfsPath(sourceFile, file);
                    copyRemoteDocument(connection, childFile, targetPath, ps);
                }
            }
        } else {
            // process source file: download into a temporary file, then upload it
            String sourceFileName = sourceFile.getName();
            // Starts empty so the error message is valid even when a failure happens before the
            // target path is known.
            String targetPath = "";
            InputStream in = null;
            OutputStream out = null;
            File path = null;
            try {
                // Size comes from listing info or the shared cache, and 0 when neither knows it.
                long totalBytes = getCachedFileSize(sourceFile);
                in = new BufferedInputStream(connection.getFileSystem().openInputStream(
                        sourceFileName, sourceFile.getParentPath()));

                File externalCacheDir = getContext().getExternalCacheDir();

                // The temporary file lives in a "temp" folder under the app's external cache; a
                // failed mkdirs is only logged and surfaces when the file is opened.
                File cacheDir = new File(externalCacheDir, "temp");
                if (!cacheDir.exists()) {
                    boolean mkdirsed = cacheDir.mkdirs();
                    if (!mkdirsed) {
                        Log.e(tag, "Failed to create cache dir: " + cacheDir.getAbsolutePath());
                    }
                }

                // Using resolveLocalChild keeps a server-supplied name from writing outside the
                // cache folder.
                path = resolveLocalChild(cacheDir, sourceFileName);
                out = new BufferedOutputStream(new FileOutputStream(path));

                // Download phase; CachedCopyProgressForwarder receives the signal and total size.
                boolean isSuccess = DocumentCopyUtils.copyWithProgress(in, out,
                        new CachedCopyProgressForwarder(ps, totalBytes));
                StreamUtils.closeQuietly(in);
                StreamUtils.closeQuietly(out);
                // A failed download returns silently, and the finally block still deletes the
                // temporary file.
                if (!isSuccess) return;

                // The upload phase reports from half the total onward. Example: for 1000 bytes it
                // starts at 500.
                long progress = totalBytes / 2;

                targetPath = joinPath(targetDirectory, sourceFileName);
                // A counter is added to the name when the target exists, so a same-folder copy
                // produces "a(1).txt" instead of overwriting.
                targetPath = generateUniqueFileName(connection, targetPath);
                in = new BufferedInputStream(new FileInputStream(path));
                out = new BufferedOutputStream(connection.getFileSystem().openOutputStream(targetPath));
                isSuccess = DocumentCopyUtils.copyWithProgress(in, out,
                        new BreakInCapture(ps, progress, totalBytes));

                StreamUtils.closeQuietly(in);
                StreamUtils.closeQuietly(out);

                if (!isSuccess) {
                    Log.e(tag, "Failed to copy file " + fullPath
                            + " ----> " + targetPath);
                    // A failed upload removes the partial target, best-effort.
                    deleteRemoteFile(connection, targetPath);
                    return;
                }

                // Listeners are told the document set changed only after a successful upload.
                EventBus.getDefault().post(new DocumentsChangedEvent());
            } catch (Exception e) {
                // Every exception, including FileSystemException, is wrapped as IOException, so
                // callers' FileSystemException handlers do not see failures from this branch.
                throw new IOException("Failed to copy " + fullPath + " ----> " + targetPath, e);
            } finally {
                // The temporary file is deleted on every path out of the try, success or failure.
                if (path != null && path.exists()) {
                    boolean deleted = path.delete();
                    if (!deleted) {
                        Log.e(tag, "Failed to delete temp file: " + path.getAbsolutePath());
                    }
                }
                StreamUtils.closeQuietly(in);
                StreamUtils.closeQuietly(out);
            }
        }
    }

    @Override
    public final ParcelFileDescriptor openDocument(String documentId,
                                                   String mode,
                                                   CancellationSignal signal
    ) throws FileNotFoundException {
        final VfsPath file = parseDocumentId(documentId);
        final NetworkConnection connection = getConnection(documentId);

        // Any mode containing 'w', such as "w", "rw" or "wt", opens for writing; all others read.
        final boolean write = (mode.indexOf('w') != -1);
        try {
            if (write) {
                // The remote stream is opened before the pipe exists, so a refused write fails
                // before any descriptor is handed out.
                final OutputStream out = connection.getFileSystem().openOutputStream(file.path);
                if (out != null) {
                    // The caller writes into the pipe; a thread forwards the data to the remote stream
                    final ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createReliablePipe();
                    final ParcelFileDescriptor.AutoCloseInputStream pipeIn =
                            new ParcelFileDescriptor.AutoCloseInputStream(pipe[0]);
                    new PipeUtils.StreamCopier(pipeIn, out).start();
                    return pipe[1];
                }
            } else {
                final RemoteFileSystem fileSystem = connection.getFileSystem();
                final String name = file.getName();
                final String parentPath = file.getParentPath();
                // The file is opened by name inside its parent directory rather than by full path.
                final InputStream in = fileSystem.openInputStream(name,
                        (parentPath == null ? null : new VfsPath(file.kind, parentPath, file.base)).path);
                if (in != null) {
                    // PipeUtils.openPipe turns the remote input stream into a descriptor the
                    // caller can read.
                    return PipeUtils.openPipe(in);
                }
            }
        } catch (Exception e) {
            // Any failure, including a file system failure, becomes FileNotFoundException without
            // a roots refresh.
            throw new FileNotFoundException("Failed to open document with id " + documentId + " and mode " + mode);
        }

        // Reached only when the file system returned a null stream.
        return null;
    }

    public final File getLocalFile(String docId) throws FileNotFoundException {
        // The prefix is a local root id such as "primary" or "home", not a connection id.
        String tag = docId.substring(0, docId.indexOf(':', 1));
        ExternalStorageProvider.StorageRoot root = null;
        synchronized (lock) {
            root = rootsById.get(tag);
        }

        if (root == null) {
            throw new FileNotFoundException("No root for " + tag);
        }

        // Start at first char of path under root
        final String path = docId.substring(docId.indexOf(':', 1) + 1);
        File target = null;
        if (root.path != null) {
            // A missing root directory is created; the result of mkdirs is ignored and the
            // existence check below decides.
            if (!root.path.exists()) {
                root.path.mkdirs();
            }

            // Example: id "primary:Download/a.txt" with root path "/storage/emulated/0" gives
            // "/storage/emulated/0/Download/a.txt".
            target = new File(root.path, path);
            if (!target.exists()) {
                throw new FileNotFoundException("Missing file for " + docId
                        + " at " + target);
            }
        }

        return target;
    }

    @Override
    public final long getDocumentSize(String documentId) throws FileNotFoundException {
        // Parsing first means unknown connection prefixes throw instead of reaching the -1 return.
        final VfsPath last = parseDocumentId(documentId);
        NetworkConnection connection = getConnection(documentId);
        if (connection != null) {
            // Returns computeFileSize's count of files, not a byte length.
            return computeFileSize(connection, last);
        }

        return -1;
    }

    @Override
    public final AssetFileDescriptor openDocumentThumbnail(String documentId,
                                                           Point sizeHint,
                                                           CancellationSignal signal
    ) throws FileNotFoundException {
        // The whole document is opened for reading; sizeHint is not used and no scaled image is
        // produced.
        final ParcelFileDescriptor pfd = openDocument(documentId, "r", signal);
        // A length of -1 tells AssetFileDescriptor the extent is unknown, so readers read to the
        // end of the pipe.
        return pfd != null ? new AssetFileDescriptor(pfd, 0, -1) : null;
    }

    /**
     * Example: "a.tar.gz" looks up "gz"; a name with no dot or an unknown extension falls back to
     * application/octet-stream.
     */
    public static String getMimeType(VfsPath file) {
        if (file.isDirectory) {
            return "vnd.android.document/directory";
        } else {
            String name = file.getName();
            final int lastDot = name.lastIndexOf('.');
            if (lastDot >= 0) {
                final String extension = name.substring(lastDot + 1);
                final String mime = MimeTypes.getMimeType(extension);
                if (mime != null) {
                    return mime;
                }
            }

            return "application/octet-stream";
        }
    }

    /**
     * Counts the files below the given path; a file counts as one.
     */
    public final long computeFileSize(final NetworkConnection connection, VfsPath root) {
        // Example: a directory holding files a and b plus a subfolder with one file gives 3, and
        // an empty subfolder adds 0. A listing error returns -1 from that level, which the parent
        // adds to its total like any other count.
        long fileCount = 1;
        if (!root.isDirectory)
            return fileCount;
        try {
            List<FileInfo2> files = connection.getFileSystem()
                    .listFiles(root.path);
            if (files == null || files.size() <= 0)
                return 0;
            fileCount = 0;
            for (FileInfo2 file : files) {
                VfsPath path = new VfsPath(root, file);
                fileCount += computeFileSize(connection, path);
            }
        } catch (IOException e) {
            Log.e(TAG, "Exception", e);
            return -1;
        } catch (FileSystemException e) {
            notifyRootsChangedAsync();
            return -1;
        }
        return fileCount;
    }

    /**
     * Best-effort: a declined deletion or any exception is only logged, so cleanup never replaces
     * the caller's original error.
     */
    public static void deleteRemoteFile(final NetworkConnection networkConnection, String path) {
        final String tag = TAG;

        boolean deleted = false;
        try {
            deleted = networkConnection.getFileSystem().deleteFile(path);
            if (!deleted) {
                Log.e(tag, "Failed to delete file, path: " + path);
            }
        } catch (Exception e) {
            Log.e(tag, "Exception", e);
        }
    }

    public final void uploadDocumentTree(
            NetworkConnection connection,
            VfsPath sourceFile,
            DocumentFile2 targetDirectory,
            File localParentDir,
            boolean removeSource,
            ProgressSignal ps) throws IOException, FileSystemException {
        // The target must already be a directory; this is checked at each level of the recursion.
        if (!targetDirectory.isDirectory()) {
            throw new IOException("targetDirectory is not directory: " + targetDirectory.getName());
        }

        if (sourceFile.isDirectory) {
            // Copy a directory

            File sourceTree = resolveLocalChild(localParentDir, sourceFile.getName());

            sourceTree = DocumentCopyUtils.getUniqueFile(sourceTree);

            // The directory itself is created through the document API with the chosen name.
            DocumentFile2 newDocument = targetDirectory.createDirectory(sourceTree.getName());
            if (newDocument == null) {
                throw new IOException("Failed to crate directory: "
                        + targetDirectory.getName() + "/" + sourceFile.getName());
            }

            List<FileInfo2> files = connection.getFileSystem().listFiles(sourceFile.path);
            if (files != null && files.size() > 0) {
                for (FileInfo2 file : files) {
                    // Cancellation is checked before each child; children already copied stay in
                    // place.
                    if (ps.isCancelled()) return;
                    VfsPath path = new VfsPath(sourceFile, file);
                    String p = path.getName();
                    File targetChild = resolveLocalChild(sourceTree, p);
                    uploadDocumentTree(connection, path, newDocument, targetChild, removeSource, ps);
                }

                // Moved children are removed one by one; one that failed keeps the folder
                if (removeSource && connection.getFileSystem().listFiles(sourceFile.path).isEmpty()) {
                    deleteDocument(getDocumentId(sourceFile));
                }
            } else {
                if (removeSource) {
                    // An empty remote directory is deleted right away when moving.
                    deleteDocument(getDocumentId(sourceFile));
                }
            }
            return;
        }
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            in = new BufferedInputStream(
                    connection.getFileSystem().openInputStream(
                            sourceFile.getName(), sourceFile.getParentPath()));

            // A clash with an existing local name gets a unique name before the document is
            // created.
            File sourceTree = resolveLocalChild(localParentDir, sourceFile.getName());
            sourceTree = DocumentCopyUtils.getUniqueFile(sourceTree);
            String mimeType = getMimeType(sourceFile);
            String newFileName = sourceTree.getName();
            DocumentFile2 newFile = targetDirectory.createFile(mimeType, newFileName);
            // A document that cannot be created or written to aborts with IOException before any
            // data is read.
            if (newFile == null || !newFile.canWrite()) {
                throw new IOException("Failed to create target file, file name: " + newFileName);
            }

            long totalBytes = getCachedFileSize(sourceFile);

            // Bytes are written through the content resolver using the new document's URI.
            out = new BufferedOutputStream(
                    getContext().getContentResolver().openOutputStream(newFile.getUri()));

            boolean isSucceeded = DocumentCopyUtils.copyWithProgress(in, out,
                    new StoreProgressForwarder(ps, totalBytes));
            StreamUtils.closeQuietly(in);
            StreamUtils.closeQuietly(out);

            // Only on success is the remote source deleted, and then through deleteDocument, which
            // throws if the server declines.
            if (isSucceeded) {
                if (removeSource) {
                    deleteDocument(getDocumentId(sourceFile));
                }

                EventBus.getDefault().post(new DocumentsChangedEvent());
            } else {
                // After a failed copy the partial local document is deleted; failure to delete is
                // only logged.
                if (newFile.canWrite()) {
                    boolean deleted = newFile.delete();
                    if (!deleted) {
                        Log.e(TAG, "Failed to delete target file after copy filed: "
                                + newFile.getName()
                                + ", uri: "
                                + newFile.getUri());
                    }
                }

            }
        } finally {
            StreamUtils.closeQuietly(in);
            StreamUtils.closeQuietly(out);
        }
    }

    /**
     * Copies between two connections without a local temporary file, recursing through
     * directories; with removeSource each source is deleted after its copy.
     */
    public final void copyRemoteDocumentTree(NetworkConnection sourceConn,
                                             VfsPath sourceFile, NetworkConnection targetConn,
                                             String targetDirectory, boolean removeSource, ProgressSignal ps) throws IOException, FileSystemException {
        String fullPath = sourceFile.path;
        if (sourceFile.isDirectory) {
            String path = joinPath(targetDirectory, sourceFile.getName());
            // A counter is appended if the directory already exists on the target, so trees are
            // never merged.
            path = generateUniqueDirectoryName(targetConn, path);

            // Unlike the single-server variant, a failed mkdirs throws here.
            boolean success = targetConn.getFileSystem().makeDirectories(path);
            if (!success) {
                throw new IOException("Failed to create target directory: " + path);
            }

            List<FileInfo2> files = sourceConn.getFileSystem().listFiles(fullPath);
            if (files != null && files.size() > 0) {
                for (FileInfo2 file : files) {
                    // Cancellation is polled through the signal before each child.
                    if (ps.isCancelled()) return;
                    VfsPath path1 = new VfsPath(sourceFile, file);
                    copyRemoteDocumentTree(sourceConn, path1, targetConn,
                            path, removeSource, ps);
                }
                // Moved children are removed one by one; one that failed keeps the folder
                if (removeSource && sourceConn.getFileSystem().listFiles(fullPath).isEmpty()) {
                    deleteDocument(getDocumentId(sourceFile));
                }
            } else {
                if (removeSource) {
                    deleteDocument(getDocumentId(sourceFile));
                }
            }
        } else {
            String fileName = sourceFile.getName();
            String path = "";
            InputStream in = null;
            OutputStream out = null;
            try {
                in = new BufferedInputStream(sourceConn.getFileSystem().openInputStream(fileName, sourceFile.getParentPath()));
                path = joinPath(targetDirectory, sourceFile.getName());
                // A unique name on the target server avoids overwriting an existing file.
                path = generateUniqueFileName(targetConn, path);

                out = new BufferedOutputStream(targetConn.getFileSystem().openOutputStream(path));
                // Size for progress comes from listing info or the shared cache, or 0 when
                // unknown.
                long totalBytes = getCachedFileSize(sourceFile);
                boolean isSucceeded = DocumentCopyUtils.copyWithProgress(in, out,
                        new CopyProgressForwarder(ps, totalBytes));
                StreamUtils.closeQuietly(in);
                StreamUtils.closeQuietly(out);
                if (isSucceeded) {
                    if (removeSource) {
                        // Source files are deleted through deleteRemoteFile, which only logs
                        // failure, while source directories use deleteDocument, which throws.
                        deleteRemoteFile(sourceConn, fullPath);
                    }

                    EventBus.getDefault().post(new DocumentsChangedEvent());
                } else {
                    Log.e(TAG, "Failed to copy file, source host: " + sourceConn.host
                            + ", path: " + fullPath
                            + " ----> target host: " + targetConn.host
                            + ", path: " + path);
                    // A partial target file is removed after a failed copy.
                    deleteRemoteFile(targetConn, path);
                }
            } catch (IOException e) {
                // Only IOException is wrapped; FileSystemException propagates unchanged so callers
                // can refresh roots.
                throw new IOException("Failed to copy " + fullPath + " ----> " + path, e);
            } finally {
                StreamUtils.closeQuietly(in);
                StreamUtils.closeQuietly(out);
            }
        }
    }

    /**
     * Uploads a local document, or a local tree, into targetDirectory on the server; with
     * removeSource each local source is deleted after it is uploaded.
     */
    public final void uploadDocument(
            NetworkConnection targetConnection,
            DocumentFile2 sourceFile,
            String targetDirectory,
            boolean removeSource, ProgressSignal ps) throws IOException, FileSystemException {
        if (sourceFile.isDirectory()) {
            String newFilePath = joinPath(targetDirectory, sourceFile.getName());
            // The server directory gets a counter suffix if the name is taken, then must be
            // created or the upload throws.
            newFilePath = generateUniqueDirectoryName(targetConnection, newFilePath);
            boolean success = targetConnection.getFileSystem().makeDirectories(newFilePath);

            if (!success) {
                throw new IOException("Failed to create directory on server: " + newFilePath);
            }

            // Children come from the local document tree; a null or empty array leads to the
            // branch below.
            DocumentFile2[] files = sourceFile.listFiles();
            if (files != null && files.length > 0) {
                for (DocumentFile2 file : files) {
                    // Cancellation is polled before each child; already uploaded children remain
                    // on the server.
                    if (ps.isCancelled()) return;
                    uploadDocument(targetConnection, file, newFilePath, removeSource, ps);
                }
                // Moved children are removed one by one; one that failed keeps the folder
                if (removeSource && sourceFile.listFiles().length == 0) {
                    boolean deleted = sourceFile.delete();
                    if (!deleted) {
                        Log.e(TAG, "Failed to delete file after copy successfully, file name: "
                                + sourceFile.getName());
                    }
                }
            } else {
                if (removeSource) {
                    boolean deleted = sourceFile.delete();
                    if (!deleted) {
                        Log.e(TAG, "Failed to delete file after copy successfully, file name: "
                                + sourceFile.getName());
                    }
                }
            }
            return;
        }

        BufferedInputStream bi = null;
        BufferedOutputStream bo = null;
        try {
            // The unique remote name is chosen before any stream is opened.
            String newFilePath = joinPath(targetDirectory, sourceFile.getName());
            newFilePath = generateUniqueFileName(targetConnection, newFilePath);

            bi = new BufferedInputStream(getContext().getContentResolver()
                    .openInputStream(sourceFile.getUri()));
            bo = new BufferedOutputStream(
                    targetConnection.getFileSystem().openOutputStream(newFilePath));
            // Progress is measured against the local document's own length.
            long length = sourceFile.length();
            boolean isSucceeded = DocumentCopyUtils.copyWithProgress(bi, bo,
                    new MoveProgressForwarder(ps, length));

            StreamUtils.closeQuietly(bi);
            StreamUtils.closeQuietly(bo);

            if (isSucceeded) {
                if (removeSource) {
                    boolean deleted = sourceFile.delete();
                    if (!deleted) {
                        Log.e(TAG, "Failed to delete file after copy successfully, file name: "
                                + sourceFile.getName());
                    }
                }
                EventBus.getDefault().post(new DocumentsChangedEvent());
            } else {
                // A partial remote file is removed after a failed upload.
                deleteRemoteFile(targetConnection, newFilePath);
                Log.d(TAG, "Failed to store file: " + targetDirectory + "/"
                        + sourceFile.getName());
            }

        } finally {
            StreamUtils.closeQuietly(bi);
            StreamUtils.closeQuietly(bo);
        }
    }

    /**
     * Each collision rebuilds the name from the original, so candidates run "a(1).txt", "a(2).txt"
     * rather than "a(1)(2).txt"; each candidate costs one server exists call, and a name without
     * an extension gets only the counter.
     */
    public static String generateUniqueFileName(
            final NetworkConnection connection, String filename
    ) throws IOException, FileSystemException {
        int pos = 0;
        String tempFileName = filename;

        while (connection.getFileSystem().exists(tempFileName)) {
            pos++;
            tempFileName = DocumentCopyUtils.getBaseName(filename) + '(' + pos + ')';
            String endStr = DocumentCopyUtils.getExtension(filename);
            if (!TextUtils.isEmpty(endStr)) {
                tempFileName += ('.' + endStr);
            }
        }
        return tempFileName;
    }

    /**
     * A successful changeDirectory is taken to mean the directory exists. Example: "/b/docs"
     * becomes "/b/docs(1)", then "/b/docs(2)", until a change fails.
     */
    public static String generateUniqueDirectoryName(final NetworkConnection connection,
                                                     String directoryname) throws IOException, FileSystemException {
        int pos = 0;
        String path = directoryname;
        while (connection.getFileSystem().changeDirectory(path)) {
            pos++;
            path = directoryname + '(' + pos + ')';
        }

        return path;
    }

    public static void includeFileRow(final MatrixCursor result,
                                      VfsPath file, String documentId) {
        // The starting flags differ for directories and files, then the same extra bits are added
        // for both.
        int flags = file.isDirectory ? 8 : 2;

        flags |= 0x40144;
        String mimeType = getMimeType(file);
        String displayName = file.getName();
        long lastModified = 0;
        // Hidden files are not listed
        if (!TextUtils.isEmpty(displayName) && displayName.charAt(0) == '.') {
            return;
        }

        // Types listed in MimeTypes.THUMBNAIL_TYPES get one more flag bit, marking them for
        // openDocumentThumbnail.
        if (MimeTypes.matchesAny(mimeType,
                MimeTypes.THUMBNAIL_TYPES)) {
            flags |= 1;
        }
        FileInfo2 fileInfo = file.info;
        // Size is 0 when listing info is missing or the path is a root.
        long size = fileInfo != null && !file.isRoot ? fileInfo.size : 0L;
        final MatrixCursor.RowBuilder row = result.newRow();
        row.add("document_id", documentId);
        row.add("_display_name", displayName);
        row.add("_size", size);
        row.add("mime_type", mimeType);
        row.add("path", file.path);
        row.add("flags", flags);
        if (fileInfo != null && !file.isRoot) {
            lastModified = fileInfo.lastModified;
        }
        // Modification times at or below the threshold are left out, so the column stays null
        // rather than showing a bogus date.
        if (lastModified > 31536000000L) {
            row.add("last_modified", lastModified);
        }
    }

    /**
     * Builds local ids of the form root id, colon, relative path. Example: root "primary" at
     * "/storage/emulated/0" and file "/storage/emulated/0/Download/x" give "primary:Download/x".
     * The internal path is tried first, then the visible path.
     */
    public final String getDocumentIdForFile(File file) throws FileNotFoundException {
        final String path = file.getAbsolutePath();
        boolean isVisiblePath = false;
        ExternalStorageProvider.StorageRoot root = findRootForPath(path, false);
        if (root == null) {
            root = findRootForPath(path, true);
            isVisiblePath = true;
            if (root == null) {
                throw new FileNotFoundException("Failed to find root that contains " + path);
            }
        }

        final String rootId = root.rootId;
        // The relative path is cut from whichever root path actually matched.
        final String visitRootName = isVisiblePath ? root.visiblePath.getAbsolutePath() : root.path.getAbsolutePath();
        final String relativePath;
        // The root directory itself maps to an empty relative path, e.g. "primary:".
        if (visitRootName.equals(path)) {
            relativePath = "";
        } else if (visitRootName.endsWith("/")) {
            // With a trailing slash on the root there is no separator to skip, so only the root's
            // length is removed.
            relativePath = path.substring(visitRootName.length());
        } else {
            relativePath = path.substring(visitRootName.length() + 1);
        }

        file.exists();
        return rootId + ':' + relativePath;
    }

    /**
     * Returns the listing size when positive; otherwise it looks up SharedMapHolder.cache by the
     * file's document id. Example: a listing size of 0 and a cached 2048 give 2048; with no cache
     * entry the result is 0.
     */
    public final long getCachedFileSize(VfsPath file) {
        long size = 0;
        FileInfo2 fileInfo = file.info;
        if (fileInfo != null && !file.isRoot) {
            size = fileInfo.size;
        }

        if (size > 0) {
            return size;
        }


        try {
            // The cache key is the network document id, so the file's kind must be a loaded
            // connection or the lookup is skipped.
            String path = getDocumentId(file);
            Long v = (Long) SharedMapHolder.cache.get(path);
            if (v != null) {
                size = v;
            } else {
                size = -1;
            }
        } catch (FileNotFoundException e) {
            Log.e(TAG, "Exception", e);
            return 0;
        }

        if (size >= 0)
            return size;
        return 0;
    }

    /**
     * Posts progress events at most every 500 ms.
     */
    public final class ThrottledProgressHandler implements ProgressSignal {
        /**
         * 0 means nothing has been posted yet, so the first valid progress call always posts.
         */
        public long lastUpdateTime = 0L;
        /**
         * Job id checked in EntryStore for cancellation; the posted events do not carry it.
         */
        public final String taskId;

        public ThrottledProgressHandler(String taskId) {
            this.taskId = taskId;
        }

        @Override
        public final void onProgress(long completed, long total) {
            // Unknown totals (0 or negative) and negative progress are dropped without touching
            // the timer.
            if (completed < 0 || total <= 0)
                return;
            long current = SystemClock.elapsedRealtime();
            if (lastUpdateTime == 0) {
                lastUpdateTime = current;
                EventBus.getDefault().post(new ProgressEvent(total, completed));
            } else {
                // Strictly more than 500 ms must pass. Example: calls at 1000, 1300 and 1501 ms
                // post at 1000 and 1501 only.
                if (current - lastUpdateTime > 500) {
                    EventBus.getDefault().post(new ProgressEvent(total, completed));
                    lastUpdateTime = current;
                }
            }
        }

        @Override
        public final boolean isCancelled() {
            // A job counts as cancelled once its id is present in EntryStore.
            return EntryStore.containsEntry(taskId);
        }
    }

    /**
     * Posts progress events at most every 500 ms.
     */
    public static final class StaticThrottledProgressHandler implements ProgressSignal {
        public long lastUpdateTime = 0L;
        public final String taskId;

        public StaticThrottledProgressHandler(String taskId) {
            this.taskId = taskId;
        }

        @Override
        public final void onProgress(long completed, long total) {
            // Progress with an unknown total or a negative count is ignored.
            if (completed < 0 || total <= 0)
                return;
            long current = SystemClock.elapsedRealtime();
            if (lastUpdateTime == 0) {
                lastUpdateTime = current;
                EventBus.getDefault().post(new ProgressEvent(total, completed));
            } else {
                // Throttle window identical to the inner class: more than 500 ms since the last
                // posted event.
                if (current - lastUpdateTime > 500) {
                    EventBus.getDefault().post(new ProgressEvent(total, completed));
                    lastUpdateTime = current;
                }
            }
        }

        @Override
        public final boolean isCancelled() {
            // Cancellation is read from the same EntryStore the copy loops poll.
            return EntryStore.containsEntry(taskId);
        }
    }

    /**
     * The signal the transfer loops use: onProgress for byte counts, plus isCancelled polled
     * between children.
     */
    public interface ProgressSignal extends Cancellable {
        void onProgress(long bytesCopied, long totalBytes);
    }
}
