/*
 * Receives one package's size statistics from the platform and sums five of its fields. It passes
 * a positive total, together with the package name, to the callback. It then counts down a latch
 * that a caller waits on, so one latch count stands for one package.
 */
package app.clean.storage;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import app.scan.ServiceStartMode;

import java.util.concurrent.CountDownLatch;

public final class PackageStatsObserver extends IPackageStatsObserver.Stub {
    public final AppSizeScanner.SizeCallback callback;
    public final CountDownLatch latch;
    public final String packageName;

    public PackageStatsObserver(CountDownLatch latch, ServiceStartMode callback, String packageName) {
        this.latch = latch;
        this.callback = callback;
        this.packageName = packageName;
    }

    @Override
    public final void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
        // Counted down last, whatever the result, so the waiter is released even on failure. It
        // resumes only after onPackageSize runs.
        try {
            long totalSize = 
                stats.cacheSize + 
                stats.externalCacheSize + 
                stats.codeSize + 
                stats.dataSize + 
                stats.externalDataSize;
            
            // A total of zero is never reported. For example, cache 10 plus code 90 with the other
            // fields at 0 gives 100, which is passed on.
            if (totalSize > 0L) {
                ((ServiceStartMode) callback)
                    .onPackageSize(totalSize, packageName);
            }
        } finally {
            latch.countDown();
        }
    }
}
