package clean.lib.recentapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.view.View;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import androidx.fragment.app.Fragment;
import app.renlalin.RecentAppLaunchFragment;
import clean.lib.tools.FeatureJumps;
import fileexplorer.filemanager.ds.R;

@RunWith(RobolectricTestRunner.class)
public class RecentAppMainActivityTest {

    @Test
    public void withUsageAccessTheLaunchesTabCountsTheAppsOpenedToday() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.example.maps";
        maps.applicationInfo = new ApplicationInfo();
        maps.applicationInfo.packageName = maps.packageName;
        shadowOf(app.getPackageManager()).installPackage(maps);
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        long now = System.currentTimeMillis();
        UsageStatsManager usage = app.getSystemService(UsageStatsManager.class);
        shadowOf(usage).addEvent("com.example.maps", now - 60_000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(usage).addEvent("com.example.maps", now - 30_000, UsageEvents.Event.MOVE_TO_BACKGROUND);

        RecentAppMainActivity activity = FeatureJumps.open("recent_apps");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_content).getVisibility());
        // The pages are made when the pager is laid out.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        RecentAppLaunchFragment launches = null;
        long until = System.currentTimeMillis() + 10_000;
        while ((launches == null || launches.launchList.isEmpty()) && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof RecentAppLaunchFragment) {
                    launches = (RecentAppLaunchFragment) fragment;
                }
            }
        }
        assertEquals("com.example.maps", launches.launchList.get(0).packageName);
    }
}
