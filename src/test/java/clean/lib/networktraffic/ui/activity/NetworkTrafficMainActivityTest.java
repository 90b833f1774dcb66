package clean.lib.networktraffic.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.INetworkStatsService;
import android.net.INetworkStatsSession;
import android.net.NetworkStats;
import android.net.NetworkTemplate;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.datausage.NetworkUsageReader;
import app.util.StringUtils;
import clean.lib.common.ScreenDriver;
import clean.lib.tools.FeatureJumps;
import fileexplorer.filemanager.ds.R;

@RunWith(RobolectricTestRunner.class)
public class NetworkTrafficMainActivityTest {
    private static final int MAPS_UID = 10123;

    /** The usage reader is shared by the process and keeps the application it was made with. */
    @Before
    public void freshReader() {
        NetworkUsageReader.instance = null;
    }

    private static void usageAccess(int mode) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), mode);
    }

    @Test
    public void withoutUsageAccessTheTrafficScreenAsksForIt() throws Exception {
        usageAccess(AppOpsManager.MODE_IGNORED);
        NetworkTrafficMainActivity activity = FeatureJumps.open("network_traffic");
        View grant = activity.findViewById(R.id.v_grant_usage);
        assertEquals(View.VISIBLE, grant.getVisibility());
        grant.findViewById(R.id.btn_grant).performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withUsageAccessTheScreenListsEachAppsTrafficFromTheSystemsStats() throws Exception {
        usageAccess(AppOpsManager.MODE_ALLOWED);
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.example.maps";
        maps.applicationInfo = new android.content.pm.ApplicationInfo();
        maps.applicationInfo.packageName = maps.packageName;
        maps.applicationInfo.uid = MAPS_UID;
        maps.applicationInfo.nonLocalizedLabel = "Maps";
        shadowOf(app.getPackageManager()).installPackage(maps);
        shadowOf(app.getPackageManager()).setPackagesForUid(MAPS_UID, maps.packageName);
        // The system's traffic of an hour ago: the maps app 3 MB over Wi-Fi and 1 MB over mobile data.
        long at = System.currentTimeMillis() - 3_600_000L;
        INetworkStatsSession session = new INetworkStatsSession.Default() {
            @Override
            public NetworkStats getSummaryForAllUid(NetworkTemplate template, long start, long end, boolean tags) {
                NetworkStats stats = new NetworkStats(end, 1);
                if (start <= at && at < end) {
                    long bytes = template.getMatchRule() == NetworkTemplate.MATCH_WIFI ? 3_000_000L : 1_000_000L;
                    stats.insertEntry("if0", MAPS_UID, 0, 0, bytes / 2, 1, bytes / 2, 1, 0);
                }
                return stats;
            }
        };
        INetworkStatsService service = new INetworkStatsService.Default() {
            @Override
            public INetworkStatsSession openSessionForUsageStats(int flags, String callingPackage) {
                return session;
            }
        };
        shadowOf(app).setSystemService(Context.NETWORK_STATS_SERVICE, new NetworkStatsManager(app, service));

        NetworkTrafficMainActivity activity = FeatureJumps.open("network_traffic");
        ScreenDriver.waitFor(() -> activity.scanComplete);
        ScreenDriver.settle(1);

        assertEquals(View.VISIBLE, activity.resultLayout.getVisibility());
        assertEquals(StringUtils.formatSize(1, 1_000_000L), activity.mobileTotalText.getText().toString());
        assertEquals(StringUtils.formatSize(1, 3_000_000L), activity.wifiTotalText.getText().toString());
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        activity.recyclerView.layout(0, 0, 1080, 1920);
        assertEquals(1, activity.recyclerView.getChildCount());
        View row = activity.recyclerView.getChildAt(0);
        assertEquals("Maps", ((TextView) row.findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals(StringUtils.formatSize(1, 4_000_000L), ((TextView) row.findViewById(R.id.tv_used_bytes)).getText().toString());
    }
}
