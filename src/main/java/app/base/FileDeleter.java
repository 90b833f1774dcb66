/*
 * Works depth-first on a RemoteFileSystem: a folder's files and subfolders are all handled before
 * removeDirectory is called on that folder. A false result from a delete is only logged as a
 * warning, and the walk goes on. Exceptions thrown while listing or deleting propagate and stop
 * the walk.
 */
package app.base;

import java.io.IOException;

import app.core.Logger2;
import remote.storage.FileInfo2;
import remote.storage.FileSystemException;
import remote.storage.RemoteFileSystem;

/**
 * Deletes a remote folder with everything in it: files first, then each subfolder the same way,
 * then the folder itself.
 */
public final class FileDeleter {
    public static final Logger2 logger = Logger2.forClass(FileDeleter.class);

    /**
     * Deletes the folder {@code path}, taken under {@code parent} unless that is empty.
     */
    public static void deleteRecursive(RemoteFileSystem fileSystem, String path, String parent)
            throws IOException, FileSystemException {
        // An empty parent means path is already the full folder. The recursion passes the current
        // folder as parent, so parent /a with path b gives /a/b.
        String folder = parent.isEmpty() ? path : join(parent, path);
        for (Object entry : fileSystem.listFiles(folder)) {
            FileInfo2 child = (FileInfo2) entry;
            // Listings may name the folder itself and its parent; those are not its contents.
            if (".".equals(child.name) || "..".equals(child.name)) {
                continue;
            }
            if (child.isDirectory) {
                deleteRecursive(fileSystem, child.name, folder);
            } else if (!fileSystem.deleteFile(join(folder, child.name))) {
                logger.warn("Failed to delete file: " + join(folder, child.name), null);
            }
        }
        if (!fileSystem.removeDirectory(folder)) {
            logger.warn("Failed to remove folder: " + folder, null);
        }
    }

    public static String join(String folder, String name) {
        // Adds a slash only when one is missing, so join("/", "x") gives /x and join("/a", "x")
        // gives /a/x.
        return folder.endsWith("/") ? folder + name : folder + "/" + name;
    }
}
