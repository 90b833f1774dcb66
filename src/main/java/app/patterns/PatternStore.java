/*
 * Holds one process-wide store of junk-file patterns backed by a SQLite file under the app's files
 * directory. openDatabase is the entry point: on first use it clears the jp directory and builds
 * the file with importDatabase from a zipped raw resource read through XorInputStream, then opens
 * it read-only once and shares that handle. importDatabase parses space-separated text lines into
 * PatternRow values and writes them through insertRow in one transaction. queryByType and
 * PatternFilterTask read the resulting jp table. Creating the instance, importing and opening are
 * each guarded by double-checked locking on the PatternStore class.
 */
package app.patterns;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import fileexplorer.filemanager.ds.R;

import app.backup.model.BackupItemInfo;
import app.core.Logger2;
import app.util.DebugTrace;
import events.GameEvent;
import app.junk.MireRiaUtil;
import app.main.StringResolver;
import app.io.StreamUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.zip.ZipInputStream;

// Junk-file patterns, imported from a bundled raw resource into a local sqlite db.
public final class PatternStore {

    public static final Logger2 log = Logger2.forClass(PatternStore.class);

    @SuppressLint("StaticFieldLeak")
    public static volatile PatternStore instance;

    /**
     * Only the first caller's context is used; contexts passed later are ignored.
     */
    public static PatternStore getInstance(Context context) {
        if (instance == null) {
            synchronized (PatternStore.class) {
                if (instance == null) {
                    instance = new PatternStore(context);
                }
            }
        }
        return instance;
    }

    public final Context context;
    /**
     * Opened lazily by openDatabase and then shared by every reader.
     */
    public volatile SQLiteDatabase database;
    public final GameEvent lock;

    public PatternStore(Context context) {
        this.context = context.getApplicationContext();
        lock = new GameEvent();
    }

    // Build the jp sqlite db from the bundled raw resource into "<tempFile>.temp",
    // then rename it to the given "tempFile".
    // Return false on an IO or SQL error, or when the rename fails.
    public final boolean importDatabase(File tempFile) {
        Logger2 logger = log;
        // Building into a side file and renaming it means the target name only appears once the
        // file is complete, which is what openDatabase's exists check relies on.
        File realFile = new File(tempFile.getAbsolutePath() + ".temp");

        ZipInputStream zis = null;
        BufferedReader reader = null;
        SQLiteDatabase db = null;

        XorInputStream uis = null;
        try {
            uis = new XorInputStream(context.getResources().openRawResource(R.raw.jp_20180921185809));
            zis = new ZipInputStream(uis);

            reader = new BufferedReader(new InputStreamReader(zis));

            db = SQLiteDatabase.openOrCreateDatabase(realFile, null);
            // c1 holds the line type, c2 the key (required), c3 the value, c4 the extra field, and
            // c5 the enabled flag; c4 is the column PatternFilterTask treats as the package.
            db.execSQL("CREATE TABLE IF NOT EXISTS `jp` (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "c1 INTEGER NOT NULL, " +
                    "c2 TEXT NOT NULl, " +
                    "c3 TEXT, " +
                    "c4 TEXT, " +
                    "c5 INTEGER NOT NULL DEFAULT 1)");
            db.execSQL("CREATE INDEX IF NOT EXISTS jppnIndex ON jp (c4);");

            // Only one entry, so just move to it.
            zis.getNextEntry();

            DebugTrace.track(DebugTrace.isEnabled() ? 1 : 0);
            try {
                // All rows commit together; if anything throws before setTransactionSuccessful,
                // endTransaction rolls the whole import back.
                db.beginTransaction();

                String line;
                // One row object is reused for every line, since insertRow copies its fields into
                // new ContentValues on each call.
                PatternRow row = new PatternRow();

                while ((line = reader.readLine()) != null) {
                    String[] splits = line.split(" ");
                    // A line made only of spaces splits to an empty array and is skipped here.
                    if (splits.length < 1) {
                        continue;
                    }

                    // The first field selects the layout; for example "2 /a b c 1" has five fields
                    // and gives key "/a", value "b", extra "c" and enabled true.
                    int type = Integer.parseInt(splits[0]);

                    if (type == 1 || type == 2) {
                        // Type 1 and type 2 lines need exactly five fields; other counts are
                        // dropped without logging.
                        if (splits.length != 5) {
                            continue;
                        }

                        row.type = type;

                        row.key = splits[1];
                        row.value = splits[2];
                        row.extra = splits[3];
                        row.enabled = "1".equals(splits[4]);

                        // insertOrThrow throws on failure, which leaves the loop and aborts the
                        // import; this check only logs.
                        if (insertRow(db, row) <= 0) {
                            logger.error("Fail to parse, line: " + line, null);
                        }

                    } else if (type == 3) {
                        // Type 3 lines carry no extra field, so c4 stays NULL.
                        if (splits.length != 4) {
                            continue;
                        }

                        row.type = type;

                        row.key = splits[1];
                        row.value = splits[2];
                        row.extra = null;
                        row.enabled = "1".equals(splits[3]);

                        if (insertRow(db, row) <= 0) {
                            logger.error("Fail to parse, line: " + line, null);
                        }

                    } else if (type == 4) {
                        // Type 4 lines carry only a key and a flag; lines of any other type are
                        // ignored.
                        if (splits.length != 3) {
                            continue;
                        }

                        row.type = type;

                        row.key = splits[1];
                        row.value = null;
                        row.extra = null;
                        row.enabled = "1".equals(splits[2]);

                        if (insertRow(db, row) <= 0) {
                            logger.error("Fail to parse, line: " + line, null);
                        }
                    }
                }

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }

            // The database and reader are closed before the rename and set to null, so the finally
            // block does not close them again.
            db.close();
            db = null;

            StreamUtils.closeQuietly(reader);
            reader = null;

            // On a failed rename the .temp file stays behind; the next openDatabase call clears
            // the directory and imports again.
            if (!realFile.renameTo(tempFile)) {
                logger.error("Failed to rename file, " + realFile.getAbsolutePath() + " -> "
                        + tempFile.getAbsolutePath(), null);
                return false;
            }

            return true;
        } catch (IOException | SQLException e) {
            logger.error(null, e);
        } finally {
            if (db != null) db.close();
            StreamUtils.closeQuietly(reader);
        }

        return false;
    }

