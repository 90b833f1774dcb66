/*
 * Holds one document row of a documents provider together with the authority it came from and a
 * Uri built from the two. fromCursor copies the columns, fromUri queries a document Uri and turns
 * every failure into FileNotFoundException, and fromFile finds the external storage root holding a
 * local path, builds that document's id and then hands it to fromUri. The is- and supports-
 * predicates test the flags bits and the path and authority. writeToParcel and CREATOR must keep
 * the same field order.
 */
package fileexplorer.model;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.core.Logger2;
import app.documents.DocumentOperations;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * One document row of a provider: the columns a document query returns, with the authority it
 * came from and the document Uri built from both. Flag bits are those the providers set in their
 * "flags" column.
 */
public class DocumentInfo implements Parcelable {
    public static final Logger2 LOG = Logger2.forClass(DocumentInfo.class);
    /**
     * Authority of the app's own external storage provider, the only one fromFile queries.
     */
    public static final String EXTERNAL_AUTHORITY = "fileexplorer.filemanager.ds.externalstorage.documents";
    /**
     * Directories are told apart only by this MIME type; every other type counts as a regular
     * file.
     */
    public static final String MIME_TYPE_DIR = "vnd.android.document/directory";

    public String authority;
    public String documentId;
    public String mimeType;
    public String displayName;
    public long lastModified;
    public int flags;
    public String summary;
    public long size;
    public String path;
    public Uri derivedUri;

    public DocumentInfo() {
    }

    /** Reads the row the cursor stands on; columns the cursor lacks keep their defaults. */
    public static DocumentInfo fromCursor(Cursor cursor, String authority) {
        DocumentInfo info = new DocumentInfo();
        info.authority = authority;
        info.documentId = getCursorString(cursor, "document_id");
        info.mimeType = getCursorString(cursor, "mime_type");
        info.displayName = getCursorString(cursor, "_display_name");
        // A missing, null or non-numeric column gives -1 for the two longs, while a missing flags
        // column gives 0, meaning no capabilities.
        info.lastModified = getCursorLong(cursor, "last_modified");
        info.flags = getCursorInt(cursor, "flags");
        info.summary = getCursorString(cursor, "summary");
        info.size = getCursorLong(cursor, "_size");
        info.path = getCursorString(cursor, "path");
        // Built from the given authority and id; fromUri overwrites it with the Uri it actually
        // queried.
        info.derivedUri = DocumentOperations.buildDocumentUri(authority, info.documentId);
        return info;
    }

