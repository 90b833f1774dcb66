/*
 * Finds leftover data from apps that are no longer installed. For each package in the registry's
 * path groups, it skips installed packages and sums the on-disk size of the package's listed
 * paths. For a nonzero total it builds a selectable IdCacheKey keyed by the package name and
 * titled with the resolved app label, or with the package name when the label is empty. A result
 * the progress tracker already holds is not reported again. Every other result adds its size and
 * itself to the collector.
 */
package app.junk2;

import android.content.Context;
import android.text.TextUtils;

import app.cachekey.IdCacheKey;
import app.util2.CollectionUtils2;
import patterns.AppLabelResolver;
import patterns.JunkPathRegistry;
import patterns.ScanCollector;
import app.backup.model.ProgressTracker;
import app.util.DeviceUtils;
import util.StorageUtils;

import fileexplorer.filemanager.ds.R;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public final class AppCacheScanner extends BaseJunkScanner {
    public final AppLabelResolver pathResolver;

    public AppCacheScanner(Context context, ProgressTracker callback, Set<String> excludePaths) {
        super(context, callback, excludePaths);
        pathResolver = new AppLabelResolver(appContext);
    }

    @Override
    public void scan(ScanCollector collector) {
        final Set<Map.Entry<String, List<String>>> map = JunkPathRegistry.pathGroups.entrySet();
        // A null or empty registry means there is nothing to scan.
        if (CollectionUtils2.isNullOrEmpty(map)) {
            return;
        }
        for (Map.Entry<String, List<String>> entry : map) {
            // If it is interrupted, just return
            if (collector.isCancelled()) {
                return;
            }
            // Get package name
            final String pkg = entry.getKey();
            // Use the package name as the key to determine whether it is installed, and if not, scan it
            if (DeviceUtils.isAppInstalled(appContext, pkg)) {
                continue;
            }
            // Get paths
            final List<String> paths = entry.getValue();
            // calculate the total size
            long total = 0;
            if (!CollectionUtils2.isNullOrEmpty(paths)) {
                for (String path : paths) {
                    total += StorageUtils.sizeOf(new File(path));
                }
            }
            // Missing or empty paths add nothing to the total; for example, two paths of 0 bytes
            // each leave it at 0 and the package is skipped.
            if (total <= 0) {
                continue;
            }

            final IdCacheKey result = new IdCacheKey(pkg);
            // Set label
            String label = pathResolver.resolveLabel(pkg);
            result.title = TextUtils.isEmpty(label) ? pkg : label;
            result.comment1 = appContext.getString(R.string.comment_suggest_to_clean);
            // Add matching file paths
            result.entries.addAll(paths);
            // Can be deleted by default
            result.selectable = true;
            // accessCount holds the byte total here, and the collector receives the same value.
            AtomicLong size = result.accessCount;
            size.set(total);

            // Uses IdCacheKey's equals to spot a result already listed by the tracker, so it is
            // neither re-added nor counted twice.
            if (CollectionUtils2.isNullOrEmpty(callback.items)
                    || !callback.items.contains(result)) {
                collector.addSize(size.get());
                collector.addResult(result);
            }
        }
    }
}
