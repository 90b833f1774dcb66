/*
 * Drives the Network tab's phone-to-PC card end to end and checks that it starts and stops an FTP
 * server. Robolectric only records the service intent the card sends, so the test builds
 * FtpServerServiceImpl from that intent itself. It then waits for the server thread, writes a file
 * into external storage and lists it with a real FTPClient over the loopback address. Pressing the
 * dialog's positive button must record a stop for the same service class. Destroying the
 * controller must then bring isServerRunning back to false.
 */
package app.explorer.network;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.home.NetworkFragment;
import app.server.FtpServerServiceImpl;

import clean.lib.common.ScreenDriver;
import fileexplorer.activity.MainActivity;
import fileexplorer.filemanager.ds.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.apache.commons.net.ftp.FTPClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

/** Phone to PC from the Network tab's card: the server root serves the phone's storage over FTP until stopped. */
@RunWith(RobolectricTestRunner.class)
public class PhoneToPcTest {

    @Test
    public void phoneToPcCardServesStorageUntilStopped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Start-up started the keep-alive service: this test looks at the services it starts itself.
        Shadows.shadowOf(app).clearStartedServices();
        // Set before startMain so the activity sees Wi-Fi as present from its first creation.
        Shadows.shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_WIFI, true);
        MainActivity activity = NetworkStorageTest.startMain();
        MainTabsFragment tabs = (MainTabsFragment) activity.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_HOME);
        // Page index 2 pairs with the child fragment tag "f2" looked up below; the second argument
        // turns off the smooth-scroll animation.
        tabs.viewPager.setCurrentItem(2, false);
        // The pager makes its pages when laid out.
        View decor = activity.getWindow().getDecorView();
        ScreenDriver.layOut(decor);
        NetworkStorageTest.idle();
        Fragment network = tabs.getChildFragmentManager().findFragmentByTag("f2");
        assertTrue(network instanceof NetworkFragment);
        network.requireView().findViewById(R.id.v_phone_to_pc).performClick();
        NetworkStorageTest.idle();

        ServerDialogFragment dialog = (ServerDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ServerDialogFragment.TAG);
        assertNotNull(dialog);
        ShadowApplication shadowApp = Shadows.shadowOf(app);
        // Robolectric records startService calls without running the service, so the intent the
        // card sent is taken from the shadow and used to build the service by hand.
        Intent start = shadowApp.getNextStartedService();
        ServiceController<FtpServerServiceImpl> controller = Robolectric.buildService(FtpServerServiceImpl.class, start)
                .create().startCommand(0, 1);
        // The server comes up on its own thread: this polls at most 300 times at 50 ms, about 15
        // s, and stops early once it runs; if it never runs, the connect below fails.
        for (int i = 0; i < 300 && !controller.get().isServerRunning(); i++) {
            Thread.sleep(50);
        }
        File storage = Environment.getExternalStorageDirectory();
        Files.write(new File(storage, "report.pdf").toPath(), "pdf".getBytes());

        FTPClient client = new FTPClient();
        client.connect("127.0.0.1", controller.get().networkConnection.port);
        assertTrue(client.login("anonymous", "pc@example"));
        // Passive mode makes the client open the data connection for the listing, rather than
        // waiting for the server to connect back.
        client.enterLocalPassiveMode();
        assertTrue(Arrays.asList(client.listNames()).contains("report.pdf"));
        client.disconnect();

        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        NetworkStorageTest.idle();
        assertTrue(FtpServerServiceImpl.class.getName().equals(shadowApp.getNextStoppedService().getComponent().getClassName()));
        controller.destroy();
        // Gives shutdown up to 100 × 50 ms, about 5 s, before the final check.
        for (int i = 0; i < 100 && controller.get().isServerRunning(); i++) {
            Thread.sleep(50);
        }
        assertFalse(controller.get().isServerRunning());
    }
}
