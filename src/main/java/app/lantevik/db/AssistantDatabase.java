/*
 * Database helper whose only table is added in initialize through AssistantDbCallback;
 * registerTables adds nothing. The static instance is volatile, so a write to it is visible across
 * threads.
 */
package app.lantevik.db;

import android.content.Context;

import app.database.DatabaseHelper;

public final class AssistantDatabase extends DatabaseHelper {
    public static volatile AssistantDatabase instance;

    public AssistantDatabase(Context context, String name, int version) {
        super(context, name, version);
    }

    @Override
    public final void registerTables() {
    }

    @Override
    public final void initialize() {
        addTable(new AssistantDbCallback());
    }
}
