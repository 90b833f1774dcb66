package remote.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SMB against Debian's smbd, started on 127.0.0.1 with a configuration and user of its own. */
@RunWith(RobolectricTestRunner.class)
public class SmbFileSystemTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void browseUploadDownloadRename() throws Exception {
        File share = tmp.newFolder("share");
        Files.write(new File(share, "hello.txt").toPath(), "hello".getBytes());
        int port = FtpStorageTest.freePort();
        Process smbd = startSmbd(tmp, share, port);
        try {
            SmbFileSystem fs = new SmbFileSystem("127.0.0.1:" + port, "root", "p@ss:1");
            assertTrue(fs.connect());
            assertTrue(fs.makeDirectories("/files/docs"));
            try (OutputStream out = fs.openOutputStream("/files/docs/up.txt")) {
                out.write("uploaded".getBytes());
            }
            assertEquals("uploaded", new String(Files.readAllBytes(new File(share, "docs/up.txt").toPath())));
            ArrayList<String> names = new ArrayList<>();
            for (Object info : fs.listFiles("/files")) {
                names.add(((FileInfo2) info).name);
            }
            names.sort(null);
            assertEquals(Arrays.asList("docs/", "hello.txt"), names);
            ArrayList<String> shares = new ArrayList<>();
            for (Object info : fs.listFiles("/")) {
                shares.add(((FileInfo2) info).name);
            }
            // The root lists the shares, without the administrative IPC$.
            assertEquals(Arrays.asList("files/"), shares);
            try (InputStream in = fs.openInputStream("hello.txt", "/files")) {
                assertEquals("hello", new String(in.readAllBytes()));
            }
            assertTrue(fs.rename2("/files/docs/up.txt", "/files/docs/moved.txt"));
            assertTrue(new File(share, "docs/moved.txt").isFile());
            fs.deleteRecursively("/files/docs");
            assertTrue(!new File(share, "docs").exists());
        } finally {
            smbd.destroy();
            smbd.waitFor(10, TimeUnit.SECONDS);
        }
    }

    /**
     * smbd on 127.0.0.1, server NASBOX of workgroup LAB, sharing one folder as "files" to root with a
     * password. Guests may list servers: its browse list (which nmbd keeps as the master browser)
     * names the workgroup and the server.
     */
    public static Process startSmbd(TemporaryFolder tmp, File share, int port) throws Exception {
        File state = tmp.newFolder("state");
        String dir = state.getAbsolutePath();
        // smbd reads the browse list as the guest account
        tmp.getRoot().setExecutable(true, false);
        state.setExecutable(true, false);
        Files.write(new File(state, "browse.dat").toPath(),
                "\"LAB\" 80001000 \"NASBOX\" \"LAB\"\n\"NASBOX\" 00000803 \"Samba\" \"LAB\"\n".getBytes());
        File conf = new File(state, "smb.conf");
        Files.write(conf.toPath(), ("[global]\nworkgroup = LAB\nnetbios name = NASBOX\nmap to guest = bad user\n"
                + "server role = standalone server\ninterfaces = 127.0.0.1\n"
                + "bind interfaces only = yes\nsmb ports = " + port + "\ndisable netbios = yes\n"
                + "server min protocol = NT1\nntlm auth = yes\nload printers = no\nprintcap name = /dev/null\n"
                + "passdb backend = tdbsam:" + dir + "/passdb.tdb\npid directory = " + dir + "\nlock directory = " + dir
                + "\nstate directory = " + dir + "\ncache directory = " + dir + "\nprivate dir = " + dir
                + "\nncalrpc dir = " + dir + "/ncalrpc\nlog file = " + dir + "/log\n"
                + "[files]\npath = " + share.getAbsolutePath() + "\nread only = no\nvalid users = root\n").getBytes());
        Process passwd = new ProcessBuilder("/usr/bin/smbpasswd", "-c", conf.getPath(), "-s", "-a", "root")
                .redirectErrorStream(true).start();
        passwd.getOutputStream().write("p@ss:1\np@ss:1\n".getBytes());
        passwd.getOutputStream().close();
        passwd.getInputStream().readAllBytes();
        assertEquals(0, passwd.waitFor());
        Process smbd = new ProcessBuilder("/usr/bin/setsid", "/usr/sbin/smbd", "--foreground", "--no-process-group",
                "-s", conf.getPath()).redirectErrorStream(true).redirectOutput(new File(dir, "out")).start();
        for (int i = 0; i < 100; i++) {
            try (Socket probe = new Socket()) {
                probe.connect(new InetSocketAddress("127.0.0.1", port), 200);
                break;
            } catch (Exception e) {
                Thread.sleep(100);
            }
        }
        return smbd;
    }
}
