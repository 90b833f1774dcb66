/*
 * Immutable pair of an archive entry's path, with '/' as the only separator, and its folder flag.
 */
package zipentry;

/** One entry of a zip stream: its name with '/' between folders, and whether it is a folder. */
public final class ArchiveEntry {
    public final String name;
    public final boolean isDirectory;

    public ArchiveEntry(String name, boolean isDirectory) {
        this.name = name;
        this.isDirectory = isDirectory;
    }
}
