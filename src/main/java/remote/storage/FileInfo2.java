/*
 * Immutable record of one remote directory entry: whether it is a directory, its name,
 * modification time in epoch milliseconds and size in bytes.
 */
package remote.storage;

public final class FileInfo2 {
    public final boolean isDirectory;
    public final String name;
    public final long lastModified;
    public final long size;

    public FileInfo2(boolean isDirectory, String name, long lastModified, long size) {
        super();
        this.name = name;
        this.isDirectory = isDirectory;
        this.lastModified = lastModified;
        this.size = size;
    }

}
