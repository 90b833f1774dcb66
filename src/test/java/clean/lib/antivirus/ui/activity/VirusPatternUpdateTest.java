package clean.lib.antivirus.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import app.scan2.ScanPreferenceHelper;
import app.scan2.VirusScanManager;
import avservers.ThreatListServer;

@RunWith(RobolectricTestRunner.class)
public class VirusPatternUpdateTest {
    ThreatListServer server;

    @Before
    public void startServer() throws Exception {
        // The scan manager keeps the Application of the test that made it: each test starts anew.
        Field instance = ScanPreferenceHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        VirusScanManager.instance = null;
        server = new ThreatListServer();
        System.setProperty("antivirus.server.url", server.start(0));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static VirusPatternUpdateActivity update() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VirusPatternUpdateActivity activity = Robolectric.buildActivity(VirusPatternUpdateActivity.class,
                new Intent(app, VirusPatternUpdateActivity.class)).create().start().postCreate(null).resume().get();
        // The update writes code, name and date in that order, off the main thread.
        AntivirusScanTest.waitFor(() -> app.getSharedPreferences("virus_scan", 0).getLong("pattern_version_date", 0) > 0);
        return activity;
    }

    @Test
    public void aNewerPatternIsStoredWithItsNameAndDate() throws Exception {
        server.setPattern(5, "5.0.1", 1700000000000L, "sig:0A1B\tAndroid.Trojan.Agent");
        update();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("virus_scan", 0);
        assertEquals(5, prefs.getInt("pattern_version_code", 0));
        assertEquals("5.0.1", prefs.getString("pattern_version_name", null));
        assertEquals(1700000000000L, prefs.getLong("pattern_version_date", 0));
    }
}
