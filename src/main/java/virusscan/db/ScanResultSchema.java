/*
 * Creates the scan_result table and its indexes. IF NOT EXISTS makes repeated calls harmless, and
 * upgrade changes nothing.
 */
package virusscan.db;

import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseHelper;

public final class ScanResultSchema extends DatabaseHelper.EmptyTable {

	@Override
	public final void create(SQLiteDatabase db) {
		// Because md5 is UNIQUE, a second row with the same non-null md5 is rejected. scan_score
		// defaults to -100 when it is not set.
		db.execSQL("CREATE TABLE IF NOT EXISTS `scan_result` (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				" package_name TEXT NOT NULL," +
				" md5 TEXT DEFAULT NULL UNIQUE," +
				" virus_name TEXT DEFAULT NULL," +
				" version_code INTEGER DEFAULT 0," +
				" scan_score INTEGER DEFAULT -100" +
				")");
		db.execSQL("CREATE INDEX IF NOT EXISTS scanResultPackageNameIndex ON scan_result (package_name);");
		db.execSQL("CREATE INDEX IF NOT EXISTS scanResultMD5Index ON scan_result (md5);");
	}

	@Override
	public final void upgrade(SQLiteDatabase db, int oldVersion) {
	}

}
