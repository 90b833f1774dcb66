package clean.lib.networkspeed.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import clean.lib.tools.FeatureJumps;
import fileexplorer.filemanager.ds.R;
import speedtestcore.SpeedTestState;
import speedtestserver.SpeedTestServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkSpeedTestMainActivityTest {
    private final SpeedTestServer server = new SpeedTestServer();

    /** The speed test's singleton outlives earlier tests of this JVM; a fresh start has none. */
    @Before
    public void freshSpeedTest() {
        SpeedTestState.instance = null;
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("speedtest.url");
    }

    @Test
    public void onWifiStartRunsPingDownloadAndUploadAgainstTheLocalServer() throws Exception {
        // The string start returns becomes the property before any screen reads it.
        System.setProperty("speedtest.url", server.start(0));
        // Sets how many bytes the server sends in the download phase.
        server.downloadSize = 200_000;
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // The capabilities go on the active network, so code that checks the active network's
        // transport sees Wi-Fi.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);

        PrepareNetworkSpeedTestActivity prepare = FeatureJumps.open("network_speed_test");
        prepare.findViewById(R.id.btn_start).performClick();
        Intent next = shadowOf(prepare).getNextStartedActivity();
        assertTrue(prepare.isFinishing());

        NetworkSpeedTestMainActivity test = FeatureJumps.start(next);
        String done = test.getString(R.string.text_speed_test_done);
        // A wall-clock deadline of 60 seconds bounds the loop below.
        long until = System.currentTimeMillis() + 60_000;
        // The ping result and the end of the run reach the screen through separate posts.
        while (!(done.contentEquals(test.statusText.getText()) && "127.0.0.1".contentEquals(test.serverText.getText()))
                && System.currentTimeMillis() < until) {
            // Each round runs 500 ms of main-looper time, then sleeps 50 ms of real time so the
            // test's network threads can progress.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // The assertions after the loop show which condition was still unmet if the deadline
        // passed.
        assertEquals(done, test.statusText.getText().toString());
        assertEquals("127.0.0.1", test.serverText.getText().toString());
        // A positive count shows that the upload phase reached the server.
        assertTrue(server.uploadedBytes.get() > 0);
    }
}
