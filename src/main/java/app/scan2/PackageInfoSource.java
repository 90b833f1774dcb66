/*
 * Implements the first scan stage for ParallelTaskRunner. nextTask builds one PackageInfoTask per
 * installed package by index. onResult receives each package's entry and looks up its MD5 in
 * cachedResults. A hit is counted, added to results and reported to the callback with progress up
 * to 80. A miss goes into toScan and toScanByMd5 for the later stages. The lists, the map and the
 * counter belong to the caller, which reads them after this stage ends.
 */
package app.scan2;

import android.content.pm.PackageInfo;

import java.util.HashMap;
import java.util.List;

import app.core.ParallelTaskRunner;
import app.model.PackageEntry;
import app.scan.ScanCallback;

import clean.lib.common.avengine.model.ScanResult;

/**
 * The first scan stage: hands ParallelTaskRunner one PackageInfoTask per package and matches each
 * package's MD5 against the cached scan_result rows. A cached package is reported at once (the
 * stage covers the first 80 percent of the progress); the others are queued for the later stages.
 */
public final class PackageInfoSource implements ParallelTaskRunner.TaskSource {
    public final int taskCount;
    /**
     * Raw list of PackageInfo objects, read by index up to taskCount.
     */
    public final List packages;
    public final HashMap<String, ScanResult> cachedResults;
    public final List<PackageEntry> toScan;
    public final HashMap<String, PackageEntry> toScanByMd5;
    public final ScanCallback callback;
    /**
     * A one-element array, so the caller sees the number of cached hits counted here.
     */
    public final int[] foundInDb;
    public final List<ScanResult> results;

    public PackageInfoSource(int taskCount, List packages, HashMap<String, ScanResult> cachedResults,
                             List<PackageEntry> toScan, HashMap<String, PackageEntry> toScanByMd5,
                             ScanCallback callback, int[] foundInDb, List<ScanResult> results) {
        this.taskCount = taskCount;
        this.packages = packages;
        this.cachedResults = cachedResults;
        this.toScan = toScan;
        this.toScanByMd5 = toScanByMd5;
        this.callback = callback;
        this.foundInDb = foundInDb;
        this.results = results;
    }

    @Override
    public final Object nextTask(int index) {
        if (index < taskCount) {
            return new VirusScanManager.PackageInfoTask((PackageInfo) packages.get(index));
        }
        return null;
    }

    @Override
    public final void onResult(int index, ParallelTaskRunner.Task2 task, Object result) {
        PackageEntry entry = (PackageEntry) result;
        // Packages are matched by MD5, so an app whose file hash is unchanged reuses its earlier
        // result.
        ScanResult cached = cachedResults.get(entry.md5);
        if (cached != null) {
            foundInDb[0]++;
            results.add(cached);
            // Progress is index * 80 / taskCount in integer arithmetic; for example, index 10 of
            // 40 tasks gives 20.
            callback.onResult(cached, index * 80 / taskCount);
        } else {
            toScan.add(entry);
            // Two uncached entries with the same MD5 are both added to the list, but the map keeps
            // only the later one.
            toScanByMd5.put(entry.md5, entry);
        }
    }

    @Override
    public final boolean isDone(int index) {
        return index >= taskCount;
    }

    @Override
    public final boolean isCancelled() {
        return callback.isCanceled();
    }
}
