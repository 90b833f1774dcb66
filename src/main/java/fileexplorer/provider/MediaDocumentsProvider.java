/*
 * Lists images, videos, audio and documents by walking the shared storage with MIME filters on
 * every request, not from an index. rootTable is the single description of the roots. rootOf maps
 * a root or bucket id back to its row, while file ids, "file:" plus an absolute path, are resolved
 * directly by getFile. At an image or video root, queryChildDocuments gives one folder row per
 * parent folder of the matching files; inside a bucket, and at the audio and document roots, it
 * gives file rows. Rename and delete notify the whole authority, because one file can appear in
 * several listings.
 */
package fileexplorer.provider;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Point;
import android.content.res.AssetFileDescriptor;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;

import app.documents.DocumentOperations;
import app.util3.MimeTypes;
import fileexplorer.filemanager.ds.R;
import providers.DocumentProviderBase;

/**
 * Files of the shared storage grouped by kind: images and videos by the folder holding them
 * ("images_bucket:" or "videos_bucket:" plus the folder), audio and documents as one list. Each
 * root's document id is the root id; a file's id is "file:" plus its path.
 */
public class MediaDocumentsProvider extends DocumentProviderBase {
    /**
     * Seven days in milliseconds, 604,800,000; files older than this are left out of recents.
     */
    public static final long RECENT_WINDOW = 7L * 24 * 60 * 60 * 1000;

    /** Root id, title, MIME filters, and the bucket prefix when files are grouped by folder. */
    public Object[][] rootTable() {
        // Columns are root id, title resource, MIME filters and bucket prefix. The table is built
        // anew on each call.
        return new Object[][]{
                {"images_root", R.string.root_images, new String[]{"image/*"}, "images_bucket"},
                {"videos_root", R.string.root_videos, new String[]{"video/*"}, "videos_bucket"},
                {"audio_root", R.string.root_audio, new String[]{"audio/*"}, null},
                {"document_root", R.string.root_document, MimeTypes.DOCUMENT_TYPES, null}};
    }

    /**
     * Only whole root ids match here, which is what the recents query receives.
     */
    public Object[] findRoot(String rootId) throws FileNotFoundException {
        for (Object[] root : rootTable()) {
            if (root[0].equals(rootId)) {
                return root;
            }
        }
        throw new FileNotFoundException("No root " + rootId);
    }

    /** The root of a document id: its own id, a bucket prefix, or for a file its type. */
    public Object[] rootOf(String documentId) throws FileNotFoundException {
        for (Object[] root : rootTable()) {
            // "images_bucket:/s/DCIM" resolves to the images row through its prefix. A "file:" id
            // matches no row and throws, so file ids have to be handled before this is called.
            if (root[0].equals(documentId) || (root[3] != null && documentId.startsWith(root[3] + ":"))) {
                return root;
            }
        }
        throw new FileNotFoundException("No root for " + documentId);
    }

    public static File getTopFolder() {
        // The external storage directory that the platform reports.
        return Environment.getExternalStorageDirectory();
    }

    /** The folder a root's files are looked for in: here the whole shared storage. */
    public File getTopFolder(Object[] root) {
        // The root argument is not used, so every root scans the same folder.
        return getTopFolder();
    }

    /** Every file under the top folder whose type matches one of the filters. */
    public static ArrayList<File> scan(File top, String[] filters) {
        ArrayList<File> result = new ArrayList<>();
        ArrayDeque<File> pending = new ArrayDeque<>();
        pending.add(top);
        // A breadth-first walk with no limit on depth or count, repeated on every listing, bucket,
        // document and recents request.
        while (!pending.isEmpty()) {
            File[] children = pending.removeFirst().listFiles();
            if (children == null) {
                continue;
            }
            for (File file : children) {
                // Hidden entries are skipped whether they are files or folders, and folders are
                // only entered, never returned.
                if (file.getName().startsWith(".")) {
                    continue;
                }
                if (file.isDirectory()) {
                    pending.add(file);
                } else if (MimeTypes.matchesAny(MimeTypes.getMimeType(file), filters)) {
                    result.add(file);
                }
            }
        }
        return result;
    }

    @Override
    public Cursor queryRoots(String[] projection) {
        MatrixCursor result = new MatrixCursor(projection != null ? projection : ROOT_PROJECTION);
        // Every root row uses the root id as its document id, so rootOf resolves it with its first
        // test.
        for (Object[] root : rootTable()) {
            // Flag 4 (recents) is left off the downloads: the kind roots already list their recent files.
            result.newRow().add("root_id", root[0]).add("flags", "download_root".equals(root[0]) ? 2 : 2 | 4).add("title", getContext().getString((Integer) root[1]))
                    .add("document_id", root[0]);
        }
        return result;
    }

    public void includeFile(MatrixCursor result, File file) {
        String mimeType = MimeTypes.getMimeType(file);
        // Every file gets the same capability bits, whatever the write access; only image types
        // add 0x1.
        int flags = 0x4 | 0x40 | 0x80 | 0x100 | 0x40000;
        if (MimeTypes.isImage(mimeType)) {
            flags |= 0x1;
        }
        // The id is the absolute path with "file:" in front, which getFile strips back off.
        result.newRow().add("document_id", "file:" + file.getAbsolutePath()).add("mime_type", mimeType)
                .add("path", file.getAbsolutePath()).add("_display_name", file.getName())
                .add("last_modified", file.lastModified()).add("flags", flags).add("_size", file.length());
    }

