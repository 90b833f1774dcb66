/*
 * prepare fills packageNames and runs the pattern match. scan runs prepare when needed, starts one
 * thread per tracker of a new JunkSubTask, waits on a latch sized to the tracker count, then
 * builds an ItemGroup for each non-empty tracker. subTask and sizeScanner keep the latest run's
 * objects for other callers, and defaultSelection is a separate static step over the groups scan
 * returns.
 */
package app.patterns;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import app.backup.model.ItemGroup;
import app.backup.model.ProgressTracker;
import app.cachekey.CacheKey;
import app.core.Logger2;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * A junk scan: prepare lists the installed apps and matches the junk patterns on the storage, scan
 * then runs the five categories (0 cache, 1 ad junk, 2 obsolete APK, 3 residual files, 4 clean
 * more) in parallel, one PackageSizeScanner task each, and groups what they found.
 */
public final class ScanTask {
    public static final Logger2 LOG = Logger2.forClass(ScanTask.class);

    /**
     * Indexed by tracker id, so its order must follow the category ids 0 to 4 of JunkSubTask.
     */
    private static final int[] GROUP_TITLES = {R.string.item_title_cache, R.string.item_title_ad_junk,
            R.string.item_title_obsolete_apk, R.string.item_title_residual_files,
            R.string.item_title_clean_more};

    public final Context context;
    public volatile boolean cancelled = false;
    public JunkSubTask subTask;
    public PackageSizeScanner sizeScanner;
    public final HashSet<String> packageNames = new HashSet<>();
    public boolean prepared = false;

    public ScanTask(Context context) {
        this.context = context.getApplicationContext();
    }

    public final void prepare() {
        // Cleared first so packages from an earlier prepare that are no longer installed do not
        // linger.
        packageNames.clear();
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            packageNames.add(info.packageName);
        }
        new JunkPatternScanner(context, packageNames).scan();
        prepared = true;
    }

    /**
     * Returns the categories that found junk, in category order, or null when cancelled. A deep
     * scan matches the patterns again first.
     */
    public final List<ItemGroup> scan(boolean deepScan) {
        // A shallow scan reuses the earlier pattern match; the first scan always prepares.
        if (deepScan || !prepared) {
            prepare();
        }
        JunkSubTask task = new JunkSubTask();
        subTask = task;
        PackageSizeScanner scanner = new PackageSizeScanner(context, task.progress, packageNames);
        sizeScanner = scanner;
        // Sized to the tracker count, five, so the wait ends only after five countdowns.
        scanner.doneLatch = new CountDownLatch(task.progress.size());
        for (int i = 0; i < task.progress.size(); i++) {
            new Thread(scanner.new SizeTask(task.progress.valueAt(i))).start();
        }
        try {
            scanner.doneLatch.await();
        } catch (InterruptedException e) {
            LOG.error(null, e);
            return null;
        }
        // Cancelling either this task or the sub-task discards whatever the trackers collected.
        if (cancelled || task.cancelled) {
            return null;
        }

        List<ItemGroup> groups = new ArrayList<>();
        for (int i = 0; i < task.progress.size(); i++) {
            ProgressTracker tracker = task.progress.valueAt(i);
            // Empty categories are left out, so the list can hold fewer than five groups, or none.
            if (tracker.items.isEmpty()) {
                continue;
            }
            ArrayList<CacheKey> items = new ArrayList<>(tracker.items);
            ItemGroup group = new ItemGroup(tracker.id, context.getString(GROUP_TITLES[tracker.id]), items);
            for (CacheKey item : items) {
                // cursor ends as the sum of the items' accessCount values; items with 3 and 5 give
                // 8.
                group.cursor += item.accessCount.get();
            }
            groups.add(group);
        }
        return groups;
    }

    /**
     * The items a scan selects at first: those suggested for cleaning that may be selected.
     */
    public static Set<CacheKey> defaultSelection(List<ItemGroup> groups) {
        Set<CacheKey> selected = new HashSet<>();
        for (ItemGroup group : groups) {
            for (Object item : group.items) {
                CacheKey key = (CacheKey) item;
                // Items are picked when selectable and not locked, and the cast expects every
                // group to hold CacheKey items; a key found in several groups appears once because
                // the result is a set.
                if (key.selectable && !key.locked) {
                    selected.add(key);
                }
            }
        }
        return selected;
    }
}
