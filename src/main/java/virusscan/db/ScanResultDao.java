/*
 * Writes scan results into the scan_result table. The table lives either in a caller-supplied
 * recycle-bin database or in a lazily created process-wide VirusScanDatabase named virusscan.db.
 * The constructor sets storageMode, but getDatabase returns the same field in both modes.
 */
package virusscan.db;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import app.database.DatabaseHelper;
import app.recyclebin2.RecycleBinDatabase;
import clean.lib.common.avengine.model.ScanResult;
import crypto.CryptoUtils;

public class ScanResultDao {

	private final static int						STORAGE_MIXIN	= 1;

	private final static int						STORAGE_SEP		= 0;

	public final int								storageMode;

	public final DatabaseHelper						database;
	public final Context							appContext;

	public ScanResultDao(Context context, RecycleBinDatabase database) {
		super();
		storageMode = STORAGE_MIXIN;

		Context applicationContext = context.getApplicationContext();
		this.database = database;
		appContext = applicationContext;
	}

	public ScanResultDao(Context context) {
		// FIXME The context here may not be application context.
		super();
		storageMode = STORAGE_SEP;
		// Only the first caller's context builds the shared instance, and every later construction
		// reuses it.
		if (VirusScanDatabase.instance == null) {
			synchronized (VirusScanDatabase.class) {
				if (VirusScanDatabase.instance == null) {
					VirusScanDatabase.instance = new VirusScanDatabase(context, "virusscan.db", 1);
				}
			}
		}
		VirusScanDatabase separatedDatabase = VirusScanDatabase.instance;

		context = context.getApplicationContext();
		database = separatedDatabase;
		appContext = context;
	}

	public final DatabaseHelper getDatabase() {
		switch (this.storageMode) {
		case STORAGE_SEP:
			return this.database;
		default:
			return this.database;
		}
	}


	public final void insertScanResult(ScanResult scanResult, String versionCode) {
		ContentValues values = new ContentValues();
		// The stored md5 is the hashed md5 when hashString returns a non-empty string; otherwise
		// it is the raw md5.
		String md5Obj = CryptoUtils.hashString(scanResult.md5);
		if (TextUtils.isEmpty(md5Obj)) {
			md5Obj = scanResult.md5;
		}

		values.put("md5", md5Obj);
		values.put("scan_score", scanResult.score);
		values.put("virus_name", scanResult.virusName);
		// versionCode must be a decimal integer string. Otherwise parseInt throws before anything
		// is inserted.
		values.put("version_code", Integer.parseInt(versionCode));

		values.put("package_name", scanResult.packageName);

		// SQLiteDatabase.insert returns -1 on failure, for example when a duplicate md5 violates
		// UNIQUE, and that result is discarded.
		getDatabase().getWritableDatabase().insert("scan_result", null, values);
	}

}
