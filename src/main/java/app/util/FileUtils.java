/*
 * Static helpers for local files on Android: creating directories, moving, copying and deleting
 * trees, measuring sizes and free space, reading extensions, and comparing file contents. moveFile
 * first tries a plain rename and falls back to copyFile or copyDirectory followed by
 * deleteRecursively. copyFile streams the bytes, then checks the result with isContentEqual and
 * deletes the target if the check fails. isContentEqual uses quickCompare for length and identity,
 * then either a full byte comparison for files under 50 bytes or three 10-byte samples through
 * isChunkContentEqual. The logger and the three extension sets, filled once in the static
 * initializer, are the static state the class holds.
 */
package app.util;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.ListenerHolder;
import app.core.Logger2;
import app.core.CrashReporter;
import app.io.StreamUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.channels.ClosedByInterruptException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

public final class FileUtils {

    public static final Logger2 logger = new Logger2("FileUtils");
    /**
     * Entries are lower-case with no dot, so they match the form getFileExtension returns, e.g.
     * "Clip.MP4" gives "mp4", which is in videoExtensions.
     */
    public static final HashSet imageExtensions;
    public static final HashSet videoExtensions;
    public static final HashSet audioExtensions;

    static {
        Arrays.sort(new int[]{34, 60, 62, 124, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 58, 42, 63, 92, 47});
        imageExtensions = new HashSet<>(Arrays.asList("jpg", "jpeg", "png", "bmp", "gif", "raw", "webp"));
        videoExtensions = new HashSet<>(Arrays.asList("rm", "rmvb", "wmv", "mkv",
                "flv", "avi", "3g2", "3gp", "3gpp", "asx", "m4v", "mov", "mp4", "srt", "swf", "vob", "asf", "mpg", "m3u8"));
        audioExtensions = new HashSet<>(Arrays.asList("ogg", "mp3", "wav", "wma",
                "gsm", "au", "amr"));
        new HashSet<>(Arrays.asList("txt", "doc", "docx", "pdf", "ppt", "pptx", "xls", "xlsx"));
    }

