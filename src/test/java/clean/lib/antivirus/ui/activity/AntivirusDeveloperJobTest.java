/*
 * Stores one scan result through ScanResultDao, opens the antivirus developer screen, clicks its
 * view with id 1 and waits until the scan_result table is empty. The helper counts rows with a raw
 * query on the DAO's database, so the check does not depend on any DAO read method.
 */
package clean.lib.antivirus.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;

import clean.lib.common.ScreenDriver;
import clean.lib.common.avengine.model.ScanResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import virusscan.db.ScanResultDao;
import virusscan.db.VirusScanDatabase;

/** K6: the antivirus developer screen's "Clean DB" empties the stored scan results. */
@RunWith(RobolectricTestRunner.class)
public class AntivirusDeveloperJobTest {

    /**
     * Queries every row and column of scan_result and returns the cursor's count;
     * try-with-resources closes the cursor even if the count throws.
     */
    static int storedResults(ScanResultDao dao) {
        try (Cursor cursor = dao.getDatabase().getReadableDatabase().query("scan_result", null, null, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void cleanDbDeletesTheStoredScanResults() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The database helper is shared process-wide: this test's Application makes its own.
        VirusScanDatabase.instance = null;
        ScanResultDao dao = new ScanResultDao(app);
        dao.insertScanResult(ScanResult.createAppResult(9, "com.example.evil", "0A1B", "Android.Trojan.Agent"), "1");
        // A count of one here means a later count of zero can only come from the click's delete,
        // not from nothing having been stored.
        assertEquals(1, storedResults(dao));

        AntivirusDeveloperActivity screen = ScreenDriver.start(new Intent(app, AntivirusDeveloperActivity.class));
        screen.findViewById(1).performClick();
        ScreenDriver.waitFor(() -> storedResults(dao) == 0);
    }
}
