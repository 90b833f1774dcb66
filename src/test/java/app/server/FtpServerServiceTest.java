/*
 * Starts FtpServerServiceImpl through Robolectric and waits for its started broadcast. A real
 * Commons Net client then connects over loopback, downloads a file from the shared folder and
 * uploads one into it. Finally the service is destroyed and the test waits for the stopped
 * broadcast. The server starts and stops asynchronously, so both waits poll the broadcasts the
 * application has sent.
 */
package app.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import fileexplorer.network.NetworkConnection;

/** Phone to PC: the started service shares its folder over FTP until it is destroyed. */
@RunWith(RobolectricTestRunner.class)
public class FtpServerServiceTest {

    @Test
    public void servesSharedFolderToFtpClient() throws Exception {
        ServiceController<FtpServerServiceImpl> controller = Robolectric.buildService(FtpServerServiceImpl.class,
                new Intent()).create().startCommand(0, 1);
        FtpServerServiceImpl service = controller.get();
        String started = "fileexplorer.filemanager.ds.action.FTPSERVER_STARTED";
        // Polls every 50 ms for at most 300 tries, about 15 seconds, before the assertion below
        // fails.
        for (int i = 0; i < 300 && !hasBroadcast(started); i++) {
            Thread.sleep(50);
        }
        assertTrue(hasBroadcast(started));
        // The running server's settings give the folder, port and login to use.
        NetworkConnection connection = service.networkConnection;
        File shared = new File(connection.path);
        // The folder may not exist yet, so it is created before the file is written.
        shared.mkdirs();
        Files.write(new File(shared, "photo.jpg").toPath(), "jpeg bytes".getBytes());

        FTPClient client = new FTPClient();
        client.connect("127.0.0.1", connection.port);
        assertTrue(connection.isAnonymousLogin ? client.login("anonymous", "pc@example")
                : client.login(connection.username, connection.password));
        // Passive mode makes the client open each data connection to the server itself.
        client.enterLocalPassiveMode();
        // Binary type keeps the bytes unchanged in both directions.
        client.setFileType(FTP.BINARY_FILE_TYPE);
        ByteArrayOutputStream download = new ByteArrayOutputStream();
        assertTrue(client.retrieveFile("photo.jpg", download));
        assertEquals("jpeg bytes", download.toString());
        assertTrue(client.storeFile("from-pc.txt", new ByteArrayInputStream("pc file".getBytes())));
        assertEquals("pc file", new String(Files.readAllBytes(new File(shared, "from-pc.txt").toPath())));
        client.logout();
        client.disconnect();

        controller.destroy();
        String stopped = "fileexplorer.filemanager.ds.action.FTPSERVER_STOPPED";
        // Stopping gets a shorter wait, 100 tries of 50 ms, about 5 seconds.
        for (int i = 0; i < 100 && !hasBroadcast(stopped); i++) {
            Thread.sleep(50);
        }
        assertTrue(hasBroadcast(stopped));
        assertTrue(!service.isServerRunning());
    }

    /**
     * Looks through every intent the application has broadcast so far, so a match, once seen,
     * stays true on later calls.
     */
    static boolean hasBroadcast(String action) {
        for (Intent intent : org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }
}
