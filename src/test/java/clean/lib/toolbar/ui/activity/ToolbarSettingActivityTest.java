/*
 * Turns the notification toolbar on from its settings screen and follows the ToolbarService it
 * starts. The service samples the received-byte total and posts its foreground notification again
 * with the speed. The test sets that total through ShadowTrafficStats before and after one second
 * of looper time. It then inflates the posted notification's RemoteViews to read the shown text.
 */
package clean.lib.toolbar.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTrafficStats;

import app.toolbar2.ContextHolder;
import clean.lib.toolbar.service.ToolbarService;
import clean.lib.tools.FeatureJumps;
import fileexplorer.filemanager.ds.R;

@RunWith(RobolectricTestRunner.class)
public class ToolbarSettingActivityTest {

    /** A result page seen by an earlier test keeps that test's application in ContextHolder. */
    @Before
    public void forgetEarlierApplications() {
        // Cleared before the settings screen opens, so the toolbar uses this test's application.
        ContextHolder.instance = null;
    }

    @Test
    public void switchingTheToolbarOnStartsItsForegroundServiceWhichShowsTheNetworkSpeed() throws Exception {
        // Starting from 0 makes the next sample's difference the whole later total.
        ShadowTrafficStats.setTotalRxBytes(0);
        // Start-up started the keep-alive service: this test looks at the services it starts itself.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        // FeatureJumps.open routes "toolbar" to its settings activity and starts it.
        ToolbarSettingActivity activity = FeatureJumps.open("toolbar");
        activity.findViewById(R.id.th_toggle_button).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app.getSharedPreferences("toolbar", 0).getBoolean("notification_toolbar_enabled", false));
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(ToolbarService.class.getName(), start.getComponent().getClassName());

        // Built from the exact start intent the toggle sent, then given a start command so it
        // enters the foreground.
        ToolbarService service = Robolectric.buildService(ToolbarService.class, start).create().startCommand(0, 1).get();
        ShadowLooper.idleMainLooper();
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        // 1000 KB received in the next second: the notification, posted again under its id, shows the speed.
        ShadowTrafficStats.setTotalRxBytes(1_024_000);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The service posts it from its worker thread; the main looper stays still, so no later sample replaces it.
        for (int i = 0; i < 100 && !"1000 KB/s".equals(speedText(app, shadowOf(notifications).getNotification(180702))); i++) {
            Thread.sleep(50);
        }
        assertEquals("1000 KB/s", speedText(app, shadowOf(notifications).getNotification(180702)));
    }

    /** The speed the notification's views show once drawn. */
    private static String speedText(Application app, Notification notification) {
        // Null until the service has posted; the polling loop keeps waiting in that case.
        if (notification == null) {
            return null;
        }
        // contentView is a RemoteViews; apply inflates it into real views so the text can be read.
        View views = notification.contentView.apply(app, new FrameLayout(app));
        return ((TextView) views.findViewById(R.id.keep_tv_network_speed)).getText().toString();
    }
}
