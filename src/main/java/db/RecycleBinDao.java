/*
 * Stores recycle-bin records in their own SQLite database. The DAO writes through the single
 * Database instance. That instance's initialize registers FileTable, whose create makes the
 * file_recycle_bin table if it is missing. Each row maps a file's original path to the uuid its
 * copy has in the bin, with the deletion time and a type.
 */
package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseHelper;

import clean.lib.whatsappcleaner.model.RecycledFile;

/**
 * Records of the file recycle bin: one row per recycled file, with the path it came from and the
 * uuid its copy is kept under in the bin folder.
 */
public final class RecycleBinDao extends BaseDao {

    public RecycleBinDao(Context context) {
        super(context, Database.getInstance(context));
    }

    /**
     * Adds the record; the row id, or -1 when it could not be added (the source path or uuid is
     * already in the bin).
     */
    public long insert(RecycledFile file) {
        ContentValues values = new ContentValues();
        values.put("source_path", file.sourcePath);
        values.put("uuid", file.uuid);
        values.put("deleted_time", file.deletedTime);
        values.put("type", file.type);
        // Both source_path and uuid are UNIQUE, so inserting a path that already has a record
        // makes this insert fail and return -1.
        return ((DatabaseHelper) dbHelper).getWritableDatabase().insert("file_recycle_bin", null, values);
    }

    /**
     * Removes the record with the file's uuid; the number of rows removed.
     */
    public int delete(RecycledFile file) {
        // Returns 0 when no row has that uuid.
        return ((DatabaseHelper) dbHelper).getWritableDatabase()
                .delete("file_recycle_bin", "uuid = ?", new String[]{file.uuid});
    }

    public static final class Database extends DatabaseHelper {
        public static volatile Database instance;

        public Database(Context context) {
            super(context, "file_recycle_bin.db", 1);
        }

        /**
         * Double-checked creation: the volatile field makes the finished instance visible to other
         * threads. The application context keeps the singleton from holding a shorter-lived
         * context.
         */
        public static Database getInstance(Context context) {
            if (instance == null) {
                synchronized (Database.class) {
                    if (instance == null) {
                        instance = new Database(context.getApplicationContext());
                    }
                }
            }
            return instance;
        }

        @Override
        public void initialize() {
            addTable(new FileTable());
        }

        @Override
        public void registerTables() {
        }
    }

    public static final class FileTable extends DatabaseHelper.EmptyTable {
        @Override
        public void create(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS `file_recycle_bin` (_id INTEGER PRIMARY KEY AUTOINCREMENT, source_path TEXT NOT NULL UNIQUE, uuid TEXT NOT NULL UNIQUE, deleted_time INTEGER NOT NULL, type INTEGER NOT NULL DEFAULT 0)");
        }

        @Override
        public void upgrade(SQLiteDatabase db, int oldVersion) {
        }
    }
}
