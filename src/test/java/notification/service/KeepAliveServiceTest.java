/*
 * Checks the keep-alive wiring under Robolectric. At application start-up, AppService is started
 * and a KAWorker spec is in WorkManager. When AppService is running, starting KeepAliveService
 * puts AppService in the foreground; either way, KeepAliveService stops itself.
 */
package notification.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.work.impl.WorkManagerImpl;

import clean.lib.common.KAWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveServiceTest {

    /** Start-up starts the sticky AppService and has WorkManager run KAWorker. */
    @Test
    public void startUpStartsTheAppServiceAndTheKeepAliveWorker() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric creates the application before the test runs, and the shadow records the
        // first service it started.
        assertEquals(AppService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The test searches the stored work specs for one whose worker class is KAWorker.
        assertTrue(WorkManagerImpl.getInstance(app).whhQzVhJ.bEbJXkte().specs.values().stream()
                .anyMatch(spec -> KAWorker.class.getName().equals(spec.workerClassName)));
    }

    @Test
    public void keepAliveServicePutsTheRunningAppServiceInTheForegroundAndStops() {
        // AppService is created and started first, so it is already running when the helper
        // starts.
        ServiceController<AppService> app = Robolectric.buildService(AppService.class).create().startCommand(0, 1);
        KeepAliveService helper = Robolectric.buildService(KeepAliveService.class).create().startCommand(0, 1).get();
        // The foreground notification belongs to AppService, and 180710 is the id it is expected
        // to carry.
        assertEquals(180710, shadowOf(app.get()).getLastForegroundNotificationId());
        assertTrue(shadowOf(helper).isStoppedBySelf());
        app.destroy();
    }

    @Test
    public void withoutTheAppServiceNothingGoesToTheForeground() {
        KeepAliveService helper = Robolectric.buildService(KeepAliveService.class).create().startCommand(0, 1).get();
        // An id of 0 means the helper itself never went into the foreground.
        assertEquals(0, shadowOf(helper).getLastForegroundNotificationId());
        assertTrue(shadowOf(helper).isStoppedBySelf());
    }
}
