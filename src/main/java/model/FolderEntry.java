/*
 * Mutable holder; the no-argument constructor leaves path null and isUri false until they are set.
 */
package model;

/**
 * An empty folder found by the scan: a file system path, or a document URI when isUri is set.
 */
public final class FolderEntry {
    public String path;
    public boolean isUri;

    public FolderEntry() {
    }

    public FolderEntry(String path) {
        this.path = path;
    }
}
