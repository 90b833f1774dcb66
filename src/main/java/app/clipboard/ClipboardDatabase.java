/*
 * SQLite helper for the clipboard database, kept in a static instance that ClipboardDao creates on
 * first use. initialize registers the clip_content schema through addTable, while registerTables
 * adds nothing.
 */
package app.clipboard;

import android.content.Context;

import app.database.DatabaseHelper;

public final class ClipboardDatabase extends DatabaseHelper {

    public static ClipboardDatabase instance;

    @Override
    public void initialize() {
        addTable(new ClipboardSchema());
    }

    public ClipboardDatabase(Context context, String dbName, int version) {
        super(context, dbName, version);
    }

    @Override
    public void registerTables() {
    }
}