    public static long insertRow(SQLiteDatabase db, PatternRow row) {
        DebugTrace.track(DebugTrace.isEnabled() ? 1 : 0);
        ContentValues values = new ContentValues();
        values.put("c1", row.type);
        values.put("c2", row.key);
        // An empty value or extra is left out, so that column stays NULL instead of holding an
        // empty string.
        if (!TextUtils.isEmpty(row.value)) {
            values.put("c3", row.value);
        }
        if (!TextUtils.isEmpty(row.extra)) {
            values.put("c4", row.extra);
        }
        values.put("c5", row.enabled ? 1 : 0);

        // Returns the new row id.
        return db.insertOrThrow("jp", null, values);
    }

    // Return the rows of the given type, at most 2000,
    // or null if the db is not available or nothing is found.
    public final ArrayList queryByType(int type) {
        Context ctx = context;
        SQLiteDatabase db = openDatabase();
        ArrayList<BackupItemInfo> list = null;
        if (db == null) {
            log.error("Fail to get jpdb!", null);
            return null;
        }
        DebugTrace.track(DebugTrace.isEnabled() ? 1 : 0);
        try (Cursor cursor = db.query("jp", null, "c1 = ? ", new String[]{String.valueOf(type)}, null, null,
                "_id ASC", "2000")) {
            if (cursor.moveToFirst()) {
                int idIndex = cursor.getColumnIndex("_id");
                int typeIndex = cursor.getColumnIndex("c1");
                int pathIndex = cursor.getColumnIndex("c2");
                int valueIndex = cursor.getColumnIndex("c3");
                int packageIndex = cursor.getColumnIndex("c4");
                int enabledIndex = cursor.getColumnIndex("c5");
                list = new ArrayList<>(cursor.getCount());
                do {
                    BackupItemInfo info = new BackupItemInfo();
                    info.id = cursor.getInt(idIndex);
                    info.type = cursor.getInt(typeIndex);
                    info.path = StringResolver.resolve(ctx, cursor.getString(pathIndex));
                    info.name = StringResolver.resolve(ctx, cursor.getString(valueIndex));
                    info.pkg = StringResolver.resolve(ctx, cursor.getString(packageIndex));
                    cursor.getInt(enabledIndex);
                    list.add(info);
                } while (cursor.moveToNext());
            }
        }
        return list;
    }

    // Return the jp db, importing it from the raw resource first if needed,
    // if return null, indicating error.
    public final SQLiteDatabase openDatabase() {
        // The file sits at a fixed name inside a "jp" subdirectory of the app's files directory.
        File file = new File(context.getFilesDir(), "jp/jp_20180921185809");
        if (!file.exists()) {
            synchronized (PatternStore.class) {
                // Checked again under the class lock, so only one thread imports while the others
                // wait and then find the file.
                if (!file.exists()) {
                    File parent = file.getParentFile();
                    // Existing children, such as a .temp left by a failed import, are deleted
                    // before a fresh import.
                    if (parent.exists()) {
                        MireRiaUtil.deleteChildren(parent);
                    } else {
                        if (!parent.mkdirs()) {
                            log.error("Fail to make dir, path: " + parent.getAbsolutePath(), null);
                        }
                    }

                    if (!importDatabase(file)) {
                        log.error("Fail to prepare jp", null);
                    }
                }
            }
        }

        // A failed import leaves no file, so callers get null and log their own error.
        if (!file.exists()) {
            log.error("Fail to get pdb!", null);
            return null;
        }

        if (database == null) {
            synchronized (PatternStore.class) {
                // Opened once, read-only, under the same class lock used for the import.
                if (database == null) {
                    database = SQLiteDatabase.openDatabase(file.getAbsolutePath(),
                            null, SQLiteDatabase.OPEN_READONLY);
                }
            }
        }

        return database;
    }

    /**
     * Mutable holder for one parsed line: type goes to c1, key to c2, value to c3, extra to c4 and
     * enabled to c5.
     */
    public static final class PatternRow {
        public int type;
        public String key;
        public String value;
        public String extra;
        public boolean enabled;
    }

}
