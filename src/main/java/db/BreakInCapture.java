/*
 * Database helper whose initialize registers the package_to_name table; HexUtils keeps the shared
 * instance in its static field.
 */
package db;

import android.content.Context;

import app.database.DatabaseHelper;

public final class BreakInCapture extends DatabaseHelper {

    /**
     * Created lazily by HexUtils under a lock on this class.
     */
    public static BreakInCapture instance;
    
    @Override
    public final void registerTables() {

    }
    
    @Override
    public final void initialize() {
        addTable(new AppTrafficInfo());
    }
    
    public BreakInCapture(Context context, String dbName, int dbVersion) {
        super(context, dbName, dbVersion);
    }
}
