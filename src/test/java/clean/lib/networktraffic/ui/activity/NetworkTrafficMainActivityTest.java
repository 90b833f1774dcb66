package clean.lib.networktraffic.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.os.Process;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import clean.lib.tools.FeatureJumps;
import fileexplorer.filemanager.ds.R;

@RunWith(RobolectricTestRunner.class)
public class NetworkTrafficMainActivityTest {

    @Test
    public void withoutUsageAccessTheTrafficScreenAsksForIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        NetworkTrafficMainActivity activity = FeatureJumps.open("network_traffic");
        View grant = activity.findViewById(R.id.v_grant_usage);
        assertEquals(View.VISIBLE, grant.getVisibility());
        grant.findViewById(R.id.btn_grant).performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }
}
