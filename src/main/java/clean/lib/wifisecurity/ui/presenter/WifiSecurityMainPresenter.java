/*
 * Reads the Wi-Fi state through WifiManager on init and on each Wi-Fi broadcast, maps it to 0, 1
 * or 2, and reports only changes to the view. startRiskCheck runs the four checks in order on one
 * background thread, passing each check a collector that keeps the outcomes carrying a message. It
 * then stores the scan time for the connected SSID and posts the risk list to the main thread.
 * attachView must run before init, since init and reportWifiState use the appContext it sets.
 * onDestroy unregisters the receiver and stops the executor.
 */
package clean.lib.wifisecurity.ui.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.core.util.Consumer;

import app.core.Logger2;
import app.wifi.checks.NetAccessCheck;
import app.wifi.checks.SslSplitCheck;
import app.wifi.checks.SslStripCheck;
import app.wifi.checks.WifiAuthCheck;

import clean.lib.wifisecurity.ui.activity.ScanModels;
import clean.lib.wifisecurity.ui.activity.WifiSecurityMainContract;

import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mvp.BasePresenter2;

import securitycontext.SecurityAppContext;

import wifisecurity.WifiSecurityCallback;

/**
 * Presenter of the Wi-Fi security screen. It tells the view whether Wi-Fi is off, on but not
 * connected, or connected (with the SSID), and runs the four network checks of a connected
 * network one after another on a background thread. Each check shows its own outcome on the
 * view; the outcomes that carry a risk message are collected and shown at the end.
 */
public class WifiSecurityMainPresenter extends BasePresenter2<WifiSecurityMainContract.View> implements WifiSecurityMainContract.Presenter {

    public static final Logger2 logger = Logger2.forClass(WifiSecurityMainPresenter.class);

    /** One network check; it hands its outcome to the callback on the thread it runs on. */
    public interface ScanTask {
        /**
         * The callback receives a ScanModels.ScanOutcome; startRiskCheck's collector casts it to
         * that type.
         */
        void scan(Consumer callback);
    }

    public SecurityAppContext appContext;
    /**
     * A single thread, so the checks of one scan run one after another, and a second scan queues
     * behind the first instead of running beside it.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /** -1 before the first report, else 0 off, 1 on but not connected, 2 connected. */
    public int lastWifiState = -1;
    public BroadcastReceiver wifiStateReceiver;
    /** The network last reported connected; its check time is stored when a check ends. */
    public String connectedSsid;
    /** Hands a go-on-or-not answer to the screen; null while no view is attached. */
    public WifiSecurityCallback listener;

    @Override
    public final void attachView(WifiSecurityMainContract.View view) {
        appContext = SecurityAppContext.getInstance(view.getContext());
        // Bound to this view's method; a later attachView replaces it with the new view's method.
        listener = view::onConfirmResult;
    }

    @Override
    public final void onDetachView() {
        listener = null;
    }

    @Override
    public final void init() {
        reportWifiState();
        // The receiver is registered only once; calling init again only reads the state again.
        if (wifiStateReceiver == null) {
            wifiStateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    reportWifiState();
                }
            };
            // Both actions are needed: Wi-Fi turning on or off moves between 0 and the others, and
            // a network joining or dropping moves between 1 and 2.
            IntentFilter filter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            // Registered on appContext.context; onDestroy unregisters it from the same context.
            appContext.context.registerReceiver(wifiStateReceiver, filter);
        }
    }

    @Override
    public final void continueFlow() {
        // -1 matches no real state, so the next report always reaches the view, even when the
        // state has not changed.
        lastWifiState = -1;
        reportWifiState();
    }

    /**
     * Tells the view the Wi-Fi state when it differs from the last one reported, so repeated
     * broadcasts of the same state do not restart a scan.
     */
    public final void reportWifiState() {
        WifiSecurityMainContract.View view = this.view;
        if (view == null) {
            return;
        }
        WifiManager wifiManager = (WifiManager) appContext.context.getSystemService(Context.WIFI_SERVICE);
        int state;
        String ssid = null;
        if (wifiManager == null || !wifiManager.isWifiEnabled()) {
            state = 0;
        } else {
            WifiInfo info = wifiManager.getConnectionInfo();
            // A network id of -1 means Wi-Fi is on but not joined to any network, which is state
            // 1.
            if (info == null || info.getNetworkId() == -1) {
                state = 1;
            } else {
                state = 2;
                // The platform returns a UTF-8 SSID in double quotes, so "Home" with its quotes
                // becomes Home. A null SSID becomes empty, which later keeps the scan time from
                // being stored.
                ssid = info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
            }
        }
        // For example, two NETWORK_STATE_CHANGED broadcasts for the same connected network both
        // give 2, so the second one returns here and the view is not told again.
        if (state == lastWifiState) {
            return;
        }
        lastWifiState = state;
        // null unless the state is 2.
        connectedSsid = ssid;
        logger.debug("Wifi state: " + state);
        if (state == 0) {
            view.showWifiDisabled();
        } else if (state == 1) {
            view.showWifiDisconnected();
        } else {
            view.showWifiConnected(ssid);
        }
    }

    @Override
    public final void startRiskCheck() {
        WifiSecurityMainContract.View view = this.view;
        if (view == null) {
            return;
        }
        view.showScanning();
        // In the order of the screen's four rows; each check shows its outcome in its own row.
        ScanTask[] tasks = {new WifiAuthCheck(this), new NetAccessCheck(this), new SslStripCheck(this), new SslSplitCheck(this)};
        // Read on the calling thread before the scan is queued, so a state change during the scan
        // does not change which SSID gets the scan time.
        String ssid = connectedSsid;
        executor.execute(() -> {
            // A Vector, whose methods are synchronized; showScanResult takes a Vector.
            Vector<ScanModels.ScanOutcome> risks = new Vector<>();
            // Outcomes without a name are dropped here, so a network where every check passes ends
            // with an empty list.
            Consumer<Object> collector = outcome -> {
                ScanModels.ScanOutcome scanOutcome = (ScanModels.ScanOutcome) outcome;
                // A check names what it found only when the network is at risk.
                if (scanOutcome.name != null) {
                    risks.add(scanOutcome);
                }
            };
            for (ScanTask task : tasks) {
                // A check that throws is logged and skipped, so the remaining checks still run and
                // the result is still posted. If it threw before handing over an outcome, it adds
                // no risk.
                try {
                    task.scan(collector);
                } catch (RuntimeException e) {
                    logger.error("Wifi check failed", e);
                }
            }
            // The scan time is stored only for a connected network with a non-empty SSID; a null
            // SSID was turned into an empty one and is skipped.
            if (ssid != null && !ssid.isEmpty()) {
                appContext.dao.recordScan(ssid, System.currentTimeMillis());
            }
            // Posted to the main thread because views must be touched there; the view is read
            // again because it may have detached while the checks ran.
            mainHandler.post(() -> {
                WifiSecurityMainContract.View v = this.view;
                if (v != null) {
                    v.showScanResult(risks);
                }
            });
        });
    }

    @Override
    public final void onDestroy() {
        if (wifiStateReceiver != null) {
            appContext.context.unregisterReceiver(wifiStateReceiver);
            wifiStateReceiver = null;
        }
        // shutdownNow interrupts the thread of a running scan and drops any scan queued behind it.
        executor.shutdownNow();
    }
}
