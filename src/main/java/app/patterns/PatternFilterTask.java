/*
 * Reads one page of at most 100 rows from the jp pattern table, starting at a given _id, and keeps
 * the rows whose path exists under external storage or whose rule path matches there. PatternStore
 * supplies the read-only database, each row becomes a BackupItemInfo, and kept items collect in
 * this task's own list before being appended to the shared results list under a class-wide lock.
 * While filtering, it also reads the scanner reached through the listener: it stops early once
 * that scanner is stopped and records type-1 packages that appear in the scanner's target set.
 */
package app.patterns;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;

import app.backup.model.BackupItemInfo;
import app.core.CrashReporter;
import app.util.DebugTrace;
import app.junk.MireRiaUtil;
import app.main.StringResolver;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.PatternSyntaxException;

public final class PatternFilterTask implements Runnable {

    public final Context context;
    /**
     * First _id of the page; the query takes rows with _id at or above it, so with ids 1 to 250 an
     * offset of 1 yields ids 1 to 100 and the next page would start at 101.
     */
    public final int offset;
    public final int limit;
    public final Set<String> allowedPrefixes;
    public final List<BackupItemInfo> results;
    public final FilterListener listener;
    /**
     * Items kept by this task alone; only the running thread touches it until the final merge into
     * results.
     */
    public final ArrayList matched;

    public PatternFilterTask(Context context, int offset, HashSet allowedPrefixes,
                              ArrayList results, JunkPatternScanner.FilterCallback listener) {
        this.context = context.getApplicationContext();
        this.offset = offset;
        // The page size is fixed at 100 and passed to the query as its row limit.
        this.limit = 100;
        this.allowedPrefixes = allowedPrefixes;
        this.results = results;
        // Typed as FilterListener but run casts it back to JunkPatternScanner.FilterCallback to
        // reach the scanner, which the constructor's parameter type guarantees.
        this.listener = listener;
        matched = new ArrayList();
    }

    @Override
    public void run() {
        // Just filter in the work thread, and add the
        // match items to the cached "matched", later it
        // is merged to the "results" under the lock of
        // "PatternFilterTask.class".
        PatternStore store = PatternStore.getInstance(context);
        // Strings read from the table go through StringResolver with the store's application
        // context before use.
        Context storeContext = store.context;
        SQLiteDatabase database = store.openDatabase();
        ArrayList<BackupItemInfo> cache;

        // Without a database the cache stays null, so nothing is filtered and results is left
        // untouched.
        if (database == null) {
            PatternStore.log.error("Fail to get jpdb!", null);
            cache = null;
        } else {
            DebugTrace.track(DebugTrace.isEnabled() ? 1 : 0);
            // Rows are taken in ascending _id order from offset onward, capped at limit, which
            // makes each task one contiguous page.
            try (Cursor cursor = database.query("jp", null, "_id >= ?", new String[]{String.valueOf(offset)},
                    null, null, "_id ASC", "" + limit)) {
                // An empty page also leaves the cache null.
                if (cursor.moveToFirst()) {
                    // Column indexes are looked up once and reused for every row.
                    int idIndex = cursor.getColumnIndex("_id");
                    int typeIndex = cursor.getColumnIndex("c1");
                    int pathIndex = cursor.getColumnIndex("c2");
                    int valueIndex = cursor.getColumnIndex("c3");
                    int packageIndex = cursor.getColumnIndex("c4");
                    int enabledIndex = cursor.getColumnIndex("c5");
                    cache = new ArrayList<>(cursor.getCount());
                    do {
                        BackupItemInfo info = new BackupItemInfo();
                        info.id = cursor.getInt(idIndex);
                        info.type = cursor.getInt(typeIndex);
                        info.path = StringResolver.resolve(storeContext, cursor.getString(pathIndex));
                        // Rows without a path are skipped.
                        if (!TextUtils.isEmpty(info.path)) {
                            info.name = StringResolver.resolve(storeContext, cursor.getString(valueIndex));
                            info.pkg = StringResolver.resolve(storeContext, cursor.getString(packageIndex));
                            cursor.getInt(enabledIndex);
                            cache.add(info);
                        }
                    } while (cursor.moveToNext());
                } else {
                    cache = null;
                }
            }
        }

        // Only a non-empty page reaches filtering and the merge.
        if (cache != null && !cache.isEmpty()) {
            for (BackupItemInfo info : cache) {
                JunkPatternScanner.FilterCallback callback = (JunkPatternScanner.FilterCallback) listener;
                // Checked before each item, so a stop request ends the loop early and the items
                // kept so far are still merged.
                if (callback.scanner.stopped) {
                    break;
                }

                // Type-1 packages are recorded before any path check, so a package counts as
                // matched even when its path is later rejected.
                if (info.type == 1 && callback.scanner.targetPackages.contains(info.pkg)) {
                    // The scanner's set is shared with other tasks running at the same time, hence
                    // the lock on it.
                    synchronized (callback.scanner.matchedPackages) {
                        callback.scanner.matchedPackages.add(info.pkg);
                    }
                }

                // Support short path like "/download", the first part
                // of the path must be one of the allowed prefixes.
                if (!info.path.startsWith("/>_<")) {
                    // The search starts at index 1 to skip the leading slash; for "/Download/abc"
                    // the next slash is at 9, giving the prefix "download".
                    int index = info.path.indexOf("/", 1);
                    final String pathPrefix;

                    if (index < 0) {
                        // So, something like "/abcdef" is a valid path prefix.
                        pathPrefix = info.path.substring(1).toLowerCase();

                    } else {
                        pathPrefix = info.path.substring(1, index).toLowerCase();
                    }

                    // Prefixes are compared in lowercase, so allowedPrefixes must hold lowercase
                    // names to match.
                    if (!allowedPrefixes.contains(pathPrefix)) {
                        continue;
                    }
                }

                // Any path containing ">_<", including one that skipped the prefix check, is
                // tested as a rule against the external storage root rather than as a literal
                // file.
                if (info.path.contains(">_<")) {
                    // A rule path, just to test rule here.
                    try {
                        if (!MireRiaUtil.matchesPath(Environment.getExternalStorageDirectory(),
                                MireRiaUtil.splitPath(info.path), -1)) {
                            continue;
                        }
                    } catch (PatternSyntaxException e) {
                        MireRiaUtil.logger.error(null, e);
                        CrashReporter.getInstance().recordError(e);
                        continue;
                    }
                    matched.add(info);
                    continue;
                }

                // A plain path is resolved against the external storage root and kept only if that
                // file or directory exists.
                if (new File(Environment.getExternalStorageDirectory(), info.path).exists()) {
                    matched.add(info);
                }
            }

            // Only one PatternFilterTask can merge its items at a time.
            synchronized (PatternFilterTask.class) {
                // matched is private to this task, so the class-wide lock is what serializes
                // appends to the shared results from tasks running in parallel.
                results.addAll(matched);
            }
        }
    }

    /**
     * Carries no methods; run uses it only after casting to JunkPatternScanner.FilterCallback.
     */
    public interface FilterListener {
    }

}
