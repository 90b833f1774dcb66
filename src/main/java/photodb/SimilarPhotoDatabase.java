/*
 * initialize registers one table whose create statement uses IF NOT EXISTS, so running it on a
 * database that already has the table leaves that table untouched. registerTables adds nothing
 * more.
 */
package photodb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseHelper;

/**
 * The similar-photo store: one table, photo_recycle_bin, with a row for each photo moved into the
 * recycle bin (its source path, the uuid it is kept under, and when it was moved).
 */
public final class SimilarPhotoDatabase extends DatabaseHelper {

    /**
     * Volatile so that a value written on one thread is seen by the others.
     */
    public static volatile SimilarPhotoDatabase instance;

    public SimilarPhotoDatabase(Context context, String databaseName, int version) {
        super(context, databaseName, version);
    }

    @Override
    public final void initialize() {
        addTable(new EmptyTable() {
            @Override
            public void create(SQLiteDatabase db) {
                // AUTOINCREMENT stops _id values from being reused after deletes. The UNIQUE uuid
                // makes a second row with the same uuid fail, and every other column is NOT NULL,
                // so all three values must be set.
                db.execSQL("CREATE TABLE IF NOT EXISTS `photo_recycle_bin` (_id INTEGER PRIMARY KEY AUTOINCREMENT, source_path TEXT NOT NULL, uuid TEXT NOT NULL UNIQUE, deleted_time INTEGER NOT NULL )");
            }

            // An upgrade from any older version leaves this table as it is.
            @Override
            public void upgrade(SQLiteDatabase db, int oldVersion) {
            }
        });
    }

    @Override
    public final void registerTables() {
        // NO-OP
    }
}
