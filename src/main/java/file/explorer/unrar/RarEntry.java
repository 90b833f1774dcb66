/*
 * Thin view over a junrar file header that gives the name, the folder flag and the unpacked size.
 */
package file.explorer.unrar;

import com.github.junrar.rarfile.FileHeader;

/** One entry of a rar archive, its name with '/' between folders. */
public final class RarEntry {
    public final FileHeader header;

    public RarEntry(FileHeader header) {
        this.header = header;
    }

    public String getName() {
        // Rar names use backslashes between folders, so a\b.txt becomes a/b.txt.
        return header.getFileName().replace('\\', '/');
    }

    public boolean isDirectory() {
        return header.isDirectory();
    }

    public long getSize() {
        // This is the full unpacked size, not the packed size stored in the archive.
        return header.getFullUnpackSize();
    }
}
