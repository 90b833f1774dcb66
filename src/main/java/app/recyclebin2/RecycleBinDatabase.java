/*
 * Database helper for the recycle bin; initialize registers the callback that creates and upgrades
 * the screenshot table, while registerTables adds nothing.
 */
package app.recyclebin2;

import android.content.Context;

import app.database.DatabaseHelper;

public final class RecycleBinDatabase extends DatabaseHelper {

    public static volatile RecycleBinDatabase instance;

    public RecycleBinDatabase(Context context, String databaseName, int version) {
        super(context, databaseName, version);
    }

    @Override
    public final void initialize() {
        addTable(new RecycleBinDbCallback());
    }

    @Override
    public final void registerTables() {
        // NO-OP
    }
}