    public void includeFolder(MatrixCursor result, String documentId, String name, File folder) {
        // Root rows pass a null folder, so their path and last modified stay null. Every folder
        // row has flags 16 and no size.
        result.newRow().add("document_id", documentId).add("mime_type", MimeTypes.DIRECTORY)
                .add("path", folder != null ? folder.getAbsolutePath() : null).add("_display_name", name)
                .add("last_modified", folder != null ? folder.lastModified() : null).add("flags", 16);
    }

    @Override
    public Cursor queryDocument(String documentId, String[] projection) throws FileNotFoundException {
        MatrixCursor result = new MatrixCursor(projection != null ? projection : DOCUMENT_PROJECTION);
        // File ids are handled first because rootOf would find no row for them.
        if (documentId.startsWith("file:")) {
            File file = getFile(documentId);
            includeFile(result, file);
            return result;
        }
        Object[] root = rootOf(documentId);
        if (root[0].equals(documentId)) {
            includeFolder(result, documentId, getContext().getString((Integer) root[1]), null);
        } else {
            // The folder path is the text after the first colon: "images_bucket:/s/DCIM/Camera"
            // gives "/s/DCIM/Camera", displayed as "Camera". Whether the folder exists is not
            // checked.
            File folder = new File(documentId.substring(documentId.indexOf(':') + 1));
            includeFolder(result, documentId, folder.getName(), folder);
        }
        return result;
    }

    public File getFile(String documentId) throws FileNotFoundException {
        // The prefix is cut by length only, then the file must exist or FileNotFoundException is
        // thrown.
        File file = new File(documentId.substring("file:".length()));
        if (!file.exists()) {
            throw new FileNotFoundException("Missing " + file);
        }
        return file;
    }

    @Override
    public Cursor queryChildDocuments(String parentDocumentId, String sortOrder, String[] projection)
            throws FileNotFoundException {
        MatrixCursor result = new MatrixCursor(projection != null ? projection : DOCUMENT_PROJECTION);
        Object[] root = rootOf(parentDocumentId);
        String[] filters = (String[]) root[2];
        String bucket = (String) root[3];
        if (bucket != null && root[0].equals(parentDocumentId)) {
            // Keying by parent path leaves one entry per folder, and LinkedHashMap keeps the
            // folders in the order the scan first met them.
            LinkedHashMap<String, File> folders = new LinkedHashMap<>();
            for (File file : scan(getTopFolder(root), filters)) {
                folders.put(file.getParent(), file.getParentFile());
            }
            for (File folder : folders.values()) {
                includeFolder(result, bucket + ":" + folder.getAbsolutePath(), folder.getName(), folder);
            }
        } else {
            // In a bucket, files are kept only when their parent equals the text after the bucket
            // prefix and colon, compared as exact strings. For audio and document roots the folder
            // is null, so every match is listed flat.
            String folder = bucket != null ? parentDocumentId.substring(bucket.length() + 1) : null;
            for (File file : scan(getTopFolder(root), filters)) {
                if (folder == null || folder.equals(file.getParent())) {
                    includeFile(result, file);
                }
            }
        }
        result.setNotificationUri(getContext().getContentResolver(),
                DocumentOperations.buildChildDocumentsUri(getAuthority(), parentDocumentId));
        return result;
    }

    /** The root's files changed in the last seven days, newest first. */
    @Override
    public Cursor queryRecentDocuments(String rootId, String[] projection) throws FileNotFoundException {
        Object[] root = findRoot(rootId);
        MatrixCursor result = new MatrixCursor(projection != null ? projection : DOCUMENT_PROJECTION);
        ArrayList<File> files = scan(getTopFolder(root), (String[]) root[2]);
        // The full scan is sorted newest first, so the first 64 files inside the window are the 64
        // newest. A file changed 3 days ago is kept; one changed 8 days ago is not.
        long since = System.currentTimeMillis() - RECENT_WINDOW;
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File file : files) {
            // The loop still visits every file after the cap is reached, but it adds no more rows.
            if (file.lastModified() >= since && result.getCount() < 64) {
                includeFile(result, file);
            }
        }
        return result;
    }

    @Override
    public String renameDocument(String documentId, String displayName) throws FileNotFoundException {
        File before = getFile(documentId);
        // The same name rules as ExternalStorageProvider apply: no "/", ".", or "..".
        File after = new File(before.getParentFile(), ExternalStorageProvider.checkName(displayName));
        if (after.exists() || !before.renameTo(after)) {
            throw new IllegalStateException("Failed to rename to " + after);
        }
        notifyChanged();
        // The renamed file gets a new id built from its new path.
        return "file:" + after.getAbsolutePath();
    }

    @Override
    public void deleteDocument(String documentId) throws FileNotFoundException {
        File file = getFile(documentId);
        // A plain delete is used because file ids only ever come from scan, which never returns
        // folders.
        if (!file.delete()) {
            throw new IllegalStateException("Failed to delete " + file);
        }
        notifyChanged();
    }

    public void notifyChanged() {
        // The true argument notifies descendant URIs as well, so every open listing under this
        // authority refreshes.
        getContext().getContentResolver().notifyChange(DocumentOperations.buildUri(getAuthority()), null, true);
    }

    @Override
    public ParcelFileDescriptor openDocument(String documentId, String mode, CancellationSignal signal)
            throws FileNotFoundException {
        return ParcelFileDescriptor.open(getFile(documentId), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public AssetFileDescriptor openDocumentThumbnail(String documentId, Point sizeHint, CancellationSignal signal)
            throws FileNotFoundException {
        // The file itself is opened in "r" mode and served as its thumbnail; sizeHint is not used.
        return new AssetFileDescriptor(openDocument(documentId, "r", signal), 0, AssetFileDescriptor.UNKNOWN_LENGTH);
    }
}
