/*
 * Fakes a Wi-Fi connection to the network Home plus a list of scan results, runs WifiAuthCheck
 * through a WifiSecurityMainPresenter, and checks the outcome's name. The name is null when the
 * connected network uses WPA2. It is the risky text for WEP, WPA or an open network, and the
 * unknown text when the connected network is absent from the scan.
 */
package app.wifi.checks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import clean.lib.wifisecurity.ui.activity.ScanModels.ScanOutcome;
import clean.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;
import fileexplorer.filemanager.ds.R;
import securitycontext.SecurityAppContext;

@RunWith(RobolectricTestRunner.class)
public class WifiAuthCheckTest {

    /** The outcome of the check for the connected network "Home" among the given scan entries. */
    private static ScanOutcome check(String... ssidAndCapabilities) {
        // Arguments come in pairs of SSID and capabilities; an odd count fails on the missing
        // capabilities.
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifi = context.getSystemService(WifiManager.class);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // Set in double quotes, the form WifiInfo reports, while the scan entries below use the
        // bare name; the check still pairs them.
        shadowOf(info).setSSID("\"Home\"");
        shadowOf(wifi).setConnectionInfo(info);
        List<ScanResult> results = new ArrayList<>();
        for (int i = 0; i < ssidAndCapabilities.length; i += 2) {
            ScanResult result = new ScanResult();
            result.SSID = ssidAndCapabilities[i];
            result.capabilities = ssidAndCapabilities[i + 1];
            results.add(result);
        }
        shadowOf(wifi).setScanResults(results);
        WifiSecurityMainPresenter presenter = new WifiSecurityMainPresenter();
        presenter.appContext = new SecurityAppContext(context);
        // A one-element array lets the lambda store the result. It is read right after scan, so
        // the callback has to run before scan returns.
        ScanOutcome[] outcome = new ScanOutcome[1];
        new WifiAuthCheck(presenter).scan(value -> outcome[0] = (ScanOutcome) value);
        return outcome[0];
    }

    @Test
    public void theConnectedNetworksOwnEntryDecidesTheRisk() {
        Context context = RuntimeEnvironment.getApplication();
        // WPA2 is checked before WPA, which it contains.
        assertNull(check("Cafe", "[WEP]", "Home", "[WPA2-PSK-CCMP][ESS]").name);
        assertEquals(context.getString(R.string.text_wifi_auth_risky), check("Home", "[WEP][ESS]").name);
        // WPA without WPA2 counts as risky.
        assertEquals(context.getString(R.string.text_wifi_auth_risky), check("Home", "[WPA-PSK-TKIP]").name);
        // Only Cafe is listed, so the connected network has no entry of its own and the result is
        // unknown, even though the listed entry is WPA2.
        assertEquals(context.getString(R.string.text_wifi_auth_unknown), check("Cafe", "[WPA2-PSK]").name);
        // No scan entries at all also give unknown.
        assertEquals(context.getString(R.string.text_wifi_auth_unknown), check().name);
    }

    @Test
    public void anOpenNetworkIsRisky() {
        // Android lists no security scheme for an open network, only the network type.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_wifi_auth_risky),
                check("Home", "[ESS]").name);
    }
}
