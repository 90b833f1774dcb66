/*
 * Measures <storage root>/Android/data/<package>/cache for each package name held in
 * excludedPaths, and reports a PackageCacheKey when that folder holds bytes. The item carries the
 * app's label, or the package name when the label is empty, along with its single cache path. Its
 * size goes to both the item and the scan total. Cancellation is checked before each package.
 */
package app.junkscan;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import app.backup.model.ProgressTracker;
import app.cachekey.PackageCacheKey;
import app.core.Logger2;
import app.junk2.BaseJunkScanner;
import app.util.DeviceUtils;
import patterns.ScanCollector;
import util.StorageUtils;

import fileexplorer.filemanager.ds.R;

import java.io.File;
import java.util.Set;

/**
 * Reports the cache folder that each installed app keeps on the shared storage, one item per app.
 */
public final class PackageSizeJunkScanner extends BaseJunkScanner {
    public static final Logger2 LOG = Logger2.forClass(PackageSizeJunkScanner.class);

    /**
     * The packageNames set is handed to the base constructor in the excludedPaths slot, and scan
     * reads it back from there as the packages to measure.
     */
    public PackageSizeJunkScanner(Context context, ProgressTracker callback, Set<String> packageNames) {
        super(context, callback, packageNames);
    }

    @Override
    public void scan(ScanCollector collector) {
        File dataDir = new File(Environment.getExternalStorageDirectory(), "Android/data");
        for (String pkg : excludedPaths) {
            if (collector.isCancelled()) {
                return;
            }
            // A package p maps to <root>/Android/data/p/cache; a missing folder measures 0 and is
            // skipped below.
            File cacheDir = new File(new File(dataDir, pkg), "cache");
            long size = StorageUtils.sizeOf(cacheDir);
            if (size <= 0) {
                continue;
            }
            PackageCacheKey result = new PackageCacheKey(pkg);
            String label = DeviceUtils.getAppLabel(appContext, pkg);
            result.title = TextUtils.isEmpty(label) ? pkg : label;
            result.comment1 = appContext.getString(R.string.comment_suggest_to_clean);
            result.entries.add(cacheDir.getAbsolutePath());
            result.selectable = true;
            result.accessCount.set(size);
            collector.addSize(size);
            collector.addResult(result);
        }
    }
}
