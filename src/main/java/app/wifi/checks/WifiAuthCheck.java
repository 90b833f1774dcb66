/*
 * Judges the security of the connected Wi-Fi network by matching its SSID against WifiManager's
 * scan list and reading the capability string of the matching entry. WPA2 or WPA3 gives code 1
 * with no message. Open, WEP, plain WPA or scheme-less entries give code 1 with the risky message.
 * No scan results, or no decisive match, give the unknown message. The outcome goes through a
 * ResultDispatcher built with code 1, the presenter and the callback.
 */
package app.wifi.checks;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import androidx.core.util.Consumer;

import clean.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;

import app.renlalin.ResultDispatcher;

import fileexplorer.filemanager.ds.R;

import java.util.List;
import java.util.Objects;

import clean.lib.wifisecurity.ui.activity.ScanModels.ScanOutcome;

import securitycontext.SecurityAppContext;

public final class WifiAuthCheck implements WifiSecurityMainPresenter.ScanTask {
    public final WifiSecurityMainPresenter presenter;

    public WifiAuthCheck(WifiSecurityMainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override // clean.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter.ScanTask
    public final void scan(Consumer it) {
        SecurityAppContext appContexts = this.presenter.appContext;
        Consumer<ScanOutcome> rePostResult = new ResultDispatcher(1, this.presenter, it);
        Context context = appContexts.context;
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Quotes are stripped on both sides, because getSSID wraps a UTF-8 name in double quotes.
        String ssid = wifiManager.getConnectionInfo().getSSID().replace("\"", "");
        // These are cached results of the last scan; no new scan is started here.
        List<ScanResult> results = wifiManager.getScanResults();
        if (results == null || results.isEmpty()) {
            rePostResult.accept(new ScanOutcome(1, context.getString(R.string.text_wifi_auth_unknown)));
            return;
        }
        ScanOutcome scanResult = new ScanOutcome(1, context.getString(R.string.text_wifi_auth_unknown));
        for (ScanResult scanResultItem : results) {
            // The first same-SSID entry with a recognized token, or with no security scheme at all,
            // decides. Other entries leave the result unknown and the loop goes on.
            if (Objects.equals(scanResultItem.SSID.replace("\"", ""), ssid)) {
                String scanResultCapabilities = scanResultItem.capabilities;
                // WPA2 and WPA3 must be tested first, because "WPA" is also a substring of them.
                // Example: "[WPA-PSK-TKIP][ESS]" is risky, "[ESS]" names no scheme and is risky,
                // and "[RSN-OWE-CCMP][ESS]" matches neither test, so the result stays unknown.
                if (scanResultCapabilities.contains("WPA2") || scanResultCapabilities.contains("WPA3")) {
                    scanResult = new ScanOutcome(1);
                    break;
                } else if (scanResultCapabilities.contains("OPEN") || scanResultCapabilities.contains("WPA") || scanResultCapabilities.contains("WEP")
                        || !(scanResultCapabilities.contains("RSN") || scanResultCapabilities.contains("EAP") || scanResultCapabilities.contains("SAE") || scanResultCapabilities.contains("OWE"))) {
                    scanResult = new ScanOutcome(1, context.getString(R.string.text_wifi_auth_risky));
                    break;
                }
            }
        }
        rePostResult.accept(scanResult);
    }
}
