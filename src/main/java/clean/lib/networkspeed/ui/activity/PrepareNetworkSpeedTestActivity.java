/*
 * Shows which network a speed test would use and leads on to NetworkSpeedTestMainActivity. onStart
 * runs after onCreate and on every return to the screen. It calls refreshNetwork, which sets
 * isWifiConnected from the active network's transport and puts a Wi-Fi name or a not-connected
 * text in the label. A permission result reaches onRequestResult and rebuilds the label.
 * startSpeedTest and startTest both open the test screen and close this one, and
 * NotAvailableWifiDialog offers that choice when Wi-Fi is missing.
 */
package clean.lib.networkspeed.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.clean.ui.ActionClickListener;
import app.clean.ui.ClickActionListener;
import app.clean.ui.DialogClickListener;
import app.clean.ui.DialogOptionClickListener;
import app.core.Logger2;
import app.ui.BaseActivity2;

import clean.lib.networkspeed.ui.presenter.PrepareNetworkSpeedTestPresenter;

import com.welvelix.common.ui.dialog.BaseDialogFragment;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import mvp.RequiresPresenter;

import speedtest.PrepareSpeedTestView;

/**
 * The screen before a speed test: it shows the network the test will run on. Start opens the
 * test on Wi-Fi; without Wi-Fi a dialog asks whether to test over the mobile network instead.
 */
@RequiresPresenter(PrepareNetworkSpeedTestPresenter.class)
public class PrepareNetworkSpeedTestActivity extends BaseActivity2<PrepareNetworkSpeedTestPresenter> implements PrepareSpeedTestView {

    public static final Logger2 logger = Logger2.forClass(PrepareNetworkSpeedTestActivity.class);

    /** Read again on every start, so coming back from the Wi-Fi settings counts the new state. */
    public boolean isWifiConnected;
    public TextView networkNameText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepare_network_speed_test);
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_network_speed_test);
        configure.setBackClickListener(new ClickActionListener(this, 19));
        configure.apply();
        networkNameText = findViewById(R.id.tv_network_name);
        findViewById(R.id.btn_start).setOnClickListener(new ActionClickListener(this, 19));
    }

    @Override
    public final void onStart() {
        super.onStart();
        refreshNetwork();
    }

    /** Reads whether Wi-Fi carries the connection and shows the network's name. */
    public final void refreshNetwork() {
        // Only the active network's transports are checked. A missing service or missing
        // capabilities count as no Wi-Fi, and the method then returns before reading any name.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = connectivityManager == null ? null
                : connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        isWifiConnected = capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        if (!isWifiConnected) {
            networkNameText.setText(R.string.text_wifi_not_connected);
            return;
        }
        // WifiManager is taken from the application context, so the service holds no reference to
        // this activity.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        // The system wraps a UTF-8 name in quotes, so they are removed: "\"Home\"" becomes Home. A
        // missing info or name gives an empty string, which the next line replaces with the
        // generic Wi-Fi label.
        String ssid = info == null || info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
        // Without the location permission the system hides the name behind "<unknown ssid>".
        networkNameText.setText(ssid.isEmpty() || "<unknown ssid>".equals(ssid) ? getString(R.string.wifi) : ssid);
    }

    @Override
    public final void onRequestResult(boolean granted) {
        logger.debug("Location permission granted: " + granted);
        // Once permission changes, the real name may become readable, so the label is built again.
        refreshNetwork();
    }

    @Override
    public final Context getContext() {
        return this;
    }

    /** Opens the test screen; this screen closes. */
    public final void startSpeedTest() {
        startActivity(new Intent(this, NetworkSpeedTestMainActivity.class));
        // Closing this screen means back from the test screen does not return here.
        finish();
    }

    /** The test runs over the mobile network after the user agreed to it. */
    public final void startTest() {
        // Takes the same path as Start on Wi-Fi; no network check is made again.
        startSpeedTest();
    }

    /**
     * Shown when Start is tapped without Wi-Fi: testing goes on over the mobile network, or the
     * screen closes.
     */
    public static class NotAvailableWifiDialog extends BaseDialogFragment.ThinkDialogFragment<PrepareNetworkSpeedTestActivity> {
        public static final int placeholderCode = 0;

        @NonNull
        @Override
        public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getContext());
            builder.setTitle(R.string.text_wifi_not_connected);
            builder.setMessage(R.string.text_speed_test_over_mobile_network);
            builder.setPositiveButton(R.string.text_test_anyway, new DialogClickListener(this, 2));
            builder.setNegativeButton(R.string.cancel, new DialogOptionClickListener(this, 2));
            return builder.create();
        }
    }
}
