/*
 * DatabaseHelper whose initialize adds the scan_result schema. The static instance field holds the
 * shared copy that ScanResultDao creates.
 */
package virusscan.db;

import android.content.Context;

import app.database.DatabaseHelper;

public final class VirusScanDatabase extends DatabaseHelper {

	public static VirusScanDatabase	instance;

	public VirusScanDatabase(Context context, String name, int version) {
		super(context, name, version);
	}

	@Override
	public final void initialize() {
		addTable(new ScanResultSchema());
	}

	@Override
	public final void registerTables() {
	}

}
