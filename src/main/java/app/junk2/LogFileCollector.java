/*
 * Acts as the per-file callback of MediaFileScanner. Each file found has its length added both to
 * the result item's byte counter and to the scan's total, and its path added to the item's
 * entries. Cancellation is read from the shared ScanCollector.
 */
package app.junk2;

import app.cachekey.DefaultListCacheKey;
import media.MediaFileScanner;
import patterns.ScanCollector;

import java.io.File;

/**
 * Adds each log file found to one junk item and counts its size to the scan.
 */
public final class LogFileCollector implements MediaFileScanner.FileCallback {
    public final DefaultListCacheKey result;
    public final ScanCollector collector;

    public LogFileCollector(DefaultListCacheKey result, ScanCollector collector) {
        this.result = result;
        this.collector = collector;
    }

    @Override
    public boolean isCancelled() {
        return collector.isCancelled();
    }

    @Override
    public void onFileFound(File file) {
        long size = file.length();
        result.accessCount.addAndGet(size);
        result.entries.add(file.getAbsolutePath());
        collector.addSize(size);
    }
}
