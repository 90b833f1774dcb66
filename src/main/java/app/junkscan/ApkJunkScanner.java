/*
 * Walks the external storage root for APK files with MireRiaUtil.scanApkFiles. For each archive it
 * builds a StringCacheKey from the package info, adds the file size to the collector's total and
 * reports the item. The callback answers isCancelled from the same ScanCollector, so the walk sees
 * a cancelled scan.
 */
package app.junkscan;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import app.backup.model.ProgressTracker;
import app.backup.model.TimedName;
import app.cachekey.StringCacheKey;
import app.core.Logger2;
import app.junk.MireRiaUtil;
import app.junk2.BaseJunkScanner;
import app.patterns.AppTrafficInfo;
import app.util.DeviceUtils;
import patterns.ScanCollector;

import java.io.File;
import java.util.Set;

/**
 * Reports the APK files on the storage, one item each, with the install state of their package.
 * APKs whose app is installed at that version or newer, and broken ones, are suggested for
 * cleaning.
 */
public final class ApkJunkScanner extends BaseJunkScanner {
    public static final Logger2 LOG = Logger2.forClass(ApkJunkScanner.class);

    public ApkJunkScanner(Context context, ProgressTracker callback, Set<String> excludedPaths) {
        super(context, callback, excludedPaths);
    }

    @Override
    public void scan(final ScanCollector collector) {
        // The PackageManager is fetched once and shared by every archive parsed in the callback.
        final PackageManager pm = appContext.getPackageManager();
        MireRiaUtil.scanApkFiles(Environment.getExternalStorageDirectory().listFiles(),
                new AppTrafficInfo() {
                    @Override
                    public boolean isCancelled() {
                        return collector.isCancelled();
                    }

                    @Override
                    public void onApkFound(TimedName apk) {
                        File file = new File(apk.name);
                        StringCacheKey item = new StringCacheKey();
                        item.key = apk.name;
                        DeviceUtils.ApkInfo info = DeviceUtils.getApkInfo(pm, file);
                        if (info == null) {
                            // The archive cannot be parsed
                            item.state = -1;
                            // Without package info, the file name becomes the title and no package
                            // name or version is set.
                            item.title = file.getName();
                        } else {
                            item.packageName = info.packageName;
                            item.state = MireRiaUtil.getInstallState(appContext, info);
                            item.title = info.appName;
                            item.comment2 = info.versionName;
                        }
                        // The state text is computed only after state is set, because getStateText
                        // receives the whole item.
                        item.comment1 = MireRiaUtil.getStateText(appContext, item);
                        // scanApkFiles hands over the file length with the path
                        item.accessCount.set(apk.timestamp);
                        // Only state 0 and the unparsable -1 become selectable; every other
                        // install state is listed with selectable false.
                        item.selectable = item.state == 0 || item.state == -1;
                        // The same length feeds both the item's byte counter and the scan total,
                        // so this scanner's total equals the sum of the items it reports.
                        collector.addSize(apk.timestamp);
                        collector.addResult(item);
                    }
                }, 0);
    }
}
