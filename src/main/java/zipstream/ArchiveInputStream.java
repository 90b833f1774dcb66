/*
 * Wraps a zip4j ZipInputStream so an archive, including a password-protected one, can be walked
 * entry by entry as plain InputStream reads. nextEntry() moves the stream to the next local header
 * and turns it into an ArchiveEntry. The read methods then deliver that entry's bytes. Callers
 * must call nextEntry() before reading, and again for each later entry. close() closes the zip4j
 * stream, which owns the source.
 */
package zipstream;

import net.lingala.zip4j.io.inputstream.ZipInputStream;
import net.lingala.zip4j.model.LocalFileHeader;

import java.io.IOException;
import java.io.InputStream;

import zipentry.ArchiveEntry;

/**
 * Reads a zip archive entry by entry with zip4j, also encrypted ones given the password; read()
 * returns the data of the entry last returned by nextEntry().
 */
public final class ArchiveInputStream extends InputStream {
    public final ZipInputStream in;

    public ArchiveInputStream(InputStream source, char[] password) {
        in = new ZipInputStream(source, password);
    }

    /** The next entry, or null after the last one. */
    public ArchiveEntry nextEntry() throws IOException {
        LocalFileHeader header = in.getNextEntry();
        if (header == null) {
            return null;
        }
        // Backslashes are turned into '/', so an archive written with Windows separators still
        // gives names like "dir/file.txt" rather than "dir\file.txt".
        return new ArchiveEntry(header.getFileName().replace('\\', '/'), header.isDirectory());
    }

    @Override
    public int read() throws IOException {
        return in.read();
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return in.read(buffer, offset, length);
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
