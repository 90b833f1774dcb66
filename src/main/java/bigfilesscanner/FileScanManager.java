/*
 * Walks the external storage tree depth-first in sorted order, counting only files. Files before
 * offset are counted but skipped, and once the count reaches offset + PAGE_SIZE the walk stops
 * with hasMore set. nextOffset is the count reached, where the next pass resumes.
 */
package bigfilesscanner;

import android.content.Context;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import app.paging.PageResult;

import clean.lib.elvifen.model.FileInfo;
import elvifen.task.FileCollector;

import java.io.File;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.Locale;

/**
 * Finds big files on the external storage. One pass looks at up to PAGE_SIZE files of the walk,
 * starting at an offset, and tells where the next pass resumes.
 */
public final class FileScanManager {
    public static volatile FileScanManager instance;

    public static final int PAGE_SIZE = 1000;

    public Context context;

    /**
     * Hands the collector every file at least minSize bytes long and last modified at least minAge
     * ms ago, among the files at walk positions offset to offset + PAGE_SIZE.
     */
    public PageResult scan(Context context, long minSize, long minAge, int offset, FileCollector collector) {
        PageResult page = new PageResult();
        // A one-element array, so every recursive call advances the same counter.
        int[] position = {0};
        long now = System.currentTimeMillis();
        walk(Environment.getExternalStorageDirectory(), offset, minSize, minAge, now, position, page, collector);
        // E.g. offset 0 over 2500 files stops at 1000 with hasMore set, and the next pass starts
        // at 1000; over 600 files nextOffset is 600 and hasMore stays unset.
        page.nextOffset = position[0];
        return page;
    }

    private void walk(File dir, int offset, long minSize, long minAge, long now, int[] position,
                      PageResult page, FileCollector collector) {
        File[] children = dir.listFiles();
        // Null for an unreadable folder or an I/O error; that folder is skipped.
        if (children == null) {
            return;
        }
        // A fixed order keeps the walk positions the same from one pass to the next.
        Arrays.sort(children);
        for (File child : children) {
            if (page.hasMore) {
                return;
            }
            if (child.isDirectory()) {
                walk(child, offset, minSize, minAge, now, position, page, collector);
                continue;
            }
            if (position[0] >= offset + PAGE_SIZE) {
                page.hasMore = true;
                return;
            }
            // Skipped files still advance the counter, so a file keeps its position from pass to
            // pass while the tree is unchanged.
            if (position[0]++ < offset) {
                continue;
            }
            long size = child.length();
            long modified = child.lastModified();
            if (size >= minSize && now - modified >= minAge) {
                collector.collect(new FileInfo(size, child.getAbsolutePath(), child.getName(),
                        modified, mimeTypeOf(child.getName())));
            }
        }
    }

    private static String mimeTypeOf(String name) {
        // Spaces become underscores because getFileExtensionFromUrl gives an empty extension for
        // names with characters it does not accept.
        String extension = MimeTypeMap.getFileExtensionFromUrl(name.replace(' ', '_'));
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
        return type != null ? type : URLConnection.guessContentTypeFromName(name);
    }
}
