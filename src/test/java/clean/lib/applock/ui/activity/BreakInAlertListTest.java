/*
 * Tests the break-in alert: photos from the front camera after wrong unlock codes, and the list
 * and detail screens that show them. addFrontCamera grants the camera permission and adds a
 * front-facing camera. reports counts the stored alerts. The tests feed wrong attempts straight to
 * BreakInManager or type them on the locking screen, then wait until the expected number of
 * reports exists. One test inserts a record directly and checks that clearing all alerts also
 * deletes the photo file.
 */
package clean.lib.applock.ui.activity;

import static clean.lib.applock.ui.activity.AppLockSetupTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Camera;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import app.applock2.AppLockService;
import app.lock.BreakInManager;
import app.lock.LockManager;
import app.lock.PasswordStore;
import app.lock.db.BreakInRecords;
import clean.lib.applock.business.lockingscreen.AppLockingActivity;
import clean.lib.applock.business.lockingscreen.LockingScreenManager;
import clean.lib.common.ScreenDriver;
import com.welvelix.common.ui.torvetor.ThinkToggleItemView;
import app.scan.presenter.ScanStatsView;
import fileexplorer.filemanager.ds.R;

@RunWith(RobolectricTestRunner.class)
public class BreakInAlertListTest {

    @Before
    public void resetSingletons() {
        AppLockSetupTest.reset();
        // The locking screen manager is a singleton too, so it is cleared here along with the lock
        // singletons.
        LockingScreenManager.instance = null;
    }

    /**
     * Registers camera id 0 as front-facing and grants CAMERA, which the photo capture needs.
     */
    static void addFrontCamera(Application app) {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
    }

    static int reports(Application app) {
        // try-with-resources closes the cursor after its count is read.
        try (Cursor reports = BreakInManager.getInstance(app).queryAlerts()) {
            return reports.getCount();
        }
    }

    /** With "2 wrong entries" chosen, only the second wrong code of a showing takes a photo. */
    @Test
    public void onlyTheWrongEntryThatReachesTheChosenCountTakesAPhoto() {
        Application app = RuntimeEnvironment.getApplication();
        addFrontCamera(app);
        BreakInManager manager = BreakInManager.getInstance(app);
        // The config is set directly: alerts on, with a photo at the second wrong entry.
        manager.config = new BreakInManager.BreakInConfig(true, 2);
        manager.onFailedAttempt(2, "com.example.chat", "1111");
        idle();
        // One wrong entry is below the chosen count, so no report may exist even after idling.
        assertEquals(0, reports(app));
        manager.onFailedAttempt(2, "com.example.chat", "2222");
        manager.onFailedAttempt(2, "com.example.chat", "3333");
        // The second wrong entry reaches the count and its photo is saved in the background, so
        // the test waits for it.
        ScreenDriver.waitFor(() -> reports(app) == 1);
        idle();
        // The idle after the wait lets any late capture finish; one report proves the third wrong
        // entry took no photo.
        assertEquals(1, reports(app));
    }

    @Test
    public void aWrongPinOnTheLockingScreenTakesAFrontCameraPhotoThatTheAlertListAndDetailShow() {
        Application app = RuntimeEnvironment.getApplication();
        addFrontCamera(app);
        PasswordStore.setPinLock(app, "2468");
        LockManager.getInstance(app).setLockedApps(Collections.singletonList("com.example.chat"));

        BreakInAlertSettingActivity settings = AppLockSetupTest.start(
                new Intent(app, BreakInAlertSettingActivity.class), BreakInAlertSettingActivity.class);
        ((ThinkToggleItemView) settings.findViewById(101)).toggleButton.performClick();
        idle();
        // The service stays created while both locking screens run and is destroyed only
        // afterwards.
        ServiceController<AppLockService> service = Robolectric.buildService(AppLockService.class).create();

        Intent lock = new Intent(app, AppLockingActivity.class).putExtra("package_name", "com.example.chat");
        ActivityController<AppLockingActivity> lockingScreen = Robolectric.buildActivity(AppLockingActivity.class, lock)
                .create().start().postCreate(null).resume();
        AppLockingActivity locking = lockingScreen.get();
        // Four wrong digits, key 256, then the right PIN 2468.
        for (int key : new int[]{1, 1, 1, 1, 256, 2, 4, 6, 8}) {
            locking.lockingView.dialPad.listener.onKeyPressed(key);
        }
        // The wrong PIN's photo is written in the background, so the test waits for the first
        // report.
        ScreenDriver.waitFor(() -> reports(app) == 1);
        lockingScreen.pause().stop().destroy();
        // Unlocked with the right PIN, the next lock screen counts afresh: its first wrong PIN takes a photo too.
        AppLockingActivity again = Robolectric.buildActivity(AppLockingActivity.class, lock).setup().get();
        for (int key : new int[]{1, 1, 1, 1, 256}) {
            again.lockingView.dialPad.listener.onKeyPressed(key);
        }
        // The second screen's first wrong PIN makes a second report.
        ScreenDriver.waitFor(() -> reports(app) == 2);
        service.destroy();

        BreakInAlertListActivity list = AppLockSetupTest.start(new Intent(app, BreakInAlertListActivity.class),
                BreakInAlertListActivity.class);
        // Both reports appear in the list, and the first row opens a detail screen with its
        // package and a non-empty photo file.
        assertEquals(2, list.adapter.getItemCount());
        RecyclerView rows = list.findViewById(R.id.trv_break_in_alerts);
        ScreenDriver.layOut(rows);
        rows.getChildAt(0).performClick();
        BreakInAlertDetailActivity detail = AppLockSetupTest.start(shadowOf(list).getNextStartedActivity(),
                BreakInAlertDetailActivity.class);
        assertEquals("com.example.chat", detail.packageName);
        assertTrue(new File(detail.photoPath).length() > 0);
    }

    @Test
    public void theAlertListShowsTheReportsAndClearAllDeletesThemWithTheirPhotos() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An empty photo file on disk lets the test see whether clearing deletes it.
        File photo = new File(app.getFilesDir(), "break_in_1.jpg");
        new FileOutputStream(photo).close();
        BreakInRecords.BreakInRecord record = new BreakInRecords.BreakInRecord();
        record.packageName = "com.example.chat";
        record.photoPath = photo.getPath();
        record.time = 1000L;
        record.type = 2;
        record.attempt = "1111";
        // The record is inserted straight into the table, so the list shows it without any lock
        // screen.
        new BreakInRecords(app).insertRecord(record);

        BreakInAlertListActivity list = AppLockSetupTest.start(new Intent(app, BreakInAlertListActivity.class),
                BreakInAlertListActivity.class);
        assertEquals(1, list.adapter.getItemCount());

        ((ScanStatsView) list.presenterDelegate.getPresenter()).clearAllAlerts();
        // Clearing runs in the background; after idling, both the rows and the photo file must be
        // gone.
        idle();
        assertEquals(0, list.adapter.getItemCount());
        assertFalse(photo.exists());
    }
}
