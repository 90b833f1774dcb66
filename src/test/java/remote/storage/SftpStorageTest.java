package remote.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;

import net.schmizz.sshj.common.KeyType;
import net.schmizz.sshj.transport.TransportException;
import net.schmizz.sshj.transport.verification.OpenSSHKnownHosts;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SFTP with a password and with a key file against an Apache MINA SSHD server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class SftpStorageTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void passwordAndKeyFileLogins() throws Exception {
        File home = tmp.newFolder("home");
        Files.write(new File(home, "hello.txt").toPath(), "hello".getBytes());
        File keyFile = tmp.newFile("id_rsa");
        SshServer server = startServer(tmp, home, keyFile);
        try {
            SftpStorage byPassword = new SftpStorage(server.getPort(), "127.0.0.1", "bob", "pw", "", "");
            assertTrue(byPassword.connect());
            assertTrue(byPassword.makeDirectories("/docs/deep"));
            try (OutputStream out = byPassword.openOutputStream("/docs/up.txt")) {
                out.write("uploaded".getBytes());
            }
            assertEquals("uploaded", new String(Files.readAllBytes(new File(home, "docs/up.txt").toPath())));
            byPassword.disconnect();

            SftpStorage byKey = new SftpStorage(server.getPort(), "127.0.0.1", "bob", null, keyFile.getPath(), null);
            assertTrue(byKey.connect());
            ArrayList<String> names = new ArrayList<>();
            for (Object info : byKey.listFiles("/docs")) {
                names.add(((FileInfo2) info).name + (((FileInfo2) info).isDirectory ? "/" : ""));
            }
            names.sort(null);
            assertEquals(Arrays.asList("deep/", "up.txt"), names);
            try (InputStream in = byKey.openInputStream("hello.txt", "/")) {
                assertEquals("hello", new String(in.readAllBytes()));
            }
            assertTrue(byKey.rename2("/docs/up.txt", "/docs/moved.txt"));
            assertTrue(new File(home, "docs/moved.txt").isFile());
            byKey.deleteRecursively("/docs");
            assertTrue(!new File(home, "docs").exists());
            byKey.disconnect();
        } finally {
            server.stop(true);
        }
    }

    @Test
    public void aServerWhoseKeyDiffersFromTheRecordedOneIsRefused() throws Exception {
        File home = tmp.newFolder("home");
        SshServer server = startServer(tmp, home, tmp.newFile("id_rsa"));
        try {
            SftpStorage storage = new SftpStorage(server.getPort(), "127.0.0.1", "bob", "pw", "", "");
            assertTrue("a new server's key is recorded and accepted", storage.connect());
            storage.disconnect();
            assertTrue(storage.connect());
            storage.disconnect();

            // The app's known_hosts now holds another key for this server, as after a key change.
            File knownHosts = new File(RuntimeEnvironment.getApplication().getFilesDir(), "known_hosts");
            Files.write(knownHosts.toPath(), (new OpenSSHKnownHosts.HostEntry(null, "[127.0.0.1]:" + server.getPort(),
                    KeyType.RSA, KeyPairGenerator.getInstance("RSA").generateKeyPair().getPublic()).getLine() + "\n").getBytes());
            assertThrows(TransportException.class, storage::connect);
        } finally {
            server.stop(true);
        }
    }

    /**
     * An SFTP server on 127.0.0.1 serving home to bob, by password "pw" or by the RSA key it writes to
     * keyFile (PKCS#8 PEM).
     */
    public static SshServer startServer(TemporaryFolder tmp, File home, File keyFile) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        Files.write(keyFile.toPath(), ("-----BEGIN PRIVATE KEY-----\n"
                + Base64.getMimeEncoder(64, "\n".getBytes()).encodeToString(pair.getPrivate().getEncoded())
                + "\n-----END PRIVATE KEY-----\n").getBytes());
        SshServer server = SshServer.setUpDefaultServer();
        server.setHost("127.0.0.1");
        server.setPort(0);
        SimpleGeneratorHostKeyProvider hostKey = new SimpleGeneratorHostKeyProvider(tmp.getRoot().toPath().resolve("host.ser"));
        hostKey.setAlgorithm("RSA");
        server.setKeyPairProvider(hostKey);
        server.setPasswordAuthenticator((user, password, session) -> user.equals("bob") && password.equals("pw"));
        server.setPublickeyAuthenticator((user, key, session) -> user.equals("bob") && key.equals(pair.getPublic()));
        server.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        server.setFileSystemFactory(new VirtualFileSystemFactory(home.toPath()));
        server.start();
        return server;
    }
}