    /** Queries the document behind a document Uri; a missing row throws FileNotFoundException. */
    public static DocumentInfo fromUri(Context context, Uri uri) throws FileNotFoundException {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            // The null projection asks for all columns, so fromCursor finds whichever of its
            // columns the provider has.
            cursor = resolver.query(uri, null, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                throw new FileNotFoundException("Missing details for " + uri);
            }
            DocumentInfo info = fromCursor(cursor, uri.getAuthority());
            info.derivedUri = uri;
            return info;
        } catch (FileNotFoundException e) {
            throw e;
        } catch (Exception e) {
            LOG.warn("Failed to query " + uri, e);
            FileNotFoundException notFound = new FileNotFoundException(e.getMessage());
            notFound.initCause(e);
            throw notFound;
        } finally {
            // The cursor is closed on every path, since the info has already copied what it needs.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The external storage document of a local file, under the storage root whose folder holds it
     * most closely; null when the file does not exist.
     */
    public static DocumentInfo fromFile(Context context, File file) throws FileNotFoundException {
        if (file == null || !file.exists()) {
            return null;
        }
        String path = file.getAbsolutePath();
        String rootId = null;
        String rootPath = null;
        Cursor cursor = context.getContentResolver().query(DocumentOperations.buildRootsUri(EXTERNAL_AUTHORITY),
                new String[]{"root_id", "path"}, null, null, null);
        try {
            while (cursor != null && cursor.moveToNext()) {
                String candidate = cursor.getString(1);
                // Bookmarked folders are roots too, but their documents belong to the volumes.
                if (candidate != null && !cursor.getString(0).startsWith("bookmark_") && (path.equals(candidate) || path.startsWith(candidate + "/"))
                        && (rootPath == null || candidate.length() > rootPath.length())) {
                    rootId = cursor.getString(0);
                    rootPath = candidate;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // A missing file gives null, but an existing file that no root holds throws.
        if (rootId == null) {
            throw new FileNotFoundException("Failed to find root that contains " + path);
        }
        // The id is the root id, a colon and the path relative to the root: root "r1" at /a/b and
        // file /a/b/d/c.pdf give "r1:d/c.pdf", and the root folder itself gives "r1:".
        String documentId = rootId + ":" + (path.equals(rootPath) ? "" : path.substring(rootPath.length() + 1));
        return fromUri(context, DocumentOperations.buildDocumentUri(EXTERNAL_AUTHORITY, documentId));
    }

    public static String getCursorString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index != -1 ? cursor.getString(index) : null;
    }

    public static long getCursorLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        if (index == -1) {
            return -1;
        }
        // Read as a string and parsed, so a value the cursor stores as text still comes through,
        // and a bad value falls back to -1.
        String value = cursor.getString(index);
        if (value == null) {
            return -1;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static int getCursorInt(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index != -1 ? cursor.getInt(index) : 0;
    }

    public boolean isDirectory() {
        return MIME_TYPE_DIR.equals(mimeType);
    }

    public boolean isRegularFile() {
        return !isDirectory();
    }

    /**
     * A document of this device's file system, as opposed to a network, cloud or USB one (whose
     * paths are inside their volume).
     */
    public boolean isLocal() {
        // Needs an absolute path; a null authority counts as local, and the network, cloud and USB
        // providers are excluded by the ending of their authority.
        return path != null && path.startsWith("/") && (authority == null
                || !(authority.endsWith("networkstorage.documents") || authority.endsWith("cloudstorage.documents")
                || authority.endsWith("usbstorage.documents")));
    }

    /** Documents the file operations can act on: writable (bit 0x2) or deletable ones. */
    public boolean isSupported() {
        return (flags & 0x2) != 0 || (flags & 0x4) != 0;
    }

    /** Whether the document can be saved elsewhere, which needs a readable local path. */
    public boolean canSave() {
        // Touches the file system on every call; a null path, a missing file or an unreadable one
        // gives false.
        return path != null && new File(path).canRead();
    }

    public boolean isDeleteSupported() {
        return (flags & 0x4) != 0;
    }

    public boolean isCopySupported() {
        // Either of two bits is enough.
        return (flags & 0x80) != 0 || (flags & 0x40000) != 0;
    }

    public boolean isMoveSupported() {
        return (flags & 0x100) != 0;
    }

    /** Local regular files can be compressed or extracted. */
    public boolean supportsArchive() {
        return isRegularFile() && isLocal();
    }

    @Override
    public String toString() {
        return "Document{docId=" + documentId + ", name=" + displayName + ", mimeType=" + mimeType
                + ", path=" + path + ", uri=" + derivedUri + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int parcelFlags) {
        // Written in the same order createFromParcel reads; changing one side alone scrambles
        // every field after it.
        dest.writeString(authority);
        dest.writeString(documentId);
        dest.writeString(mimeType);
        dest.writeString(displayName);
        dest.writeLong(lastModified);
        dest.writeInt(flags);
        dest.writeString(summary);
        dest.writeLong(size);
        dest.writeString(path);
        dest.writeParcelable(derivedUri, parcelFlags);
    }

    public static final Creator<DocumentInfo> CREATOR = new Creator<DocumentInfo>() {
        @Override
        public DocumentInfo createFromParcel(Parcel in) {
            DocumentInfo info = new DocumentInfo();
            info.authority = in.readString();
            info.documentId = in.readString();
            info.mimeType = in.readString();
            info.displayName = in.readString();
            info.lastModified = in.readLong();
            info.flags = in.readInt();
            info.summary = in.readString();
            info.size = in.readLong();
            info.path = in.readString();
            // The Uri is read with Uri's class loader to match writeParcelable on the write side.
            info.derivedUri = in.readParcelable(Uri.class.getClassLoader());
            return info;
        }

        @Override
        public DocumentInfo[] newArray(int size) {
            return new DocumentInfo[size];
        }
    };
}
