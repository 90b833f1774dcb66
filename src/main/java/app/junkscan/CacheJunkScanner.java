/*
 * Walks JunkPathRegistry.adPaths, a map from pattern label to folder paths, and sums the sizes of
 * each label's folders with StorageUtils.sizeOf. Cancellation is checked once per label, so a
 * label that is already being measured finishes first.
 */
package app.junkscan;

import android.content.Context;

import app.backup.model.ProgressTracker;
import app.cachekey.ListCacheKey;
import app.junk2.BaseJunkScanner;
import patterns.JunkPathRegistry;
import patterns.ScanCollector;
import util.StorageUtils;

import fileexplorer.filemanager.ds.R;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reports the ad and leftover folders that the pattern database matched without an owning app,
 * one item for each pattern label.
 */
public final class CacheJunkScanner extends BaseJunkScanner {

    public CacheJunkScanner(Context context, ProgressTracker callback, Set<String> excludedPaths) {
        super(context, callback, excludedPaths);
    }

    @Override
    public void scan(ScanCollector collector) {
        for (Map.Entry<String, List<String>> entry : JunkPathRegistry.adPaths.entrySet()) {
            if (collector.isCancelled()) {
                return;
            }
            ListCacheKey result = new ListCacheKey();
            for (String path : entry.getValue()) {
                long size = StorageUtils.sizeOf(new File(path));
                // Folders that measure 0 are left out, so entries lists only paths that hold
                // bytes.
                if (size > 0) {
                    result.entries.add(path);
                    result.accessCount.addAndGet(size);
                }
            }
            // A label whose folders all measured 0 produces no item and adds nothing to the scan
            // total.
            if (result.accessCount.get() <= 0) {
                continue;
            }
            result.title = entry.getKey();
            result.comment1 = appContext.getString(R.string.comment_suggest_to_clean);
            result.selectable = true;
            collector.addSize(result.accessCount.get());
            collector.addResult(result);
        }
    }
}
