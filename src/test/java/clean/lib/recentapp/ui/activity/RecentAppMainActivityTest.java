/*
 * Opens the recent apps screen with usage access granted and a Maps app installed. One 30-second
 * foreground session of Maps is recorded both as usage events and as usage stats. The launches
 * page must show "1 launch" for Maps, and after the second tab is selected the screen time page
 * must show "30.0 s". rowText waits until a view with the text "Maps" sits in a parent that also
 * holds the wanted view id, then reads that view's text.
 */
package clean.lib.recentapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import app.explorer.network.AppBackupTest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager;

import com.google.android.material.tabs.TabLayout;

import clean.lib.common.ScreenDriver;
import clean.lib.tools.FeatureJumps;
import fileexplorer.filemanager.ds.R;

@RunWith(RobolectricTestRunner.class)
public class RecentAppMainActivityTest {

    @Test
    public void withUsageAccessTheLaunchesAndScreenTimePagesListTheAppsUsedToday() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).installPackage(AppBackupTest.labelledApp("com.example.maps", "Maps"));
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // One launch of half a minute, as its events and as the usage stats the system keeps of it.
        long now = System.currentTimeMillis();
        UsageStatsManager usage = app.getSystemService(UsageStatsManager.class);
        // Foreground at now - 60,000 ms and background at now - 30,000 ms make one launch lasting
        // 30,000 ms.
        shadowOf(usage).addEvent("com.example.maps", now - 60_000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(usage).addEvent("com.example.maps", now - 30_000, UsageEvents.Event.MOVE_TO_BACKGROUND);
        // The stats give the same session as 30,000 ms in the foreground, which the screen time
        // page shows as "30.0 s".
        shadowOf(usage).addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName("com.example.maps").setFirstTimeStamp(now - 60_000).setLastTimeStamp(now - 30_000)
                .setTotalTimeInForeground(30_000).build());

        RecentAppMainActivity activity = Robolectric.buildActivity(RecentAppMainActivity.class,
                FeatureJumps.route("recent_apps")).setup().get();
        // The content layout is visible only when the screen has usage access.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_content).getVisibility());
        assertEquals("1 launch", rowText(activity, R.id.tv_launch_time));

        ((TabLayout) activity.findViewById(R.id.tl_tabs)).getTabAt(1).select();
        // The screen time row is read through tv_time, while launches were read through
        // tv_launch_time.
        assertEquals("30.0 s", rowText(activity, R.id.tv_time));
    }

    /** The text of a view beside the name in a drawn row of the app named Maps. */
    private static String rowText(RecentAppMainActivity activity, int id) {
        ArrayList<View> names = new ArrayList<>();
        ScreenDriver.waitFor(() -> {
            activity.getWindow().getDecorView().findViewsWithText(names, "Maps", View.FIND_VIEWS_WITH_TEXT);
            // Both pages can hold a "Maps" text; requiring the id in the same parent picks the row
            // of the page being checked and waits until that row is drawn.
            return names.stream().anyMatch(name -> ((View) name.getParent()).findViewById(id) != null);
        });
        // Same filter as the wait, taking the first match; the wait guarantees that one exists.
        View row = names.stream().map(name -> (View) name.getParent()).filter(parent -> parent.findViewById(id) != null)
                .findFirst().get();
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
