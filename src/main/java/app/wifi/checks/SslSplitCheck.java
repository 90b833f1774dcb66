/*
 * Looks for TLS interception by opening an HTTPS connection to a remotely configured URL and
 * reading the certificate chain the server presents. If an X.509 certificate's subject contains
 * the configured trusted host name, the outcome is code 3. Otherwise it is code 1 with the
 * SSL-split risk message. A connection failure also gives code 3. Every path posts the outcome to
 * the main handler with code 7 and then passes it to the callback.
 */
package app.wifi.checks;

import android.os.Handler;

import androidx.core.util.Consumer;
import androidx.work.impl.OcRIrQdF_2;

import clean.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import fileexplorer.filemanager.ds.R;

import java.io.IOException;
import java.net.URL;
import java.security.Principal;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;

import app.remoteconfig.RemoteConfig;

import clean.lib.wifisecurity.ui.activity.ScanModels.ScanOutcome;

import securitycontext.SecurityAppContext;

public final class SslSplitCheck implements WifiSecurityMainPresenter.ScanTask {
    public final WifiSecurityMainPresenter presenter;

    public SslSplitCheck(WifiSecurityMainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override // clean.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter.ScanTask
    public final void scan(Consumer callback) {
        Handler aexMainHandler = presenter.mainHandler;
        URL url;
        HttpsURLConnection urlConnection;
        Certificate[] certificates;
        SecurityAppContext appContext = presenter.appContext;
        try {
            {
                url = new URL(RemoteConfig.getInstance().getString("SSLSplitTestUrl", "https://sslcheck.example/"));
                // Firebase Performance wraps the connection for monitoring. No timeouts are set,
                // so connect() can block on the network and the TLS handshake for as long as the
                // platform allows.
                urlConnection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                urlConnection.connect();
                // This throws SSLPeerUnverifiedException, which is an IOException, when the peer
                // is unverified, so that case also takes the failure branch.
                certificates = urlConnection.getServerCertificates();
            }
            
        } catch (IOException e) {
            SecurityAppContext.logger.warn("==> scanSSLSplit connect failed", e);
            {
                ScanOutcome scanResult = new ScanOutcome(3);
                aexMainHandler.post(new OcRIrQdF_2(7, presenter, scanResult));
                callback.accept(scanResult);
            }
            return;
        }
        
        Certificate[] certificates2 = certificates;
        // Flagged as risky unless a certificate's subject names the trusted host
        ScanOutcome scanResult = new ScanOutcome(1, appContext.context.getString(R.string.text_sslsplit_risk_detect));
        for (Certificate certificate : certificates2) {
            if (certificate instanceof X509Certificate) {
                Principal subjectDN = ((X509Certificate) certificate).getSubjectDN();
                // The test is a plain substring match on the subject DN text, so a CN that holds
                // the configured name inside a longer host name also counts as trusted.
                if (subjectDN != null && String.valueOf(subjectDN.getName()).contains(RemoteConfig.getInstance().getString("SSLSplitTrustHostName", "github.io"))) {
                    scanResult = new ScanOutcome(3);
                    break;
                }
                // A non-matching X.509 certificate keeps the risk result. Non-X.509 entries are
                // skipped, and an empty chain leaves the initial risk result in place.
                scanResult = new ScanOutcome(1, appContext.context.getString(R.string.text_sslsplit_risk_detect));
            }
        }
        aexMainHandler.post(new OcRIrQdF_2(7, presenter, scanResult));
        callback.accept(scanResult);
    }
}
