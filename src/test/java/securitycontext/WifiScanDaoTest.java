package securitycontext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import clean.lib.wifisecurity.ui.activity.ScanModels;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WifiScanDaoTest {

    private WifiScanDao dao;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        dao = new WifiScanDao(new WifiSecurityDbHelper(context));
    }

    @Test
    public void recordingAScanStoresTheNetworkWithoutTrustingIt() {
        assertNull(dao.getItem("Home"));
        dao.recordScan("Home", 1000L);

        ScanModels.WhiteListItem item = dao.getItem("Home");
        assertEquals("Home", item.ssid);
        assertEquals(1000L, item.lastScanTime);
        assertFalse(item.isWhitelisted);
        assertTrue(dao.contains("Home"));
        assertTrue(dao.loadWhiteList().isEmpty());
    }

    @Test
    public void aLaterScanKeepsTheWhiteListState() {
        ScanModels.WhiteListItem item = new ScanModels.WhiteListItem("Office");
        item.isWhitelisted = true;
        dao.insert(item);

        dao.recordScan("Office", 2000L);

        ScanModels.WhiteListItem stored = dao.getItem("Office");
        assertTrue(stored.isWhitelisted);
        assertEquals(2000L, stored.lastScanTime);
    }

    @Test
    public void theWhiteListHoldsOnlyTrustedNetworksByName() {
        String[] names = {"Zeta", "Alpha", "Cafe"};
        for (String name : names) {
            ScanModels.WhiteListItem item = new ScanModels.WhiteListItem(name);
            item.isWhitelisted = !name.equals("Cafe");
            dao.insert(item);
        }

        List<ScanModels.WhiteListItem> list = dao.loadWhiteList();
        assertEquals(2, list.size());
        assertEquals("Alpha", list.get(0).ssid);
        assertEquals("Zeta", list.get(1).ssid);
    }

    @Test
    public void deletingTakesTheNetworkOffTheList() {
        ScanModels.WhiteListItem item = new ScanModels.WhiteListItem("Guest");
        item.isWhitelisted = true;
        dao.insert(item);

        assertTrue(dao.delete("Guest"));
        assertFalse(dao.contains("Guest"));
        assertFalse(dao.delete("Guest"));
        assertTrue(dao.loadWhiteList().isEmpty());
    }
}
