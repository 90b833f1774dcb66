/*
 * Single shared SQLite helper for antivirus.db at schema version 2. initialize registers the
 * ignore-app and pattern table migrations, and registerTables adds nothing.
 */
package app.antivirus.db;

import android.content.Context;

import app.database.DatabaseHelper;

public final class AntivirusDatabase extends DatabaseHelper {
    @Override
    public final void registerTables() {
    }

    @Override
    public final void initialize() {
        addTable(new IgnoreAppTableMigration());
        addTable(new PatternTableMigration());
    }


    public AntivirusDatabase(Context context, String name, int version) {
        super(context, name, version);
    }


    public static AntivirusDatabase instance;
    /**
     * The first call builds the instance under a class lock. Later calls return that instance and
     * ignore the context they pass.
     */
    public static AntivirusDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AntivirusDatabase.class) {
                if (instance == null) {
                    instance = new AntivirusDatabase(context, "antivirus.db", 2);
                }
            }
        }

        return instance;
    }
}
