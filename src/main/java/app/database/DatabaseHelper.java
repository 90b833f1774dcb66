/*
 * Base SQLiteOpenHelper that builds and migrates the schema through registered Table objects. The
 * constructor runs initialize and then registerTables, so subclasses add their tables with
 * addTable during construction, before any database is opened. On create and on upgrade, every
 * table first does its create or upgrade step, then each upgrade listener is notified, then every
 * table gets its after-step, so after-steps run only once all tables have done their main step.
 * Each writable open switches on SQLite foreign key enforcement.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.LinkedList;
import java.util.List;

import app.core.Logger2;
import app.task.LogUtil;

public abstract class DatabaseHelper extends SQLiteOpenHelper {
    public static final Logger2 logger = new Logger2(DatabaseHelper.class.getSimpleName());

    /**
     * Tables in insertion order; the create, upgrade and after-step passes all follow this order.
     */
    public final LinkedList tables;

    public final LinkedList upgradeListeners;

    public DatabaseHelper(final Context context, final String name, final int version) {
        super(context, name, null, version);

        tables = new LinkedList();
        upgradeListeners = new LinkedList();

        // Both calls run inside this constructor, before the subclass's own field initializers, so
        // overrides must not depend on fields that the subclass initializes.
        initialize();
        registerTables();
    }

    public abstract void initialize();

    public abstract void registerTables();

    /**
     * Tables added through this method are EmptyTable instances, so their after-create and
     * after-upgrade steps are no-ops.
     */
    public final void addTable(final EmptyTable table) {
        tables.add(table);
    }

    @Override
    public final void onCreate(final SQLiteDatabase database) {
        logger.debug("DataHelper.OpenHelper onCreate database");
        List tableList = tables;
        for (Object mTable : tableList) {
            ((Table) mTable).create(database);
        }
        for (Object mUpgradeListener : upgradeListeners) {
            ((UpgradeListener) mUpgradeListener).onCreate();
        }
        for (Object mTable : tableList) {
            ((Table) mTable).afterCreate();
        }
    }

    @Override
    public final void onOpen(final SQLiteDatabase db) {
        super.onOpen(db);
        if (!db.isReadOnly()) {
            // SQLite keeps foreign key enforcement off per connection, so it is turned on at each
            // writable open; read-only connections are left as they are.
            db.execSQL("PRAGMA foreign_keys=ON;");

            Cursor c = db.rawQuery("PRAGMA foreign_keys", null);
            if (c.moveToFirst()) {
                logger.debug("SQLite foreign key support (1 is on, 0 is off): "
                        + c.getInt(0));
            } else {
                logger.debug("SQLite foreign key support NOT AVAILABLE");
            }

            if (!c.isClosed()) {
                c.close();
            }
        }
    }

    @Override
    public final void onUpgrade(
            final SQLiteDatabase database,
            final int oldVersion,
            final int newVersion) {
        logger.debug(LogUtil.format(
                "SQLiteOpenHelper onUpgrade, ",
                oldVersion,
                " -> ",
                newVersion));
        List tableList = tables;
        // Each table receives oldVersion and decides for itself which migration steps apply;
        // newVersion is only logged.
        for (Object mTable : tableList) {
            ((Table) mTable).upgrade(database, oldVersion);
        }
        for (Object mUpgradeListener : upgradeListeners) {
            ((UpgradeListener) mUpgradeListener).onUpgrade2();
        }

        for (Object mTable : tableList) {
            ((Table) mTable).afterUpgrade();
        }
    }

    public interface Table {
        void create(SQLiteDatabase database);

        void afterCreate();

        void upgrade(SQLiteDatabase database, int oldVersion);

        void afterUpgrade();
    }

    /**
     * Table base whose after-create and after-upgrade hooks are final no-ops, leaving subclasses
     * to supply only create and upgrade.
     */
    public static abstract class EmptyTable implements Table {
        @Override
        public final void afterCreate() {
        }

        @Override
        public final void afterUpgrade() {
        }
    }

    public interface UpgradeListener {
        void onUpgrade2();
        void onCreate();
    }
}
