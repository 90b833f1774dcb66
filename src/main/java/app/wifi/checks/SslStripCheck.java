package app.wifi.checks;

import androidx.core.util.Consumer;

import clean.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import fileexplorer.filemanager.ds.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import app.remoteconfig.RemoteConfig;

import clean.lib.wifisecurity.ui.activity.ScanModels.ScanOutcome;

import securitycontext.SecurityAppContext;

public final class SslStripCheck implements WifiSecurityMainPresenter.ScanTask {
    public final WifiSecurityMainPresenter presenter;

    public SslStripCheck(WifiSecurityMainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override // clean.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter.ScanTask
    public final void scan(Consumer callback) {
        SecurityAppContext appContext = presenter.appContext;
        Consumer postResult = new ResultPoster(presenter, callback);
        HttpURLConnection connection;
        try {
            URL url = new URL(RemoteConfig.getInstance().getString("SSLStripTestUrl", "http://sslcheck.example/"));
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // If redirects were followed, getResponseCode would report the final target's status
            // and hide the 3xx this check relies on.
            connection.setInstanceFollowRedirects(false);
        } catch (IOException e) {
            SecurityAppContext.logger.warn("==> scanSSLStrip connect failed", e);
            postResult.accept(new ScanOutcome(4));
            return;
        } 
        HttpURLConnection conn = connection;
        int responseCode;
        String location;
        try {
            // The request is actually sent here, so this call can wait up to the 10000 ms connect
            // and read timeouts before it fails.
            responseCode = conn.getResponseCode();
            String location1 = conn.getHeaderField("Location");
            if (location1 == null) {
                location1 = conn.getHeaderField("location");
            }
            location = location1;
            
        } catch (IOException e) {
            SecurityAppContext.logger.warn("==> scanSSLStrip getResponseCode failed", e);
            postResult.accept(new ScanOutcome(4));
            return;
        }
        // A redirect to a plain http:// location points to SSL stripping
        if (responseCode < 300 || responseCode >= 400) {
            postResult.accept(new ScanOutcome(4));
        } else if (location != null && location.startsWith("http://")) {
            postResult.accept(new ScanOutcome(1, appContext.context.getString(R.string.text_sslstrip_risk_detect)));
        } else {
            postResult.accept(new ScanOutcome(4));
        }
    }
}
