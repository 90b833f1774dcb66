/*
 * Extracts a ZIP or RAR archive into targetDirectory through a hidden working directory named "."
 * plus a random UUID, then moves that directory's single child into targetDirectory and returns
 * it. Each extractor reads the archive twice. The first pass counts entries and checks whether
 * more than one top-level name appears; if so, files go into a subfolder named after the archive's
 * base name so the working directory still ends up with exactly one child. The second pass writes
 * the files. The working directory is deleted recursively in every outcome, and any failure or
 * cancellation returns null.
 */
package app.util3;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.base.Cancellable;
import app.core.Logger2;
import events.ProgressEvent;
import file.explorer.unrar.RarEntry;
import file.explorer.unrar.RarFile;
import app.util.FileUtils;
import app.io.StreamUtils;
import zipentry.ArchiveEntry;
import zipstream.ArchiveInputStream;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public final class ArchiveExtractor {

    public static final Logger2 logger =
            Logger2.forClass(ArchiveExtractor.class);

    // If workingDirectory holds exactly one entry, move it into targetDirectory and return it
    public static File moveTopDir(File workingDirectory, File targetDirectory) {
        // Returns null if the directory can't be listed, is empty, holds more than one entry, or
        // the rename fails. The destination name goes through DocumentCopyUtils.getUniqueFile.
        final File[] topFiles = workingDirectory.listFiles();
        if (topFiles != null && topFiles.length == 1) {
            final File topDir = topFiles[0];
            final File destDir = DocumentCopyUtils.getUniqueFile(new File(targetDirectory, topDir.getName()));
            if (topDir.renameTo(destDir)) {
                return destDir;
            }
        }
        return null;
    }

    /**
     * Returns the moved file or directory, or null on any error or cancellation. Progress goes out
     * as ProgressEvent(totalEntries, done) on the default EventBus.
     */
    @WorkerThread
    public static File extractZip(File file, File targetDirectory, @Nullable String password,
            @Nullable Cancellable cancellable) {

        if (!targetDirectory.isDirectory()) {
            logger.error("targetDirectory is not directory, path: " + targetDirectory.getAbsolutePath(), null);
            return null;
        }

        ArchiveInputStream in = null;
        int totalEntries = 0;
        boolean createSingleDir = false;
        // Counting pass. If it throws, the error is logged and extraction still goes ahead with
        // whatever totals were reached.
        try {
            in = new ArchiveInputStream(new FileInputStream(file),
                    password != null ? password.toCharArray() : null);
            ArchiveEntry entry;

            totalEntries = 0;
            createSingleDir = false;
            final Set<String> topDirs = new HashSet<>();
            // With entries "a/x" and "a/y", topDirs stays {a} and no wrapper folder is made. With
            // "a/x" and "b", topDirs becomes {a, b} and createSingleDir turns true. After that the
            // set is no longer updated.
            while ((entry = in.nextEntry()) != null) {
                if (!createSingleDir) {
                    topDirs.add(entry.name.split("/")[0]);
                    if (topDirs.size() > 1) {
                        createSingleDir = true;
                    }
                }
                totalEntries ++;
            }

        } catch (Exception e) {
            logger.error(null, e);
        } finally {
            StreamUtils.closeQuietly(in);
        }

        final File workingDirectory = new File(targetDirectory, "." + UUID.randomUUID().toString());
        File extractDirectory = workingDirectory;
        if (createSingleDir) {
            extractDirectory = new File(workingDirectory, DocumentCopyUtils
                    .getBaseName(file.getName()));
        }
        // mkdirs builds both the working directory and the optional wrapper folder in one call.
        if (!extractDirectory.mkdirs()) {
            logger.error("Failed to create working dir, path: " + extractDirectory.getAbsolutePath(), null);
            return null;
        }

        // The stream is reopened because the counting pass consumed and closed the first one.
        try {
            in = new ArchiveInputStream(new FileInputStream(file),
                    password != null ? password.toCharArray() : null);
            int filesUncompressed = 0;
            ArchiveEntry nextEntry;
            while ((nextEntry = in.nextEntry()) != null) {
                // Returning here still runs the outer finally, which deletes everything extracted
                // so far.
                if (cancellable != null && cancellable.isCancelled()) {
                    return null;
                }
                if (nextEntry.isDirectory) {
                    final File dir = new File(extractDirectory, nextEntry.name);
                    // Canonical resolution rejects names such as "../x" that would land outside
                    // extractDirectory. One such entry aborts the whole extraction.
                    if (!isInsideDirectory(extractDirectory, dir)) {
                        logger.error("Entry outside of extract directory: " + nextEntry.name, null);
                        return null;
                    }
                    if (!FileUtils.ensureDirectory(dir)) {
                        logger.error("Failed to create directory: " + nextEntry.name, null);
                        return null;
                    }
                    // Directory entries count toward progress, so filesUncompressed can reach
                    // totalEntries.
                    filesUncompressed++;

                    org.greenrobot.eventbus.EventBus.getDefault().post(new ProgressEvent(totalEntries,
                            filesUncompressed));
                    continue;
                }

                final File file1 = new File(extractDirectory, nextEntry.name);
                if (!isInsideDirectory(extractDirectory, file1)) {
                    logger.error("Entry outside of extract directory: " + nextEntry.name, null);
                    return null;
                }
                // Parent folders are created only when a slash appears after the first character.
                // For "a/b/c.txt" the parent is "a/b". For "/c.txt" this step is skipped.
                if (nextEntry.name.indexOf("/") >= 1) {
                    final String parentPath = nextEntry.name.substring(0,
                            nextEntry.name.lastIndexOf("/"));
                    final File parent = new File(extractDirectory, parentPath);
                    if (!parent.exists()) {
                        if (!parent.mkdirs()) {
                            return null;
                        }
                    }
                }

                int i;
                BufferedOutputStream bufferedOutputStream = null;
                final byte[] buff = new byte[4096];
                try {
                    bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file1),
                            4096);
                    // Reads the current entry's bytes until the stream reports -1, checking for
                    // cancellation before each write.
                    while ((i = in.read(buff, 0, 4096)) != -1) {
                        if (cancellable != null && cancellable.isCancelled()) {
                            // On cancellation the partially written file is removed before
                            // returning.
                            if (file1.exists() && !file1.delete()) {
                                logger.error("User cancelled, failed to delete file, path: " +
                                        file1.getAbsolutePath(), null);
                            }
                            return null;
                        }
                        bufferedOutputStream.write(buff, 0, i);
                    }
                } catch (Exception e) {
                    logger.error("Error when unzip", e);
                    if (file1.exists() && !file1.delete()) {
                        logger.error("Error happened, and fail to delete the created file, " +
                                file1.getAbsolutePath(), null);
                    }
                    return null;
                } finally {
                    // A checked exception from flush is ignored, but a RuntimeException still
                    // propagates. The stream is closed either way.
                    if (bufferedOutputStream != null) {
                        try {
                            bufferedOutputStream.flush();
                        } catch (RuntimeException e) {
                            throw e;
                        } catch (Exception ignored) {
                        }
                        StreamUtils.closeQuietly(bufferedOutputStream);
                    }
                }

                filesUncompressed++;

                org.greenrobot.eventbus.EventBus.getDefault().post(new ProgressEvent(totalEntries,
                        filesUncompressed));
            }

            // When a wrapper folder was made, it is the moved item. Otherwise it is the archive's
            // sole top-level entry, which may be a plain file. An empty archive leaves nothing to
            // move, so the result is null.
            final File destDir = moveTopDir(workingDirectory, targetDirectory);
            if (destDir == null) {
                logger.error("Fail to move top dir in working dir to targetDir, "
                        + workingDirectory.getAbsolutePath() + ", " + targetDirectory.getAbsolutePath(), null);
            }
            return destDir;
        } catch (Exception e) {
            logger.error("Failed to uncompress file, path: " + file.getAbsolutePath(), e);
            return null;
        } finally {
            StreamUtils.closeQuietly(in);
            // Runs on success too. By then the moved item has been renamed out of the working
            // directory, so only the empty shell is deleted.
            FileUtils.deleteRecursively(workingDirectory);
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links. Appending the separator keeps "/x/ab" from
     * being treated as inside "/x/a".
     */
    private static boolean isInsideDirectory(File base, File child) throws IOException {
        final String basePath = base.getCanonicalPath();
        final String childPath = child.getCanonicalPath();
        return childPath.equals(basePath) || childPath.startsWith(basePath + File.separator);
    }

    /**
     * Follows the same two-pass flow as extractZip, using RarFile. The password goes to both
     * listing and extraction through callbacks.
     */
    @WorkerThread
    public static File extractRar(File file, File targetDirectory, String password,
            Cancellable cancellable) {
        if (!targetDirectory.isDirectory()) {
            logger.error("targetDirectory is not directory, path: " + targetDirectory.getAbsolutePath(), null);
            return null;
        }
        final RarFile rarFile = new RarFile(file.getAbsolutePath());
        final PasswordCallback passwordCallback = new PasswordCallback(password);
        int totalEntries = 0;
        boolean createSingleDir = false;
        try {
            final Set<String> topDirs = new HashSet<>();
            // Errors while listing entries are logged, and extraction proceeds with the counts
            // gathered so far.
            for (final RarEntry rarEntryHeader : rarFile.entries(passwordCallback)) {
                if (!createSingleDir) {
                    topDirs.add(rarEntryHeader.getName().split("/")[0]);
                    if (topDirs.size() > 1) {
                        createSingleDir = true;
                    }
                }
                totalEntries ++;
            }

        } catch (Exception e) {
            logger.error(null, e);

        }

        final File workingDirectory = new File(targetDirectory, "." + UUID.randomUUID().toString());
        File extractDirectory = workingDirectory;
        if (createSingleDir) {
            extractDirectory = new File(workingDirectory, DocumentCopyUtils
                    .getBaseName(file.getName()));
        }
        if (!extractDirectory.mkdirs()) {
            logger.error("Failed to create working dir, path: " + extractDirectory.getAbsolutePath(), null);
            return null;
        }

        try {
            final ExtractCallback extractCallback = new ExtractCallback(password, cancellable, new int[1], totalEntries);
            // extractAll writes every entry under extractDirectory. Per-entry progress and
            // cancellation are left to extractCallback.
            rarFile.extractAll(extractDirectory.getAbsolutePath(), extractCallback);
            final File destDir = moveTopDir(workingDirectory, targetDirectory);
            if (destDir == null) {
                logger.error("Fail to move top dir in working dir to targetDir, "
                        + workingDirectory.getAbsolutePath() + ", " + targetDirectory.getAbsolutePath(), null);
            }
            return destDir;

        } catch (IOException e) {
            logger.error("Error when unrar", e);

        } finally {
            FileUtils.deleteRecursively(workingDirectory);
        }
        return null;
    }
}
