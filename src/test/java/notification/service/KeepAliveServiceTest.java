package notification.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveServiceTest {

    @Test
    public void keepAliveServicePutsTheRunningAppServiceInTheForegroundAndStops() {
        ServiceController<AppService> app = Robolectric.buildService(AppService.class).create().startCommand(0, 1);
        KeepAliveService helper = Robolectric.buildService(KeepAliveService.class).create().startCommand(0, 1).get();
        assertEquals(180710, shadowOf(app.get()).getLastForegroundNotificationId());
        assertTrue(shadowOf(helper).isStoppedBySelf());
        app.destroy();
    }

    @Test
    public void withoutTheAppServiceNothingGoesToTheForeground() {
        KeepAliveService helper = Robolectric.buildService(KeepAliveService.class).create().startCommand(0, 1).get();
        assertEquals(0, shadowOf(helper).getLastForegroundNotificationId());
        assertTrue(shadowOf(helper).isStoppedBySelf());
    }
}
