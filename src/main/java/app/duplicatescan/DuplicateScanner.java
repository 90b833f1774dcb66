/*
 * Collects duplicate files from external storage in two stages. loadFilesBySize is called once per
 * page with the offset returned by the previous page. Each call walks the storage tree from the
 * root again, skips the files before the offset and adds the next ones to the caller's size map,
 * so the same map must be passed to every call. findDuplicates then takes the list for one size
 * and splits it by the MD5 digest of the content. The running file count and size are kept across
 * calls and reported to progressListener after each page.
 */
package app.duplicatescan;

import android.content.Context;
import android.os.Environment;
import android.util.LongSparseArray;

import app.core.Logger2;
import app.paging.PageResult;
import clean.lib.elvifen.model.FileInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds duplicate files on the external storage: files are loaded page by page and grouped by
 * size, then the files of one size are grouped by the digest of their content.
 */
public final class DuplicateScanner {
    public static final Logger2 logger = Logger2.forClass(DuplicateScanner.class);

    /**
     * Number of walk positions one call covers; a position is counted for every non-directory
     * file, empty ones included.
     */
    public static final int PAGE_SIZE = 1000;

    /** Told the running count and total size of the files loaded so far. */
    public interface ScanCallback {
        void onProgress(int fileCount, long totalSize);
    }

    public final Context context;
    public ScanCallback progressListener;

    /**
     * Running totals over every page this instance has loaded; nothing in this class resets them,
     * so they grow with each call.
     */
    private int loadedCount;
    private long loadedSize;

    public DuplicateScanner(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Adds the non-empty files at walk positions offset to offset + PAGE_SIZE to filesBySize,
     * keyed by their length.
     */
    public PageResult loadFilesBySize(Context context, int offset, LongSparseArray<List<FileInfo>> filesBySize) {
        PageResult page = new PageResult();
        // A single-element array lets the recursive walk advance one shared counter; after the
        // walk it holds the position of the first file not taken, which becomes the next page's
        // offset.
        int[] position = {0};
        walk(Environment.getExternalStorageDirectory(), offset, position, page, filesBySize);
        page.nextOffset = position[0];
        if (progressListener != null) {
            progressListener.onProgress(loadedCount, loadedSize);
        }
        return page;
    }

    private void walk(File dir, int offset, int[] position, PageResult page,
                      LongSparseArray<List<FileInfo>> filesBySize) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        // A fixed order keeps the walk positions the same from one pass to the next.
        Arrays.sort(children);
        for (File child : children) {
            // Once a deeper call has reached the page boundary, every enclosing loop stops as
            // well.
            if (page.hasMore) {
                return;
            }
            if (child.isDirectory()) {
                walk(child, offset, position, page, filesBySize);
                continue;
            }
            // The boundary is found only when one more file exists. With offset 1000, positions
            // 1000 to 1999 are taken, and reaching a file at position 2000 sets hasMore and leaves
            // nextOffset at 2000. A tree that ends exactly at the boundary returns without this
            // step setting hasMore.
            if (position[0] >= offset + PAGE_SIZE) {
                page.hasMore = true;
                return;
            }
            long size = child.length();
            // The position advances before the size test, so empty files use up a slot of the page
            // without being added; positions below offset are files that earlier pages already
            // handed out.
            if (position[0]++ < offset || size == 0) {
                continue;
            }
            List<FileInfo> files = filesBySize.get(size);
            if (files == null) {
                files = new ArrayList<>();
                filesBySize.put(size, files);
            }
            files.add(new FileInfo(size, child.getAbsolutePath(), child.getName(), child.lastModified(), null));
            loadedCount++;
            loadedSize += size;
        }
    }

    /**
     * Splits files of one size into groups of equal content; only groups of two or more are
     * returned. Files that cannot be read are left out.
     */
    public List<List<FileInfo>> findDuplicates(List<FileInfo> sameSizeFiles) {
        // Insertion order keeps the groups in the order in which their first file appears in the
        // input.
        Map<String, List<FileInfo>> byDigest = new LinkedHashMap<>();
        for (FileInfo file : sameSizeFiles) {
            String digest = digestOf(file.path);
            if (digest == null) {
                continue;
            }
            List<FileInfo> group = byDigest.get(digest);
            if (group == null) {
                group = new ArrayList<>();
                byDigest.put(digest, group);
            }
            group.add(file);
        }
        List<List<FileInfo>> groups = new ArrayList<>();
        for (List<FileInfo> group : byDigest.values()) {
            // A digest seen only once has no duplicate, so an empty or fully unreadable input
            // gives an empty list.
            if (group.size() > 1) {
                groups.add(group);
            }
        }
        return groups;
    }

    private static String digestOf(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[65536];
            int read;
            while ((read = in.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            // Signum 1 reads the bytes as a positive number. toString(16) drops leading zeros, so
            // a digest whose first byte is 0x0f gives a string starting with f, but equal contents
            // still give equal strings.
            return new BigInteger(1, digest.digest()).toString(16);
        } catch (IOException | NoSuchAlgorithmException e) {
            // Any read or setup failure is logged, and returning null keeps the file out of every
            // group.
            logger.warn("Cannot read " + path, e);
            return null;
        }
    }
}
