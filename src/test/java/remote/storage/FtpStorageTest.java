package remote.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPSClient;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.ssl.SslConfigurationFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** FTP and explicit FTPS against an Apache FtpServer on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class FtpStorageTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void ftpBrowseUploadDownload() throws Exception {
        File home = tmp.newFolder("home");
        Files.write(new File(home, "hello.txt").toPath(), "hello".getBytes());
        int port = freePort();
        FtpServer server = startServer(home, port, false);
        try {
            FtpStorage storage = new FtpStorage();
            storage.host = "127.0.0.1";
            storage.port = port;
            storage.user = "alice";
            storage.password = "secret";
            storage.client = new FTPClient();
            exercise(storage, home);
        } finally {
            server.stop();
        }
    }

    @Test
    public void ftpsBrowseUploadDownload() throws Exception {
        File home = tmp.newFolder("home");
        Files.write(new File(home, "hello.txt").toPath(), "hello".getBytes());
        int port = freePort();
        FtpServer server = startServer(home, port, true);
        try {
            FtpFileSystem storage = new FtpFileSystem();
            storage.host = "127.0.0.1";
            storage.port = port;
            storage.user = "alice";
            storage.password = "secret";
            storage.client = new FTPSClient();
            exercise(storage, home);
        } finally {
            server.stop();
        }
    }

    static void exercise(RemoteFileSystem storage, File home) throws Exception {
        assertTrue(storage.connect());
        assertTrue(storage.makeDirectories("docs"));
        assertEquals("/docs", storage.getWorkingDirectory());
        try (OutputStream out = storage.openOutputStream("/docs/up.txt")) {
            out.write("uploaded".getBytes());
        }
        assertEquals("uploaded", new String(Files.readAllBytes(new File(home, "docs/up.txt").toPath())));
        ArrayList<String> names = new ArrayList<>();
        for (Object info : storage.listFiles("/")) {
            names.add(((FileInfo2) info).name + (((FileInfo2) info).isDirectory ? "/" : ""));
        }
        names.sort(null);
        assertEquals(Arrays.asList("docs/", "hello.txt"), names);
        try (InputStream in = storage.openInputStream("hello.txt", "/")) {
            assertEquals("hello", new String(in.readAllBytes()));
        }
        assertTrue(storage.rename2("/docs/up.txt", "/docs/moved.txt"));
        assertTrue(new File(home, "docs/moved.txt").isFile());
        assertTrue(storage.deleteFile("/docs/moved.txt"));
        assertTrue(storage.exists("/hello.txt"));
        assertTrue(!storage.exists("/docs"));
        assertTrue(storage.removeDirectory("/docs"));
        assertTrue(!new File(home, "docs").exists());
        storage.logout();
        storage.disconnect();
    }

    public static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** An FTP server on 127.0.0.1 for user alice/secret; with tls its keystore goes beside home. */
    public static FtpServer startServer(File home, int port, boolean tls) throws Exception {
        return startServer(home, port, tls, true);
    }

    /** A server whose one user, alice, may write only when {@code writable}. */
    public static FtpServer startServer(File home, int port, boolean tls, boolean writable) throws Exception {
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(port);
        if (tls) {
            File keystore = new File(home.getParentFile(), "server.jks");
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-keystore", keystore.getPath(), "-storepass", "password", "-keypass", "password",
                    "-alias", "ftp", "-keyalg", "RSA", "-dname", "CN=localhost", "-storetype", "JKS")
                    .redirectErrorStream(true).start();
            keytool.getInputStream().readAllBytes();
            assertEquals(0, keytool.waitFor());
            SslConfigurationFactory ssl = new SslConfigurationFactory();
            ssl.setKeystoreFile(keystore);
            ssl.setKeystorePassword("password");
            listener.setSslConfiguration(ssl.createSslConfiguration());
            listener.setImplicitSsl(false);
        }
        factory.addListener("default", listener.createListener());
        BaseUser user = new BaseUser();
        user.setName("alice");
        user.setPassword("secret");
        user.setHomeDirectory(home.getAbsolutePath());
        if (writable) {
            user.setAuthorities(Arrays.asList(new WritePermission()));
        }
        factory.getUserManager().save(user);
        FtpServer server = factory.createServer();
        server.start();
        return server;
    }
}
