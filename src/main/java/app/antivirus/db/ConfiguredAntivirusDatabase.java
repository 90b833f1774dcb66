/*
 * A BaseDao with no members of its own, bound to whatever context and DatabaseHelper the caller
 * supplies.
 */
package app.antivirus.db;

import android.content.Context;

import app.database.DatabaseHelper;

import db.BaseDao;

public final class ConfiguredAntivirusDatabase extends BaseDao {

    public ConfiguredAntivirusDatabase(Context context, DatabaseHelper databaseHelper) {
        super(context, databaseHelper);
    }
}
