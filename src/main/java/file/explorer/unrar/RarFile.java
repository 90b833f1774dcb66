/*
 * Reads a rar file with junrar to list it, check it for encryption or extract all of it. Each call
 * opens its own Archive and closes it through try-with-resources. Library RarExceptions are
 * rethrown as IOExceptions that name the path. extractAll drives the callback: a cancel check
 * before each entry, a report after it, and close at the end.
 */
package file.explorer.unrar;

import com.github.junrar.Archive;
import com.github.junrar.exception.RarException;
import com.github.junrar.rarfile.FileHeader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** A rar archive on disk, read with junrar; the password comes from the callback. */
public final class RarFile {
    public final String path;

    public RarFile(String path) {
        this.path = path;
    }

    public Archive open(UnrarCallback callback) throws IOException {
        try {
            // The password is asked for once per open, before the archive is read; a null callback
            // or a null answer opens the file without one.
            String password = callback != null ? callback.needPassword() : null;
            return password != null ? new Archive(new File(path), password) : new Archive(new File(path));
        } catch (RarException e) {
            throw new IOException("Cannot open " + path, e);
        }
    }

    public List<RarEntry> entries(UnrarCallback callback) throws IOException {
        ArrayList<RarEntry> result = new ArrayList<>();
        // Headers are wrapped while the archive is open; the returned entries keep their headers
        // after the archive is closed.
        try (Archive archive = open(callback)) {
            for (FileHeader header : archive.getFileHeaders()) {
                result.add(new RarEntry(header));
            }
        }
        return result;
    }

    /** Whether entries need a password to be read. */
    public boolean isEncrypted() throws IOException {
        // Opens with no callback, so no password is asked for; the check looks at archive-level
        // encryption first and then at each header.
        try (Archive archive = open(null)) {
            if (archive.isEncrypted()) {
                return true;
            }
            for (FileHeader header : archive.getFileHeaders()) {
                if (header.isEncrypted()) {
                    return true;
                }
            }
            return false;
        } catch (RarException e) {
            throw new IOException("Cannot read " + path, e);
        }
    }

    /** Writes every entry under the folder; entries reaching outside it or a cancel stop it. */
    public void extractAll(String directory, UnrarCallback callback) throws IOException {
        // The canonical base resolves links and ".." once, so each entry's canonical target can be
        // compared to it by prefix.
        File base = new File(directory).getCanonicalFile();
        try (Archive archive = open(callback)) {
            for (FileHeader header : archive.getFileHeaders()) {
                RarEntry entry = new RarEntry(header);
                // Checked before each entry is written, so a cancel leaves the entries already
                // extracted on disk.
                if (callback.isCancelled(entry)) {
                    throw new IOException("Cancelled");
                }
                File target = new File(base, entry.getName()).getCanonicalFile();
                // The added separator keeps a sibling from passing: with base /x/out, the entry
                // ../out2/a resolves to /x/out2/a and fails the /x/out/ prefix. An entry that
                // resolves to the base itself fails as well.
                if (!target.getPath().startsWith(base.getPath() + File.separator)) {
                    throw new IOException("Entry outside of extract directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    // An existing folder is reused; if mkdirs fails and no folder is there, the
                    // whole extraction stops.
                    if (!target.isDirectory() && !target.mkdirs()) {
                        throw new IOException("Failed to create directory " + target);
                    }
                } else {
                    File parent = target.getParentFile();
                    // Parent folders are made even when the archive lists no folder entry for
                    // them.
                    if (!parent.isDirectory() && !parent.mkdirs()) {
                        throw new IOException("Failed to create directory " + parent);
                    }
                    // An existing file at the target is overwritten, and the stream is closed even
                    // if extraction throws.
                    try (OutputStream out = new FileOutputStream(target)) {
                        archive.extractFile(header, out);
                    }
                }
                // Reported only once the entry's file is fully written or its folder exists.
                callback.onProcessed(entry);
            }
        } catch (RarException e) {
            throw new IOException("Failed to extract " + path, e);
        } finally {
            // In finally, so close runs after success, cancel and failure alike; unlike open,
            // extractAll needs a non-null callback.
            callback.close();
        }
    }
}
