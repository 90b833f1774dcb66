/*
 * Runs four junk scanners against files written on Robolectric's external storage and gathers what
 * they report through a ScanCollector. setUp clears the static JunkPathRegistry maps, which the
 * residual and ad scanners read, and installs one package so that com.example.notes counts as
 * installed. The test fills the registry by hand where JunkPatternScanner would fill it, then
 * checks each scanner's total bytes and the key it reports.
 */
package app.patterns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;

import app.backup.model.ProgressTracker;
import app.cachekey.CacheKey;
import app.cachekey.ListCacheKey;
import app.cachekey.PackageCacheKey;
import app.cachekey.StringCacheKey;
import app.junk2.AppCacheScanner;
import app.junk2.JunkScanner;
import app.junkscan.ApkJunkScanner;
import app.junkscan.CacheJunkScanner;
import app.junkscan.PackageSizeJunkScanner;
import patterns.JunkPathRegistry;
import patterns.ScanCollector;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** G1: each junk category finds its files on the storage and reports them with their sizes. */
@RunWith(RobolectricTestRunner.class)
public class JunkScannersTest {
    Context context;
    File root;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        root = Environment.getExternalStorageDirectory();
        // The registry is static and survives between tests; clearing it stops paths from earlier
        // pattern scans from showing up here.
        JunkPathRegistry.pathGroups.clear();
        JunkPathRegistry.adPaths.clear();
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        shadowOf(context.getPackageManager()).installPackage(notes);
    }

    /**
     * Never cancels, adds every addSize into bytes and keeps results in the order they arrive.
     */
    static final class Found implements ScanCollector {
        long bytes;
        final List<CacheKey> items = new ArrayList<>();

        public boolean isCancelled() {
            return false;
        }

        public void addSize(long size) {
            bytes += size;
        }

        public void addResult(CacheKey item) {
            items.add(item);
        }
    }

    /**
     * The collector is returned as soon as scan returns, so a scanner must report everything
     * before it returns.
     */
    Found scan(JunkScanner scanner) {
        Found found = new Found();
        scanner.scan(found);
        return found;
    }

    @Test
    public void categoriesReportTheirJunk() throws Exception {
        HashSet<String> installed = new HashSet<>(Collections.singleton("com.example.notes"));
        // 0 cache of an installed app
        PatternStoreTest.write(root, "Android/data/com.example.notes/cache/c.bin", 300);
        // Only the 300-byte file under the installed package's cache folder is counted, and it is
        // offered as selectable.
        Found cache = scan(new PackageSizeJunkScanner(context, new ProgressTracker(0), installed));
        assertEquals(300, cache.bytes);
        assertEquals("com.example.notes", ((PackageCacheKey) cache.items.get(0)).packageName);
        assertTrue(cache.items.get(0).selectable);

        // 2 an APK that cannot be parsed counts as broken and is suggested for cleaning
        PatternStoreTest.write(root, "Download/old.apk", 200);
        Found apks = scan(new ApkJunkScanner(context, new ProgressTracker(2), installed));
        StringCacheKey apk = (StringCacheKey) apks.items.get(0);
        // 200 zero bytes cannot be parsed as an APK, so it gets state -1 and the comment Broken,
        // and accessCount holds its 200 bytes.
        assertEquals(-1, apk.state);
        assertEquals(200, apk.accessCount.get());
        assertEquals("Broken", apk.comment1);
        assertTrue(apk.selectable);

        // 3 files left by an app that is not installed
        PatternStoreTest.write(root, "ExampleGallery/x.tmp", 50);
        // Maps each package to its matched paths. Gallery is not installed, so its 50-byte file is
        // residual; the notes entry is skipped because notes is installed, which leaves one item.
        JunkPathRegistry.pathGroups.put("com.example.gallery",
                Collections.singletonList(new File(root, "ExampleGallery/x.tmp").getAbsolutePath()));
        JunkPathRegistry.pathGroups.put("com.example.notes",
                Collections.singletonList(new File(root, "Android/data/com.example.notes").getAbsolutePath()));
        Found residual = scan(new AppCacheScanner(context, new ProgressTracker(3), installed));
        assertEquals(1, residual.items.size());
        assertEquals("com.example.gallery", residual.items.get(0).title);
        assertEquals(50, residual.bytes);

        // 4 ad folders matched by label; an empty one is left out
        PatternStoreTest.write(root, ".ads/banner.png", 30);
        new File(root, ".adcache").mkdirs();
        // Both ad folders are listed under the label ad; .adcache holds no files, so only .ads is
        // in the entries and the total is 30 bytes.
        JunkPathRegistry.adPaths.put("ad", java.util.Arrays.asList(
                new File(root, ".ads").getAbsolutePath(), new File(root, ".adcache").getAbsolutePath()));
        Found more = scan(new CacheJunkScanner(context, new ProgressTracker(4), installed));
        ListCacheKey ad = (ListCacheKey) more.items.get(0);
        assertEquals(Collections.singletonList(new File(root, ".ads").getAbsolutePath()), ad.entries);
        assertEquals(30, more.bytes);
    }
}
