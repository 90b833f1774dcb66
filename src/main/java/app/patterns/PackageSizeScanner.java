/*
 * Runs one junk-scan category per SizeTask and collects that category's findings into its
 * ProgressTracker. Each task picks a scanner from the tracker's id and feeds it a ScanCollector
 * that adds sizes and merges results into the tracker. The task then sorts the items largest first
 * and counts down doneLatch. The shared cancelled flag lets the owner stop running scans, and
 * doneLatch must be assigned before any task runs.
 */
package app.patterns;

import android.content.Context;
import android.content.pm.IPackageStatsObserver;
import android.util.SparseArray;


import app.backup.model.ProgressTracker;
import app.cachekey.CacheKey;
import app.cachekey.PackageCacheKey;
import app.core.Logger2;
import app.junkscan.ApkJunkScanner;
import app.junk2.AppCacheScanner;
import app.junkscan.CacheJunkScanner;
import app.junk2.BaseJunkScanner;
import app.junk2.MediaJunkScanner;
import app.junkscan.PackageSizeJunkScanner;
import patterns.ScanCollector;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

public final class PackageSizeScanner {

    public static final Logger2 LOG = Logger2.forClass(PackageSizeScanner.class);

    public final Context context;
    public final SparseArray<ProgressTracker> results;
    public final Set<String> packageNames;
    /**
     * Volatile so a write from one thread is seen by scans polling isCancelled on others.
     */
    public volatile boolean cancelled = false;
    /**
     * Not final and never set here. It must be assigned, with a count equal to the tasks to wait
     * for, before they run, or countDown throws NullPointerException.
     */
    public CountDownLatch doneLatch;

    public PackageSizeScanner(
            Context context,
            SparseArray<ProgressTracker> results,
            HashSet<String> packageNames
    ) {
        this.context = context;
        this.results = results;
        this.packageNames = packageNames;
    }

    public final class SizeTask implements Runnable {
        public final ProgressTracker request;

        public SizeTask(ProgressTracker request) {
            this.request = request;
        }

        @Override
        public void run() {
            final Context context = PackageSizeScanner.this.context;
            final ProgressTracker request = this.request;
            final Set<String> packageNamesSet = PackageSizeScanner.this.packageNames;
            final BaseJunkScanner scanner;
            // Ids 0 to 4 select the package-size, media, APK, app-cache and cache scanners. Any
            // other id throws before the latch is counted down.
            switch (request.id) {
                case 0:
                    scanner = new PackageSizeJunkScanner(context, request, packageNamesSet);
                    scanner.callback = request;
                    // Probe for the hidden getPackageSizeInfo API
                    try {
                        scanner.appContext.getPackageManager().getClass()
                                .getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
                    } catch (NoSuchMethodException e) {
                        PackageSizeJunkScanner.LOG.error("Create getPackageSizeInfoMethod failed", e);
                    }
                    break;

                case 1:
                    scanner = new MediaJunkScanner(context, request, packageNamesSet);
                    break;

                case 2:
                    scanner = new ApkJunkScanner(context, request, packageNamesSet);
                    break;

                case 3:
                    scanner = new AppCacheScanner(context, request, packageNamesSet);
                    break;

                case 4:
                    scanner = new CacheJunkScanner(context, request, packageNamesSet);
                    break;

                default:
                    throw new IllegalArgumentException("Cannot recognize " + request.id);
            }
            scanner.scan(new ScanCollector() {
                @Override
                public boolean isCancelled() {
                    return cancelled;
                }

                @Override
                public void addSize(long bytes) {
                    request.bytesTotal.addAndGet(bytes);
                }

                @Override
                public void addResult(CacheKey item) {
                    if (item instanceof PackageCacheKey) {
                        PackageCacheKey key = (PackageCacheKey) item;
                        // indexOf relies on PackageCacheKey equality, so a second result for the
                        // same key is folded into the first: its entries are appended and its
                        // accessCount added. For example, 300 then 200 gives one item with 500.
                        int index = request.items.indexOf(item);
                        if (index != -1) {
                            PackageCacheKey cacheKey = (PackageCacheKey) request.items.get(index);
                            cacheKey.entries.addAll(key.entries);
                            cacheKey.accessCount.addAndGet(key.accessCount.get());
                        } else {
                            request.items.add(key);
                        }
                    } else {
                        request.items.add(item);
                    }
                    // bytesDone grows by every reported item's accessCount, merged or new, while
                    // bytesTotal grows only through addSize.
                    request.bytesDone.addAndGet(item.accessCount.get());
                }
            });
            // Sorts in descending accessCount order, for example 500, 120, 40.
            Collections.sort(request.items, (a, b) -> Long.compare(((CacheKey) b).accessCount.get(),
                    ((CacheKey) a).accessCount.get()));
            request.count = 2;
            // Counts down only after sorting, so a waiter on the latch sees the final order.
            doneLatch.countDown();
        }
    }
}
