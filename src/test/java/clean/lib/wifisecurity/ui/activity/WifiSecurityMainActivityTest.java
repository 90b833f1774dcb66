package clean.lib.wifisecurity.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import clean.lib.tools.FeatureJumps;
import fileexplorer.filemanager.ds.R;
import securitycontext.SecurityAppContext;

@RunWith(RobolectricTestRunner.class)
public class WifiSecurityMainActivityTest {

    /** The feature's context keeps the first application it is given; each test has its own. */
    @Before
    public void forgetTheFeatureContext() {
        SecurityAppContext.instance = null;
    }

    @Test
    public void withWifiOffTheScreenAsksToEnableItAndFollowsTheWifiState() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifi = context.getSystemService(WifiManager.class);
        wifi.setWifiEnabled(false);

        WifiSecurityMainActivity activity = FeatureJumps.open("wifi_security");
        TextView tip = activity.findViewById(R.id.tv_wifi_not_available_tip);
        assertEquals(activity.getString(R.string.text_wifi_not_enable), tip.getText().toString());
        activity.findViewById(R.id.btn_enable_wifi).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // Wi-Fi switched on but joined to no network: the screen offers to choose one.
        wifi.setWifiEnabled(true);
        context.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(activity.getString(R.string.text_wifi_not_connected), tip.getText().toString());
    }

    @Test
    public void aCheckThatNamesNoRiskShowsItsRowSafeAndARiskShowsAWarning() throws Exception {
        RuntimeEnvironment.getApplication().getSystemService(WifiManager.class).setWifiEnabled(false);
        WifiSecurityMainActivity activity = FeatureJumps.open("wifi_security");
        activity.showSecondRiskItem(new ScanModels.ScanOutcome(2));
        activity.showThirdRiskItem(new ScanModels.ScanOutcome(1, "redirected to http"));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(R.drawable.ic_vector_security_safe, shadowOf(activity.netAccessStateIcon.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_vector_security_warn, shadowOf(activity.sslStripStateIcon.getDrawable()).getCreatedFromResId());
    }
}
