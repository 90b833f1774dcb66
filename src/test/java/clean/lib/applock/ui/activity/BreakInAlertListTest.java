package clean.lib.applock.ui.activity;

import static clean.lib.applock.ui.activity.AppLockSetupTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import app.lock.db.BreakInRecords;
import app.scan.presenter.ScanStatsView;

@RunWith(RobolectricTestRunner.class)
public class BreakInAlertListTest {

    @Before
    public void resetSingletons() {
        AppLockSetupTest.reset();
    }

    @Test
    public void theAlertListShowsTheReportsAndClearAllDeletesThemWithTheirPhotos() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getFilesDir(), "break_in_1.jpg");
        new FileOutputStream(photo).close();
        BreakInRecords.BreakInRecord record = new BreakInRecords.BreakInRecord();
        record.packageName = "com.example.chat";
        record.photoPath = photo.getPath();
        record.time = 1000L;
        record.type = 2;
        record.attempt = "1111";
        new BreakInRecords(app).insertRecord(record);

        BreakInAlertListActivity list = AppLockSetupTest.start(new Intent(app, BreakInAlertListActivity.class),
                BreakInAlertListActivity.class);
        assertEquals(1, list.adapter.getItemCount());

        ((ScanStatsView) list.presenterDelegate.getPresenter()).clearAllAlerts();
        idle();
        assertEquals(0, list.adapter.getItemCount());
        assertFalse(photo.exists());
    }
}
