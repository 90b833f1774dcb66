package clean.lib.toolbar.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.toolbar2.ContextHolder;
import clean.lib.toolbar.service.ToolbarService;
import clean.lib.tools.FeatureJumps;
import fileexplorer.filemanager.ds.R;

@RunWith(RobolectricTestRunner.class)
public class ToolbarSettingActivityTest {

    /** A result page seen by an earlier test keeps that test's application in ContextHolder. */
    @Before
    public void forgetEarlierApplications() {
        ContextHolder.instance = null;
    }

    @Test
    public void switchingTheToolbarOnStartsItsForegroundService() throws Exception {
        ToolbarSettingActivity activity = FeatureJumps.open("toolbar");
        activity.findViewById(R.id.th_toggle_button).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app.getSharedPreferences("toolbar", 0).getBoolean("notification_toolbar_enabled", false));
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(ToolbarService.class.getName(), start.getComponent().getClassName());

        ToolbarService service = Robolectric.buildService(ToolbarService.class, start).create().startCommand(0, 1).get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotNull(shadowOf(service).getLastForegroundNotification());
    }
}