    /**
     * Returns true when the path is already a directory or mkdirs creates it with any missing
     * ancestors; a regular file at the path makes both checks fail, so the result is false.
     */
    public static boolean ensureDirectory(File dir) {
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * A path with no parent component, such as the relative name "a.txt", returns false because
     * getParentFile gives null.
     */
    public static boolean ensureParentDirectory(File file) {
        File parentDirectory = file.getParentFile();
        return parentDirectory != null
                && (parentDirectory.exists() && parentDirectory.isDirectory()
                || ensureDirectory(parentDirectory));
    }

    public static boolean isFileUri(@NonNull Uri uri) {
        String scheme = uri.getScheme();
        return scheme != null && scheme.equalsIgnoreCase("file");
    }

    @SuppressWarnings("ConstantConditions")
    public static void moveFile(File src, File target) throws IOException {
        logger.info("event: " + "Move file,  " + src.getAbsolutePath() + " -> " + target.getAbsolutePath());
        if (!src.exists()) {
            throw new FileNotFoundException(src.getAbsolutePath() + " doesn't exist");
        }
        if (target.exists()) {
            throw new IOException("Dest file already exists, path: " + target.getCanonicalPath());
        }
        if (src.getCanonicalPath().equals(target.getCanonicalPath())) {
            throw new IOException("Src and dest are the same, src: " + src.getAbsolutePath() + ", dest: " + target.getAbsolutePath());
        }
        File targetFileParent = target.getParentFile();
        // Missing parent directories of the target are created here; mkdirs returning false is
        // only an error when the directory still does not exist.
        if (targetFileParent != null && !targetFileParent.exists() && !targetFileParent.mkdirs()) {
            throw new IOException("Fail to create directory, path: " + targetFileParent.getCanonicalPath());
        }

        if (!ensureParentDirectory(target)) {
            throw new IOException("Failed to ensure the parent directory of the file:" + target);
        }

        // The target was checked to be absent above, so this starts as false unless something
        // created it in between, and the rename is then attempted.
        boolean renamed = target.exists();
        if (!renamed) {
            // renameTo can fail, for example when source and target are on different file systems,
            // which is what sends control to the copy branch below.
            renamed = src.renameTo(target);
        }

        boolean needBackup = false;
        if (!renamed) {
            logger.debug("Rename in normal way failed.");
            logger.debug("Copy file");
            needBackup = true;
            if (src.isFile()) {
                // With a null listener holder copyFile has no way to report cancellation, so it
                // returns false after a verified copy and control goes on to delete the source.
                if (copyFile(src, target, true, null)) {
                    return;
                }
            } else {
                copyDirectory(src, target);
            }
            // The source is removed only after the copy returned without throwing, because
            // copyFile and copyDirectory report failures as IOException.
            deleteRecursively(src);
        }

        if (!target.exists()) {
            throw new IOException("Rename " + src.getAbsolutePath() + " to " + target.getAbsolutePath() + " failed.");
        }

        // A source that is still present after the recursive delete is removed only when
        // isContentEqual finds it matches the target.
        if (needBackup && src.exists() && isContentEqual(src, target)) {
            logger.debug("Delete source file:" + src);
            deleteFile(src);
        }
    }

    /**
     * Remove extension of file path.
     *
     * @return File path without extension
     */
    public static String removeExtension(String path) {
        // Null and empty input are returned unchanged.
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        int dotIdx = path.lastIndexOf(".");
        // Only the last dot counts, so "a.tar.gz" gives "a.tar"; a dot at index 0 as in ".hidden"
        // is not treated as an extension separator.
        return dotIdx > 0 ? path.substring(0, dotIdx) : path;
    }

    /**
     * Get lower-case extension of file.
     *
     * @return lower-case extension, null if input path is null or has no extension
     */
    @Nullable
    public static String getFileExtension(String path) {
        if (path == null) {
            return null;
        }
        int index = path.lastIndexOf(".");
        // Rejects a path with no dot or a leading dot (index <= 0), a trailing dot ("name."), and
        // a dot right after a slash ("dir/.config"), so hidden-file names have no extension.
        if (index <= 0 || index >= path.length() - 1 || path.charAt(index - 1) == '/') {
            return null;
        }
        try {
            // Lower-casing uses the device's default locale, so "dir/Photo.JPG" yields "jpg".
            return path.substring(index + 1).toLowerCase(Locale.getDefault());
        } catch (Exception e) {
            Error err = new Error(e.getMessage() + ", File Path:" + path, e);
            throw err;
        }
    }

    @SuppressLint({"NewApi"})
    public static SpaceInfo getSpaceInfo(String pathOfDir) {
        SpaceInfo spaceInfo = new SpaceInfo();
        if (!new File(pathOfDir).exists()) {
            return spaceInfo;
        }
        File path = new File(pathOfDir);
        spaceInfo.usableSpace = path.getUsableSpace();
        spaceInfo.totalSpace = path.getTotalSpace();

        return spaceInfo;
    }

    /**
     * Adds up byte lengths of every file below a directory, descending into subdirectories; a
     * directory whose listing fails (listFiles returns null) adds 0.
     */
    public static long sizeOf(File file) {
        long sum = 0L;
        if (file.isDirectory()) {
            File[] subfiles = file.listFiles();
            if (subfiles != null) {
                File[] items = subfiles;
                int itemCount = subfiles.length;

                for (int index = 0; index < itemCount; ++index) {
                    File subfile = items[index];
                    sum += subfile.isDirectory() ? sizeOf(subfile) : subfile.length();
                }
            }
        } else {
            sum += file.length();
        }

        return sum;
    }

    public static boolean deleteFile(File file) {
        return !file.exists() || file.delete();
    }

    /**
     * Compares a fixed 10-byte window starting at startPointer; e.g. offset 95 on a 100-byte file
     * fails the bounds check because 95 + 10 > 100, and returns false without reading.
     */
    public static boolean isChunkContentEqual(File file1, File file2, long startPointer) throws IOException {
        long length = 10L;
        if ((startPointer + length) > file1.length()) {
            logger.error("offset + length is large than the length of file1:" + file1.getAbsolutePath() + ", offset: " + startPointer + ", length: " + length + ", file1 length: " + file1.length(), null);
            return false;
        }
        // An overrun on the second file is also sent to CrashReporter, unlike the same case for
        // the first file.
        if ((startPointer + length) > file2.length()) {
            String msg = "offset + length is large than the length of file2:" + file2.getAbsolutePath() + ", offset: " + startPointer + ", length: " + length + ", file2 length: " + file2.length();
            logger.error(msg, null);
            CrashReporter.getInstance().recordError(new IllegalArgumentException(msg));
            return false;
        }
        RandomAccessFile raf1 = null;
        RandomAccessFile raf2 = null;
        try {
            raf1 = new RandomAccessFile(file1, "r");
            raf2 = new RandomAccessFile(file2, "r");
            byte[] read1 = new byte[(int) length];
            byte[] read2 = new byte[(int) length];
            // Both files are opened at position 0, so a seek is only needed for a positive offset.
            if (0L < startPointer) {
                raf1.seek(startPointer);
                raf2.seek(startPointer);
            }
            raf1.read(read1);
            raf2.read(read2);
            for (int i = 0; i < length; i++) {
                if (read1[i] != read2[i]) {
                    return false;
                }
            }
            return true;
        } finally {
            if (raf1 != null) {
                raf1.close();
            }
            if (raf2 != null) {
                raf2.close();
            }
        }
    }

    private static boolean contentEquals(File file1, File file2) throws IOException {
        // quickCompare gives 0 for differing lengths (false here) and 1 for the same canonical
        // file (true here); only -1 goes on to compare bytes.
        int result = quickCompare(file1, file2);
        if (result >= 0) {
            return result != 0;
        } else if (file1.length() != file2.length()) {
            logger.debug("length not equal, file1:" + file1.length() + ", file2:" + file2.length());
            return false;
        } else {
            long headTailBuffSize = 10L;
            // Files shorter than 50 bytes are compared byte by byte; longer files are sampled
            // instead of read in full.
            if (file1.length() < 50L) {
                InputStream input1 = null;
                InputStream input2 = null;

                boolean equal;
                try {
                    result = quickCompare(file1, file2);
                    if (result < 0) {
                        input1 = new FileInputStream(file1);
                        input2 = new FileInputStream(file2);
                        // Both streams are closed in the finally block below, even when this
                        // return is taken.
                        return contentEquals(input1, input2);
                    }

                    equal = result != 0;
                } finally {
                    StreamUtils.closeQuietly(input1);
                    StreamUtils.closeQuietly(input2);

                }

                return equal;
            } else if (!isChunkContentEqual(file1, file2, 0L)) {
                return false;
            } else if (!isChunkContentEqual(file1, file2, file1.length() - headTailBuffSize)) {
                return false;
            } else {
                return isChunkContentEqual(file1, file2, file1.length() / 2L - 5L);
            }
        }
    }

    /**
     * Equal lengths and matching sample windows are enough for a true result on larger files, so
     * differences outside the sampled bytes are not detected.
     */
    public static boolean isContentEqual(File file1, File file2) throws IOException {
        logger.debug("contentEqualsRoughly, file 1: " + file1 + ", file2:" + file2);
        return contentEquals(file1, file2);
    }

    /**
     * Wraps each stream in a BufferedInputStream unless it already is one, so the byte-at-a-time
     * reads below do not each hit the file.
     */
    private static boolean contentEquals(InputStream input1, InputStream input2) throws IOException {
        if (!(input1 instanceof BufferedInputStream)) {
            input1 = new BufferedInputStream(input1);
        }

        if (!(input2 instanceof BufferedInputStream)) {
            input2 = new BufferedInputStream(input2);
        }

        int ch = ((InputStream) input1).read();

        while (-1 != ch) {
            int ch2 = ((InputStream) input2).read();
            if (ch != ch2) {
                return false;
            }

            ch = ((InputStream) input1).read();
        }

        // Equal only when the second stream ends exactly where the first did; "ab" against "abc"
        // fails here because the extra 'c' is read instead of -1.
        int ch2 = ((InputStream) input2).read();
        return ch2 == -1;
    }

    /**
     * Returns the number of files from countFiles, not a byte total; a missing path or a
     * non-directory is logged and gives 0.
     */
    public static long getFolderSize(File dir) {
        if (dir.exists() && dir.isDirectory()) {
            return countFiles(dir);
        } else {
            String dirPath = dir.getAbsolutePath();
            logger.warn(dirPath + " doesn't exist.", null);
            return 0L;
        }
    }

    /**
     * Every entry that is not a regular file is recursed into; a null listing, as for an
     * unreadable folder, counts as 0.
     */
    public static long countFiles(File folder) {
        File[] filesInFolder = folder.listFiles();
        if (filesInFolder == null) {
            return 0L;
        } else {
            long filesCount = 0L;
            File[] files = filesInFolder;
            int fileCount = filesInFolder.length;

            for (int index = 0; index < fileCount; ++index) {
                File item = files[index];
                if (item.isFile()) {
                    ++filesCount;
                } else {
                    filesCount += countFiles(item);
                }
            }

            return filesCount;
        }
    }

    /**
     * A path that does not exist counts as deleted and returns true.
     */
    public static boolean deleteRecursively(File file) {
        logger.debug("==> deleteRecursively: " + file);
        if (!file.exists()) {
            return true;
        }

        File[] subItems;
        File[] items;
        int itemCount;
        int index;
        File subItem;
        if (file.isDirectory()) {
            subItems = file.listFiles();
            if (subItems != null) {
                items = subItems;
                itemCount = subItems.length;

                // Children must be emptied before the directory itself can be deleted; the walk
                // stops and returns false at the first child that cannot be removed, leaving the
                // rest in place.
                for (index = 0; index < itemCount; ++index) {
                    subItem = items[index];
                    if (subItem.isFile()) {
                        if (!subItem.delete()) {
                            logger.error("Fail to delete file, path: " + subItem.getAbsolutePath(), null);
                            return false;
                        }
                    } else if (!deleteRecursively(subItem)) {
                        return false;
                    }
                }
            }
        }

        boolean deleted = file.delete();
        if (!deleted) {
            logger.error("Fail to delete file, path: " + file.getAbsolutePath(), null);
        }
        return deleted;
    }

    /**
     * Copies a tree by recursing per entry; target directories come into being only through
     * copyFile creating a file's parent directories, so empty source directories produce nothing
     * at the target.
     */
    public static void copyDirectory(File src, File target) throws IOException {
        if (!src.exists()) {
            return;
        }
        if (src.isFile()) {
            // A single file as source is copied straight to target, so this also works as a file
            // copy.
            copyFile(src, target, true, null);
            return;
        }
        File[] files = src.listFiles();
        if (files == null || files.length <= 0) {
            return;
        }

        for (File file : files) {

            File subTarget;
            // Child targets are built by joining the target path and the child name with "/".
            subTarget = new File(target + "/" + file.getName());
            if (file.isFile()) {
                copyFile(file, subTarget, true, null);
            } else {
                copyDirectory(file, subTarget);
            }
        }
    }

    /**
     * @return true if the copy was cancelled, false if it completed
     */
    public static boolean copyFile(File src, File target, boolean preserveFileDate, ListenerHolder listenerHolder) throws IOException {
        if (src == null) {
            throw new NullPointerException("Source file must not be null");
        } else {
            logger.info("event: " + "==> Copy : " + src.toString() + " -> " + target.toString());
            if (!src.exists()) {
                throw new FileNotFoundException(src.getAbsolutePath() + " doesn't exist");
            } else if (src.isDirectory()) {
                throw new IOException("Source '" + src + "' exists but is a directory");
            } else if (src.getCanonicalPath().equals(target.getCanonicalPath())) {
                throw new IOException("Source '" + src + "' and destination '" + target + "' are the same");
            } else if (target.getParentFile() != null && !target.getParentFile().exists() && !target.getParentFile().mkdirs()) {
                throw new IOException("Destination '" + target + "' directory cannot be created");
            } else {
                File validDstFile = target;

                SpaceInfo spaceInfo = getSpaceInfo(target.getParent());
                // Fails when the target's volume has fewer usable bytes than the source length,
                // e.g. 4096 usable bytes for a 10000-byte source.
                if (spaceInfo.usableSpace < src.length()) {
                    throw new IOException("No enough space for " + target.getParent() + ", its available size is: " + spaceInfo.usableSpace);
                } else {
                    // An existing target is never overwritten; the message only differs between a
                    // directory and a regular file.
                    if (validDstFile.exists()) {
                        if (validDstFile.isDirectory()) {
                            throw new IOException("Destination '" + validDstFile + "' exists and is a directory.");
                        } else {
                            throw new IOException("Destination '" + validDstFile + "' exists.");
                        }
                    } else if (!ensureParentDirectory(target)) {
                        throw new IOException("Failed to ensure the parent directory of the file:" + target);
                    } else {
                        logger.debug("Copy, " + src.getAbsolutePath() + " -> " + target.getAbsolutePath());
                        if (target.exists()) {
                            throw new IOException("Destination '" + target + "' exists.");
                        }
                        FileInputStream fis = null;
                        FileOutputStream fos = null;
                        boolean canceled = false;

                        try {
                            fis = new FileInputStream(src);
                            fos = new FileOutputStream(target);
                            long totalSize = src.length();
                            long totalProgress = 0L;
                            // Data moves in 8192-byte blocks, and the cancel flag is checked once
                            // per block before it is written.
                            byte[] buffer = new byte[8192];

                            while (true) {
                                int read = fis.read(buffer);
                                if (-1 != read) {
                                    // On cancellation the partial target is deleted, canceled is
                                    // set, and control falls through to the flush and break below,
                                    // ending the loop.
                                    if (listenerHolder != null && listenerHolder.cancellable.isCancelled()) {
                                        if (target.exists()) {
                                            deleteFile(target);
                                        }

                                        logger.info("Copy is cancelled.");
                                        canceled = true;
                                    } else {
                                        totalProgress += (long) read;

                                        try {
                                            fos.write(buffer, 0, read);
                                        } catch (ClosedByInterruptException interruptException) {
                                            logger.info("Cancel copy by interrupt");
                                            if (target.exists()) {
                                                deleteFile(target);
                                            }
                                        } catch (IllegalArgumentException illegalArgument) {
                                            if (target.exists()) {
                                                deleteFile(target);
                                            }
                                            throw new IOException(illegalArgument);
                                        }

                                        if (listenerHolder == null || listenerHolder.cancellable.isCancelled()) {
                                            continue;
                                        }

                                        // Percentage is bytes written over source length times
                                        // 100, e.g. 4096 of 16384 gives 25.0; it is only logged.
                                        double percetage = (double) totalProgress * 1.0D / (double) totalSize * 100.0D;
                                        Log.e("--> test", "progress: " + totalProgress + ", size:" + totalSize + ", percetage:" + percetage + "%");
                                        continue;
                                    }
                                }

                                fos.flush();
                                // sync forces the written bytes to the storage device before the
                                // streams are closed and the copy is verified.
                                fos.getFD().sync();
                                break;
                            }
                        } catch (Exception e) {
                            // Any failure during the copy removes the partial target before the
                            // exception is rethrown to the caller.
                            if (target.exists()) {
                                deleteFile(target);
                            }
                            throw e;
                        } finally {
                            StreamUtils.closeQuietly(fos);
                            StreamUtils.closeQuietly(fis);
                        }

                        if (canceled) {
                            return true;
                        } else {
                            // After a finished copy the target is checked with isContentEqual; on
                            // a mismatch it is deleted and an IOException is thrown, so a returned
                            // false means a verified copy.
                            if (!isContentEqual(src, target)) {
                                deleteFile(target);
                                throw new IOException("targetFile is not content equal with srcFile");
                            }

                            if (preserveFileDate) {
                                long lastModified = src.lastModified();
                                // A lastModified of 0 means the source time is unknown and is not
                                // copied; failing to set the time is only logged.
                                if (lastModified > 0L && !target.setLastModified(lastModified)) {
                                    logger.error("Fail to set last modified time", null);
                                }
                            }

                            return false;
                        }
                    }
                }
            }
        }
    }

    /**
     * @return 0 if the lengths differ, 1 if both are the same file, -1 if the content must be compared
     */
    public static int quickCompare(File file1, File file2) throws IOException {
        if (file1 == null) {
            throw new NullPointerException("File1 must not be null");
        } else if (!file1.exists()) {
            throw new FileNotFoundException(file1 + " is not found");
        } else if (!file2.exists()) {
            throw new FileNotFoundException(file2 + " is not found");
        } else if (file1.isDirectory() || file2.isDirectory()) {
            throw new IOException("Can't compare directories, only files");
        } else if (file1.length() != file2.length()) {
            logger.debug("length not equal, file1:" + file1.length() + ", file2:" + file2.length());
            return 0;
        } else {
            // With equal lengths, comparing canonical files tells two paths to the same file (1)
            // from distinct files that still need a content check (-1).
            return file1.getCanonicalFile().equals(file2.getCanonicalFile()) ? 1 : -1;
        }
    }

    /**
     * Filled by getSpaceInfo from File.getTotalSpace and getUsableSpace; both fields stay 0 for a
     * missing path.
     */
    public final static class SpaceInfo {
        public long totalSpace;
        public long usableSpace;
    }

    /** Size and free space of the storage volume that holds a path. */
    public static final class StorageInfo {
        public long totalSize;
        public long freeSize;
    }

    /**
     * Reads the volume through android.os.StatFs, where getAvailableBytes counts the bytes that
     * apps can use.
     */
    public static StorageInfo getStorageInfo(String path) {
        StorageInfo info = new StorageInfo();
        android.os.StatFs statFs = new android.os.StatFs(path);
        info.totalSize = statFs.getTotalBytes();
        info.freeSize = statFs.getAvailableBytes();
        return info;
    }
}
