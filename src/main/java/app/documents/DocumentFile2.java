/*
 * Declares the file operations a document-backed node must supply and links each node to the one
 * it was reached from, so a path can be walked back up through parent. The parent is final and set
 * only at construction.
 */
package app.documents;

import android.net.Uri;

/**
 * A file or folder reached through a document Uri, with the parent it was reached from.
 */
public abstract class DocumentFile2 {
    public final DocumentFile2 parent;

    public DocumentFile2(DocumentFile2 parent) {
        this.parent = parent;
    }

    public abstract Uri getUri();

    /** Creates a file of the given type and name in this folder; null when that fails. */
    public abstract DocumentFile2 createFile(String mimeType, String displayName);

    public abstract boolean exists();

    public abstract String getName();

    public abstract DocumentFile2 createDirectory(String displayName);

    public abstract boolean rename(String newDisplayName);

    public abstract boolean isDirectory();

    public abstract boolean delete();

    public abstract long length();

    public abstract boolean isFile();

    public abstract DocumentFile2[] listFiles();

    /** Whether data can be written to this document; it must exist for that. */
    public boolean canWrite() {
        // Existence is the only test made here: any existing document counts as writable unless a
        // subclass overrides this.
        return exists();
    }
}
