/*
 * Tests the network traffic screen. Without usage access, its grant panel shows and the panel's
 * button starts an activity. With access, the screen reads per-app traffic from a
 * NetworkStatsManager built on a fake stats service, then shows totals by type and an app list
 * that the type choice filters. Helpers set the usage-stats app-op mode, install labelled packages
 * under fixed uids, and read the rows. Before each test NetworkUsageReader.instance is cleared, so
 * the reader is made with this test's application.
 */
package clean.lib.networktraffic.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import app.explorer.network.AppBackupTest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.datausage.NetworkUsageReader;
import app.util.StringUtils;
import clean.lib.common.ScreenDriver;
import clean.lib.tools.FeatureJumps;
import fileexplorer.filemanager.ds.R;

@RunWith(RobolectricTestRunner.class)
public class NetworkTrafficMainActivityTest {
    /**
     * The uids tie each installed package to its stats entries; install and insertEntry must use
     * the same value for traffic to reach an app.
     */
    private static final int MAPS_UID = 10123;
    private static final int MAIL_UID = 10124;

    /** The usage reader is shared by the process and keeps the application it was made with. */
    @Before
    public void freshReader() {
        NetworkUsageReader.instance = null;
    }

    /**
     * Sets the mode of the usage-stats op for this process's uid and package.
     */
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
        // Only checks that an activity was started, not which one.
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    private static void install(int uid, String packageName, String label) {
        PackageInfo info = AppBackupTest.labelledApp(packageName, label);
        info.applicationInfo.uid = uid;
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).installPackage(info);
        // Maps the uid back to the package, so a lookup by uid finds the package and its label.
        shadowOf(pm).setPackagesForUid(uid, packageName);
    }

    /** The app rows the list shows: name and bytes. */
    private static List<String> rows(NetworkTrafficMainActivity activity) {
        // Posted list updates run before the layout, so the rows reflect the latest data.
        ShadowLooper.idleMainLooper();
        // The screen laid out whole, so the list gets the room the layout leaves it.
        View screen = activity.findViewById(android.R.id.content);
        ScreenDriver.layOut(screen);
        List<String> rows = new ArrayList<>();
        // Only attached children are read, so the list holds the rows that fit in the laid-out
        // list.
        for (int i = 0; i < activity.recyclerView.getChildCount(); i++) {
            View row = activity.recyclerView.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tv_app_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_used_bytes)).getText());
        }
        return rows;
    }

    @Test
    public void withUsageAccessTheScreenListsEachAppsTrafficFromTheSystemsStatsByType() throws Exception {
        usageAccess(AppOpsManager.MODE_ALLOWED);
        install(MAPS_UID, "com.example.maps", "Maps");
        install(MAIL_UID, "com.example.mail", "Mail");
        // The system's traffic of an hour ago: maps 3 MB over Wi-Fi and 1 MB over mobile data,
        // mail 0.5 MB over mobile data only.
        long at = System.currentTimeMillis() - 3_600_000L;
        // Entries come back only when the queried range contains the time an hour ago; the Wi-Fi
        // template gives Maps 2,000,000 received plus 1,000,000 sent, and any other template gives
        // Maps 600,000 + 400,000 and Mail 500,000.
        INetworkStatsSession session = new INetworkStatsSession.Default() {
            @Override
            public NetworkStats getSummaryForAllUid(NetworkTemplate template, long start, long end, boolean tags) {
                NetworkStats stats = new NetworkStats(end, 2);
                if (start <= at && at < end) {
                    if (template.getMatchRule() == NetworkTemplate.MATCH_WIFI) {
                        stats.insertEntry("wlan0", MAPS_UID, 0, 0, 2_000_000L, 1, 1_000_000L, 1, 0);
                    } else {
                        stats.insertEntry("rmnet0", MAPS_UID, 0, 0, 600_000L, 1, 400_000L, 1, 0);
                        stats.insertEntry("rmnet0", MAIL_UID, 0, 0, 500_000L, 1, 0, 0, 0);
                    }
                }
                return stats;
            }
        };
        // The service hands this one session to every usage-stats request, so all of the screen's
        // queries reach the fake data.
        INetworkStatsService service = new INetworkStatsService.Default() {
            @Override
            public INetworkStatsSession openSessionForUsageStats(int flags, String callingPackage) {
                return session;
            }
        };
        Application app = RuntimeEnvironment.getApplication();
        // The manager replaces the application's network stats service before the screen is
        // opened.
        shadowOf(app).setSystemService(Context.NETWORK_STATS_SERVICE, new NetworkStatsManager(app, service));

        NetworkTrafficMainActivity activity = FeatureJumps.open("network_traffic");
        ScreenDriver.waitFor(() -> activity.scanComplete);

        assertEquals(View.VISIBLE, activity.resultLayout.getVisibility());
        // Mobile total 1,500,000 = Maps 1,000,000 + Mail 500,000; Wi-Fi total 3,000,000 is Maps
        // alone.
        assertEquals(StringUtils.formatSize(1, 1_500_000L), activity.mobileTotalText.getText().toString());
        assertEquals(StringUtils.formatSize(1, 3_000_000L), activity.wifiTotalText.getText().toString());
        // With no type chosen, each app's bytes span both types: Maps 3,000,000 + 1,000,000 =
        // 4,000,000, followed by Mail's 500,000.
        assertEquals(Arrays.asList("Maps " + StringUtils.formatSize(1, 4_000_000L),
                "Mail " + StringUtils.formatSize(1, 500_000L)), rows(activity));
        // The type dialog's choices: Wi-Fi (type 0) lists only what came over Wi-Fi, mobile (type 1)
        // only what came over mobile data.
        activity.sortList(0, false);
        assertEquals(activity.getString(R.string.wifi), activity.sortByText.getText().toString());
        // Mail has no Wi-Fi entry, so it drops out of the Wi-Fi list.
        assertEquals(Arrays.asList("Maps " + StringUtils.formatSize(1, 3_000_000L)), rows(activity));
        activity.sortList(1, false);
        assertEquals(activity.getString(R.string.mobile), activity.sortByText.getText().toString());
        assertEquals(Arrays.asList("Maps " + StringUtils.formatSize(1, 1_000_000L),
                "Mail " + StringUtils.formatSize(1, 500_000L)), rows(activity));
    }
}
