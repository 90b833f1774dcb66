/*
 * scan reads the largest row id of the pattern table, hands blocks of 100 ids to PatternFilterTask
 * on a four-thread pool, waits up to five minutes, then turns each collected BackupItemInfo into
 * absolute paths and files them under JunkPathRegistry's two maps. The lowercase first-level
 * folder names of external storage go to every task as prefixes. Both maps are cleared before
 * filling, so a finished scan replaces the previous one, while an interrupted wait returns before
 * clearing and leaves the old entries in place.
 */
package app.patterns;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;

import app.backup.model.BackupItemInfo;
import app.core.Logger2;
import app.junk.MireRiaUtil;
import patterns.JunkPathRegistry;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Matches the junk pattern database against the shared storage, page by page on a few threads,
 * and publishes the paths found in JunkPathRegistry: those of type 1 grouped by their package, the
 * others by their label.
 */
public final class JunkPatternScanner {
    public static final Logger2 LOG = Logger2.forClass(JunkPatternScanner.class);

    public final Context context;
    public volatile boolean stopped = false;
    /**
     * The installed packages; the matched ones among them are kept in matchedPackages.
     */
    public final Set<String> targetPackages;
    public final Set<String> matchedPackages = new HashSet<>();

    public JunkPatternScanner(Context context, Set<String> targetPackages) {
        this.context = context.getApplicationContext();
        this.targetPackages = targetPackages;
    }

    /**
     * Hands the scanner to each page task.
     */
    public static final class FilterCallback implements PatternFilterTask.FilterListener {
        public final JunkPatternScanner scanner;

        public FilterCallback(JunkPatternScanner scanner) {
            this.scanner = scanner;
        }
    }

    public final void scan() {
        SQLiteDatabase db = PatternStore.getInstance(context).openDatabase();
        // Without a pattern database there is nothing to match, and the registry keeps whatever it
        // held.
        if (db == null) {
            return;
        }
        long maxId = 0;
        // On an empty table MAX yields a single null row, read as 0, so no tasks are queued,
        // though the registry is still cleared below.
        try (Cursor cursor = db.rawQuery("SELECT MAX(_id) FROM jp", null)) {
            if (cursor.moveToFirst()) {
                maxId = cursor.getLong(0);
            }
        }

        // Short paths name their first folder; only folders present on the storage can match.
        File root = Environment.getExternalStorageDirectory();
        HashSet<String> prefixes = new HashSet<>();
        File[] children = root.listFiles();
        if (children != null) {
            for (File child : children) {
                prefixes.add(child.getName().toLowerCase());
            }
        }

        ArrayList<BackupItemInfo> results = new ArrayList<>();
        FilterCallback callback = new FilterCallback(this);
        ExecutorService executor = Executors.newFixedThreadPool(4);
        // Start offsets are 1, 101, 201 and so on up to maxId; with maxId 250 three tasks are
        // queued, at 1, 101 and 201.
        for (long offset = 1; offset <= maxId; offset += 100) {
            executor.execute(new PatternFilterTask(context, (int) offset, prefixes, results, callback));
        }
        // shutdown lets queued tasks finish but accepts no new ones; awaitTermination then blocks
        // until they end or five minutes pass.
        executor.shutdown();
        try {
            executor.awaitTermination(5, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            LOG.error(null, e);
            return;
        }

        JunkPathRegistry.pathGroups.clear();
        JunkPathRegistry.adPaths.clear();
        for (BackupItemInfo info : results) {
            ArrayList<String> paths = new ArrayList<>();
            // A path holding the >_< marker is split and expanded by MireRiaUtil from the storage
            // root into the paths it collects; a plain path is resolved against the root as is.
            if (info.path.contains(">_<")) {
                MireRiaUtil.collectPaths(root, MireRiaUtil.splitPath(info.path), -1, paths);
            } else {
                paths.add(new File(root, info.path).getAbsolutePath());
            }
            Map<String, List<String>> groups;
            String key;
            // Type 1 entries with a package are grouped by that package; all others are grouped by
            // name, or by the raw pattern path when the name is empty, and entries with the same
            // key share one list.
            if (info.type == 1 && !TextUtils.isEmpty(info.pkg)) {
                groups = JunkPathRegistry.pathGroups;
                key = info.pkg;
            } else {
                groups = JunkPathRegistry.adPaths;
                key = TextUtils.isEmpty(info.name) ? info.path : info.name;
            }
            List<String> group = groups.get(key);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(key, group);
            }
            group.addAll(paths);
        }
    }
}
