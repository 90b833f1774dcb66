/*
 * Looks for media-related junk on primary external storage and reports each kind to the collector
 * as a DefaultListCacheKey. scan runs four passes in order: .thumbdata files in DCIM/.thumbnails
 * when the remote config flag allows, .log files found through MediaFileScanner, fixed app
 * directories set up in the constructor, and .jpg files in DCIM/.thumbnails that the MediaStore
 * thumbnail table does not reference. Sizes are added to the collector as files are found, and a
 * pass's result is added only if its total is positive. Cancellation is checked only in the last
 * pass.
 */
package app.junk2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import app.cachekey.DefaultListCacheKey;
import app.util2.CollectionUtils2;
import app.clean.ui.StringFormatter;
import app.core.Logger2;
import media.MediaFileScanner;
import patterns.ScanCollector;
import app.backup.model.ProgressTracker;
import app.remoteconfig.RemoteConfig;
import util.StorageUtils;

import fileexplorer.filemanager.ds.R;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class MediaJunkScanner extends BaseJunkScanner {

    /**
     * Maps an absolute directory path to the title shown for that directory's result.
     */
    public final HashMap<String, String> knownPaths;
    public static final Logger2 log = Logger2.forClass(MediaJunkScanner.class);
    public MediaJunkScanner(Context context, ProgressTracker callback, Set<String> excludePaths) {
        super(context, callback, excludePaths);

        final HashMap<String, String> staticPaths = new HashMap<>();
        // Both fixed paths are built from the primary external storage root, so other volumes are
        // not covered.
        String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        // TencentLog
        String tencentLogDir = StringFormatter.concat(storageRoot,
                "/Android/data/com.tencent.tim/files/tbslog");
        staticPaths.put(tencentLogDir, appContext.getString(R.string.title_tencent_log));
        // eBay SDK cache
        String ebaySDKCacheDir = storageRoot + "/Android/data/com.ebay.lid";
        staticPaths.put(ebaySDKCacheDir, appContext.getString(R.string.title_ebay_sdk_cache));
        this.knownPaths = staticPaths;
    }
    @Override
    public void scan(ScanCollector collector) {
        // Get thumbnails cache
        File DCIM = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File dirp = new File(DCIM, ".thumbnails");
        // One result gathers every thumbdata file, and its accessCount is the running byte total.
        DefaultListCacheKey result2 = new DefaultListCacheKey();
        if (dirp.exists()) {
            File[] files = dirp.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    String name = file.getName().toLowerCase();
                    // The flag is read again for each file, with true passed as the fallback
                    // value.
                    if (RemoteConfig.getInstance().getBoolean("app",
                            "ShouldIncludeThumbInJunk", true)) {
                        // Clean thumbdata files
                        if (name.contains(".thumbdata")) {
                            long size = file.length();
                            // Accumulate size
                            result2.accessCount.addAndGet(size);
                            // Add path
                            result2.entries.add(file.getAbsolutePath());
                            // Title and flags are set only when a file matches; with no match the
                            // total stays 0 and the result is never added.
                            result2.selectable = true;
                            result2.title = appContext.getString(R.string.title_thumbnail_cache);
                            result2.comment1 = appContext.getString(R.string.comment_suggest_to_clean);
                            // The collector's size grows per file, before the result itself is
                            // added.
                            collector.addSize(size);
                        }
                    }
                }
            }
        }
        // Check the accumulated size and results
        if (result2.accessCount.get() > 0) {
            collector.addResult(result2);
        }
        // Collect .log files under external storage
        DefaultListCacheKey result3 = new DefaultListCacheKey();
        result3.selectable = true;
        result3.title = appContext.getString(R.string.log);
        result3.comment1 = appContext.getString(R.string.comment_suggest_to_clean);
        // result3 is filled through the LogFileCollector callback and is reported only if both its
        // size and its entry list are nonempty afterwards.
        MediaFileScanner.scanByExtension(appContext,
                Environment.getExternalStorageDirectory().getAbsolutePath(),
                ".log",
                new LogFileCollector(result3, collector));
        if (result3.accessCount.get() > 0 && !CollectionUtils2.isNullOrEmpty(result3.entries)) {
           collector.addResult(result3);
        } else {
            log.debug("Find nothing log files");
        }
        // Scan the marked directory
        if (!CollectionUtils2.isNullOrEmpty(knownPaths)) {
            final Set<Map.Entry<String, String>> collections = knownPaths.entrySet();
            for (Map.Entry<String, String> entry : collections) {
                final String path = entry.getKey();
                final File file = new File(path);
                // Directories that are missing or have size 0 produce no result.
                if (file.exists() && StorageUtils.sizeOf(file) > 0) {
                    // Each known directory gets its own result, whose single entry is the whole
                    // directory path.
                    DefaultListCacheKey result = new DefaultListCacheKey();
                    result.accessCount.set(StorageUtils.sizeOf(file));
                    result.entries.add(path);
                    result.selectable = true;
                    result.title = entry.getValue();
                    result.comment1 = appContext.getString(R.string.comment_suggest_to_clean);
                    collector.addSize(result.accessCount.get());
                    collector.addResult(result);
                }
            }
        }
        // Scan for useless thumbnails
        Logger2 MSHelper = MediaFileScanner.log;
        // Thumbnail file paths that MediaStore knows about; a .jpg whose path is not in this set
        // counts as useless.
        Set<String> thumbnailSet = new HashSet<>();
        try {
            Context context = this.appContext.getApplicationContext();
            Uri uri = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI;
            String[] projection = { MediaStore.Images.Thumbnails.DATA };
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null,
                    null, null)) {
                // A null or empty cursor leaves the set empty, so every .jpg in the folder would
                // then count as useless.
                if (cursor != null && cursor.moveToFirst()) {
                    int pathColumn = cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
                    do {
                        String path = cursor.getString(pathColumn);
                        thumbnailSet.add(path);
                        MSHelper.debug("Thumbnail path: " + path);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            // Query failures are logged, and the scan continues with whatever paths were read.
            MSHelper.error(null, e);
        }
        File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dirp = new File(dcimDir, ".thumbnails");
        // The folder is listed again here; a null or empty listing ends the scan with no
        // useless-thumbnail result.
        File[] files = dirp.listFiles();
        if (files == null || files.length <= 0) {
            log.debug("Get files from DCIM failed");
            return;
        }
        // A fresh key is assigned, so the thumbdata result already handed to the collector is left
        // unchanged.
        result2 = new DefaultListCacheKey();
        result2.selectable = true;
        result2.title = appContext.getString(R.string.title_useless_thumbnails);
        result2.comment1 = appContext.getString(R.string.comment_suggest_to_clean);

        for (File file : files) {
            // This suffix match is case sensitive, unlike the thumbdata check, which lowercases
            // the name first.
            if (file.getName().endsWith(".jpg")) {
                // Check for interruption during traversal
                if (collector.isCancelled()) {
                    // Returning here also drops the partial result, though the sizes already added
                    // stay in the collector.
                    return;
                }
                String thumbnailPath = file.getAbsolutePath();
                // The match is by exact absolute-path string, so it depends on the DATA column
                // using the same form.
                if (!thumbnailSet.contains(thumbnailPath)) {
                    File thumbnailFile = new File(thumbnailPath);
                    long fileSize = thumbnailFile.length();
                    collector.addSize(fileSize);
                    result2.accessCount.addAndGet(fileSize);
                    result2.entries.add(thumbnailPath);
                }
            }
        }
        if (result2.accessCount.get() > 0) {
            collector.addResult(result2);
        }
    }
}
