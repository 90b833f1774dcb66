/*
 * Tests the Wi-Fi security screen, opened through the "wifi_security" feature jump, against
 * shadowed Wi-Fi, connectivity and notification services. openOnHomeNetwork serves a remote config
 * whose test addresses point at this machine: a local HttpServer, a free port, and 127.0.0.1. It
 * then joins a WPA2 network "Home" and opens the screen. Whether that server answers with a
 * redirect decides whether the SSL strip check reports a risk. Singletons that keep an application
 * or a served config are reset before and after each test, and connect fakes joining a named
 * network for the reminder test.
 */
package clean.lib.wifisecurity.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowWifiInfo;

import app.dispatch2.NotificationReminder;
import app.frc.RemoteConfigClient;
import app.toolbar2.ContextHolder;
import app.remoteconfig.RemoteConfigHelper;
import clean.lib.common.ScreenDriver;
import com.welvelix.common.ui.view.TitleBar;
import fileexplorer.activity.StartFlowTest;
import remote.storage.FtpStorageTest;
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

    /** The feature's context and the reminders keep the first application they are given; each test has its own. */
    @Before
    public void forgetTheFeatureContext() {
        // With both instances null, their next getInstance call builds them on this test's
        // application.
        SecurityAppContext.instance = null;
        NotificationReminder.instance = null;
    }

    @Test
    public void withWifiOffTheScreenAsksToEnableItAndFollowsTheWifiState() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifi = context.getSystemService(WifiManager.class);
        // Wi-Fi is turned off before the screen opens, so the screen starts in its not-enabled
        // state.
        wifi.setWifiEnabled(false);

        WifiSecurityMainActivity activity = FeatureJumps.open("wifi_security");
        TextView tip = activity.findViewById(R.id.tv_wifi_not_available_tip);
        assertEquals("Wi-Fi not enabled", tip.getText().toString());
        // The enable button opens the system Wi-Fi settings rather than switching Wi-Fi on itself.
        activity.findViewById(R.id.btn_enable_wifi).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // Wi-Fi switched on but joined to no network: the screen offers to choose one.
        wifi.setWifiEnabled(true);
        // The state broadcast is sent by hand after the change, and the looper is idled so the
        // screen's receiver runs and updates the tip.
        context.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(activity.getString(R.string.text_wifi_not_connected), tip.getText().toString());
    }

    @Test
    public void aCheckThatNamesNoRiskShowsItsRowSafeAndARiskShowsAWarning() throws Exception {
        // Wi-Fi is off, as in the first test, and the check results are fed in by hand through the
        // two calls below.
        RuntimeEnvironment.getApplication().getSystemService(WifiManager.class).setWifiEnabled(false);
        WifiSecurityMainActivity activity = FeatureJumps.open("wifi_security");
        // The outcome built with only a number must show its row as safe. The one that also
        // carries a risk text must show a warning.
        activity.showSecondRiskItem(new ScanModels.ScanOutcome(2));
        activity.showThirdRiskItem(new ScanModels.ScanOutcome(1, "redirected to http"));
        // Five seconds of looper time let the posted icon updates run before the icons are read.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(R.drawable.ic_vector_security_safe, shadowOf(activity.netAccessStateIcon.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_vector_security_warn, shadowOf(activity.sslStripStateIcon.getDrawable()).getCreatedFromResId());
    }

    /** The served config, and the application the result page's toolbar card keeps in ContextHolder: later tests get their own. */
    @After
    public void forgetTheServedConfig() {
        // Putting null into both caches drops the fetched and the activated config.
        RemoteConfigClient.getInstance().fetchedCache.put(null);
        RemoteConfigClient.getInstance().activatedCache.put(null);
        ContextHolder.instance = null;
    }

    @Test
    public void onAConnectedNetworkTheChecksRunAgainstTheLocalTestUrlsAndListTheRiskFound() throws Exception {
        // The SSL strip test URL answers with a redirect to plain http: the network strips SSL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().add("Location", "http://127.0.0.1/plain");
            // A 302 with a Location header and a body length of -1 sends a bodiless redirect to
            // plain http.
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            WifiSecurityMainActivity activity = openOnHomeNetwork(server);
            RecyclerView risks = activity.findViewById(R.id.rv_risk_list);
            // Waiting for the adapter waits until the check results have filled the risk list.
            ScreenDriver.waitFor(() -> risks.getAdapter() != null);
            assertEquals(View.VISIBLE, activity.riskResultView.getVisibility());
            // Exactly one risk is listed, the SSL strip one. Authentication, network access and
            // SSL split must all show as safe.
            assertEquals(1, risks.getAdapter().getItemCount());
            assertEquals(context.getString(R.string.text_sslstrip_risk_detect),
                    ((ScanModels.ScanOutcome) ((WifiSecurityWhiteListAdapter) risks.getAdapter()).items.get(0)).name);
            assertEquals(R.drawable.ic_vector_security_safe, shadowOf(activity.authStateIcon.getDrawable()).getCreatedFromResId());
            assertEquals(R.drawable.ic_vector_security_safe, shadowOf(activity.netAccessStateIcon.getDrawable()).getCreatedFromResId());
            assertEquals(R.drawable.ic_vector_security_warn, shadowOf(activity.sslStripStateIcon.getDrawable()).getCreatedFromResId());
            assertEquals(R.drawable.ic_vector_security_safe, shadowOf(activity.sslSplitStateIcon.getDrawable()).getCreatedFromResId());
            // The checked network keeps the time of its check.
            assertTrue(SecurityAppContext.getInstance(context).dao.getItem("Home").lastScanTime > 0);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aNetworkFoundSafeShowsTheResultPageWhoseWhiteListEntryOpensTheWhiteList() throws Exception {
        // The SSL strip test URL answers without a redirect: nothing is stripped.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // A 204 with no Location header means no redirect, so the SSL strip check finds
            // nothing.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            WifiSecurityMainActivity activity = openOnHomeNetwork(server);
            // The result page's "no threats found" text shows under the completion mark.
            ScreenDriver.waitFor(() -> activity.flipper.getDisplayedChild() == 1);
            View content = activity.findViewById(android.R.id.content);
            // The content is laid out so views get real sizes. A height above 0 shows the success
            // text is not collapsed.
            ScreenDriver.layOut(content);
            assertTrue(activity.findViewById(R.id.tv_success).getHeight() > 0);
            ScreenDriver.waitFor(() -> activity.previewFragment != null && activity.previewFragment.getView() != null);
            TitleBar bar = activity.previewFragment.getView().findViewById(R.id.title_bar);
            ArrayList<View> entries = new ArrayList<>();
            // The white list entry is found by its text among the result fragment's title bar menu
            // views.
            bar.menuContainer.findViewsWithText(entries, activity.getString(R.string.title_white_list), View.FIND_VIEWS_WITH_TEXT);
            entries.get(0).performClick();
            assertEquals(WifiSecurityWhiteListActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void onAWifiConnectAWhiteListedNetworkGetsNoReminderAndAnotherOneDoes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Installed two days ago and launched before; the served config turns the Wi-Fi reminder on.
        context.getSharedPreferences("main", 0).edit().putInt("launch_times", 1)
                .putLong("install_time", System.currentTimeMillis() - 2 * 86_400_000L).commit();
        // The reminder flag is put straight into the fetched cache, and fetchAndActivate then
        // makes it the active config.
        RemoteConfigClient.getInstance().fetchedCache.put(new ConfigContainer(new JSONObject()
                .put("notify_IsWifiSecurityNotificationEnabled", true), 1));
        RemoteConfigHelper.fetchAndActivate();
        // Android hides the connected network's name from apps without a location permission, so
        // coarse location is granted first.
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ScanModels.WhiteListItem office = new ScanModels.WhiteListItem("Office");
        office.isWhitelisted = true;
        // "Office" is stored in the feature's dao as white-listed.
        SecurityAppContext.getInstance(context).dao.insert(office);
        ShadowNotificationManager notifications = shadowOf(context.getSystemService(NotificationManager.class));

        connect(context, "Office");
        // The last-scan time in the wifi_security preferences shows that the connect event was
        // handled. Only after that does no notification mean none was sent.
        ScreenDriver.waitFor(() -> context.getSharedPreferences("wifi_security", 0).contains("current_wifi_last_scan_time"));
        assertEquals(0, notifications.size());
        connect(context, "Cafe");
        // "Cafe" is not on the white list, so the test waits for the notification with id 230322.
        ScreenDriver.waitFor(() -> notifications.getNotification(230322) != null);
    }

    private static void connect(Context context, String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The SSID is wrapped in quotes, the form WifiInfo uses for readable network names.
        shadowOf(info).setSSID("\"" + ssid + "\"");
        shadowOf(context.getSystemService(WifiManager.class)).setConnectionInfo(info);
        // The broadcast carries a connected Wi-Fi NetworkInfo, which is the event the reminder
        // logic reacts to.
        context.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)));
    }

    /** Joins the WPA2 network "Home" whose test addresses (from the served remote config) are on this machine, and opens the screen. */
    private static WifiSecurityMainActivity openOnHomeNetwork(HttpServer server) throws Exception {
        RemoteConfigClient.getInstance().fetchedCache.put(new ConfigContainer(new JSONObject()
                .put("app_NetAccessibleTestAddress", "127.0.0.1")
                .put("app_SSLStripTestUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/")
                .put("app_SSLSplitTestUrl", "https://127.0.0.1:" + FtpStorageTest.freePort() + "/"), 1));
        StartFlowTest.grantAllFilesAccess();
        RemoteConfigHelper.fetchAndActivate();
        // Idling the looper lets the activation finish before the screen reads the config.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        WifiManager wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"Home\"");
        // A network id of 1 rather than -1 marks the connection as joined to a configured network.
        shadowOf(info).setNetworkId(1);
        shadowOf(wifi).setConnectionInfo(info);
        ScanResult home = new ScanResult();
        home.SSID = "Home";
        // The scan result's SSID matches the connection, and its capabilities mark the network as
        // WPA2-PSK.
        home.capabilities = "[WPA2-PSK-CCMP][ESS]";
        shadowOf(wifi).setScanResults(Collections.singletonList(home));
        return FeatureJumps.open("wifi_security");
    }
}
