/*
 * Checks the wireless-network whitelist screen against the security feature's shared store. The
 * test puts two whitelisted networks and one scanned-only network into the store, opens the
 * screen, and reads the rows and the count it shows. It then taps one row's remove button and
 * checks that the row, the count and the stored entry all go.
 */
package clean.lib.wifisecurity.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import clean.lib.common.ScreenDriver;
import fileexplorer.filemanager.ds.R;
import securitycontext.SecurityAppContext;

@RunWith(RobolectricTestRunner.class)
public class WifiSecurityWhiteListActivityTest {

    /** The feature's context keeps the first application it is given; each test has its own. */
    @Before
    public void forgetTheFeatureContext() {
        SecurityAppContext.instance = null;
    }

    @Test
    public void theWhiteListShowsTheTrustedNetworksAndItsRemoveButtonTakesOneOff() {
        Context context = RuntimeEnvironment.getApplication();
        SecurityAppContext store = SecurityAppContext.getInstance(context);
        for (String ssid : new String[]{"Office", "Home"}) {
            ScanModels.WhiteListItem item = new ScanModels.WhiteListItem(ssid);
            item.isWhitelisted = true;
            store.dao.insert(item);
        }
        // Cafe is only recorded as scanned, never whitelisted, so the list must hold two rows, not
        // three.
        store.dao.recordScan("Cafe", 1000L);

        WifiSecurityWhiteListActivity activity = Robolectric.buildActivity(WifiSecurityWhiteListActivity.class).setup().get();
        // The rows are checked only after the child count reaches 2, because the list may not be
        // filled yet when setup returns.
        ScreenDriver.waitFor(() -> activity.whiteListView.getChildCount() == 2);
        assertEquals("2", activity.countText.getText().toString());
        // Office was inserted first, yet the test expects it on the second row, with Home on row
        // 0.
        assertEquals("Office", label(activity, 1));

        TextView remove = activity.whiteListView.getChildAt(1).findViewById(R.id.btn_remove);
        assertEquals("Remove", remove.getText().toString());
        remove.performClick();
        ScreenDriver.waitFor(() -> activity.whiteListView.getChildCount() == 1);
        assertEquals("Home", label(activity, 0));
        assertEquals("1", activity.countText.getText().toString());
        // The removal must reach the store, not just the list view.
        assertFalse(store.dao.contains("Office"));
    }

    private static String label(WifiSecurityWhiteListActivity activity, int row) {
        return ((TextView) activity.whiteListView.getChildAt(row).findViewById(R.id.tv_label)).getText().toString();
    }
}
