package app.notification;

import android.content.Context;

import app.database.DatabaseHelper;

public final class TelsaRaDatabase extends DatabaseHelper {

    public static TelsaRaDatabase instance;

    /**
     * Lazily builds the single helper, checking a second time under the class lock so that racing
     * first callers create only one.
     */
    public static TelsaRaDatabase getInstance(Context context) {
        TelsaRaDatabase localInstance = instance;
        if (localInstance == null) {
            synchronized (TelsaRaDatabase.class) {
                localInstance = instance;
                if (localInstance == null) {
                    // The context from the first call is the one kept; contexts passed on later
                    // calls are ignored.
                    instance = new TelsaRaDatabase(context, "notification_clean.db", 1);
                }
            }
        }
        return instance;
    }

    public TelsaRaDatabase(Context context, String name, int version) {
        super(context, name, version);
    }

    @Override
    public final void registerTables() {
    }

    /**
     * Registers two table definitions, clean config and notification manage; registerTables adds
     * none.
     */
    @Override
    public final void initialize() {
        addTable(new CleanConfigMigration());
        addTable(new NotificationManageMigration());
    }
}
