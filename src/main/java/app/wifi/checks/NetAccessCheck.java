/*
 * Tests internet reachability by resolving a remotely configured host, falling back to a built-in
 * default, and probing it with InetAddress.isReachable until it answers or five tries are spent.
 * Both branches post the outcome to the presenter's main handler with code 10 and then pass it to
 * the callback: code 2 when reachable, code 1 with the "network not accessible" message otherwise.
 */
package app.wifi.checks;

import android.os.Handler;

import androidx.core.util.Consumer;

import clean.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;

import fileexplorer.filemanager.ds.R;

import java.io.IOException;
import java.net.InetAddress;

import app.remoteconfig.RemoteConfig;

import clean.lib.wifisecurity.ui.activity.ScanModels.ScanOutcome;

import securitycontext.SecurityAppContext;

public final class NetAccessCheck implements WifiSecurityMainPresenter.ScanTask {
    public final WifiSecurityMainPresenter presenter;

    public NetAccessCheck(WifiSecurityMainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override // clean.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter.ScanTask
    public final void scan(Consumer callback) {
        SecurityAppContext appContext = presenter.appContext;
        boolean reachable = false;
        int attempts = 0;

        // Up to five reachability attempts, stopping at the first success
        do {
            try {
                // The config is read again on each try, and each try waits up to 3000 ms. A dead
                // network therefore blocks for about 15 seconds plus name lookups, so this must
                // not run on the main thread.
                reachable = InetAddress.getByName(RemoteConfig.getInstance().getString("NetAccessibleTestAddress", "www.google.com"))
                    .isReachable(3000);
            } catch (IOException e) {
                SecurityAppContext.logger.debug("==> scanNetAccess check reachable failed");
            }
        } while (!reachable && ++attempts < 5);

        Handler aexMainHandler = presenter.mainHandler;
        if (reachable) {
            ScanOutcome scanResult = new ScanOutcome(2);
            aexMainHandler.post(new androidx.constraintlayout.motion.widget.DispatchRunnable(10, presenter, scanResult));
            callback.accept(scanResult);
        } else {
            ScanOutcome scanResult = new ScanOutcome(1, appContext.context.getString(R.string.text_network_not_access));
            aexMainHandler.post(new androidx.constraintlayout.motion.widget.DispatchRunnable(10, presenter, scanResult));
            callback.accept(scanResult);
        }
    }
}
