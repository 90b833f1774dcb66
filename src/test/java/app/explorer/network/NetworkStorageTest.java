package app.explorer.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.documents.DocumentOperations;

import fileexplorer.activity.MainActivity;
import fileexplorer.application.MainApplication;
import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;
import fileexplorer.model.RootInfo;
import remote.storage.FtpStorageTest;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Collections;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.apache.ftpserver.FtpServer;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Network storage as the Network tab reaches it: add a connection, then browse, download and upload. */
@RunWith(RobolectricTestRunner.class)
public class NetworkStorageTest {
    static final String AUTHORITY = "fileexplorer.filemanager.ds.networkstorage.documents";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(100);
        }
    }

    /** MainActivity as the launcher opens it, on a device where the app's uid knows its package. */
    static MainActivity startMain() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        int uid = android.os.Process.myUid();
        Shadows.shadowOf(app.getPackageManager()).setPackagesForUid(uid, app.getPackageName());
        ShadowEnvironment.addExternalDir("storage");
        Shadows.shadowOf(app.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start()
                .postCreate(null).resume().get();
        idle();
        return activity;
    }

    /** Opens the Network tab's connections list, picks a scheme from its menu and fills the dialog. */
    static CreateConnectionDialog openDialog(MainActivity activity, int menuId, String name, int port, String user,
            String password) throws Exception {
        activity.openRoot(MainApplication.getInstance().fileOperations.networkRoot, true);
        idle();
        ConnectionsFragment connections = (ConnectionsFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(MainActivity.TAG_DIRECTORY);
        connections.handleNetworkMenuItem(new RoboMenuItem(menuId));
        idle();
        CreateConnectionDialog dialog = (CreateConnectionDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("create_connection");
        dialog.nameInput.setText(name);
        dialog.hostInput.setText("127.0.0.1");
        dialog.portInput.setText(String.valueOf(port));
        dialog.usernameInput.setText(user);
        dialog.passwordInput.setText(password);
        return dialog;
    }

    static void save(CreateConnectionDialog dialog) throws Exception {
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static RootInfo networkRoot(String title) {
        for (RootInfo root : MainApplication.getInstance().fileOperations.getRoots(AUTHORITY)) {
            if (title.equals(root.title)) {
                return root;
            }
        }
        return null;
    }

    /** The folder's children as the file list reads them: display name to document id, by name. */
    static TreeMap<String, String> children(String documentId) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        TreeMap<String, String> children = new TreeMap<>();
        try (Cursor cursor = resolver.query(DocumentsContract.buildChildDocumentsUri(AUTHORITY, documentId),
                null, null, null, null)) {
            while (cursor.moveToNext()) {
                children.put(cursor.getString(cursor.getColumnIndex("_display_name")),
                        cursor.getString(cursor.getColumnIndex("document_id")));
            }
        }
        return children;
    }

    /**
     * Reads a document as a viewer does. Robolectric's pipes are files, so the provider's transfer
     * thread is let finish before reading.
     */
    static String read(String documentId) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ParcelFileDescriptor fd = resolver.openFileDescriptor(DocumentsContract.buildDocumentUri(AUTHORITY, documentId), "r");
        for (int i = 0; i < 100 && Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> t.getName().equals("ParcelFileDescriptor Transfer Thread")); i++) {
            Thread.sleep(50);
        }
        try (InputStream in = new ParcelFileDescriptor.AutoCloseInputStream(fd)) {
            return new String(in.readAllBytes());
        }
    }

    @Test
    public void ftpConnectionAddedInTheDialogIsBrowsedDownloadedAndUploaded() throws Exception {
        File home = tmp.newFolder("home");
        Files.write(new File(home, "hello.txt").toPath(), "hello".getBytes());
        int port = FtpStorageTest.freePort();
        FtpServer server = FtpStorageTest.startServer(home, port, false);
        try {
            MainActivity activity = startMain();
            save(openDialog(activity, R.id.network_ftp, "Office", port, "alice", "secret"));

            RootInfo root = networkRoot("Office");
            assertNotNull("the new connection is a network root", root);
            assertEquals("a new connection opens at once", "Office", activity.getCurrentRoot().title);
            TreeMap<String, String> children = children(root.documentId);
            assertEquals("[hello.txt]", children.keySet().toString());

            assertEquals("hello", read(children.get("hello.txt")));
            // Pasting a file of the phone's storage into the connection's folder uploads it.
            File local = new File(Environment.getExternalStorageDirectory(), "up.txt");
            Files.write(local.toPath(), "uploaded".getBytes());
            RootInfo primary = MainApplication.getInstance().fileOperations.getPrimaryRoot();
            DocumentOperations.copy(activity.getContentResolver(),
                    DocumentsContract.buildDocumentUri(primary.authority, primary.documentId + "up.txt"),
                    DocumentsContract.buildDocumentUri(AUTHORITY, root.documentId), "upload");
            idle();
            assertTrue("a copy keeps the phone's file", local.isFile());

            File moved = new File(Environment.getExternalStorageDirectory(), "moved.txt");
            Files.write(moved.toPath(), "moved".getBytes());
            DocumentOperations.moveDocument(activity.getContentResolver(),
                    DocumentsContract.buildDocumentUri(primary.authority, primary.documentId + "moved.txt"),
                    DocumentsContract.buildDocumentUri(AUTHORITY, root.documentId), "move");
            assertEquals("moved", new String(Files.readAllBytes(new File(home, "moved.txt").toPath())));
            assertTrue("a move removes the phone's file", !moved.exists());
            assertEquals("uploaded", new String(Files.readAllBytes(new File(home, "up.txt").toPath())));
            assertEquals("[hello.txt, moved.txt, up.txt]", children(root.documentId).keySet().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aRefusedLoginListsNothingUntilTheConnectionIsEdited() throws Exception {
        File home = tmp.newFolder("home");
        Files.write(new File(home, "hello.txt").toPath(), "hello".getBytes());
        int port = FtpStorageTest.freePort();
        FtpServer server = FtpStorageTest.startServer(home, port, false);
        try {
            MainActivity activity = startMain();
            save(openDialog(activity, R.id.network_ftp, "Office", port, "alice", "wrong"));
            RootInfo root = networkRoot("Office");
            assertEquals("{}", children(root.documentId).toString());

            activity.openRoot(MainApplication.getInstance().fileOperations.networkRoot, true);
            idle();
            ((ConnectionsFragment) activity.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_DIRECTORY))
                    .showEditConnectionDialog(Integer.parseInt(root.rootId));
            idle();
            CreateConnectionDialog dialog = (CreateConnectionDialog) activity.getSupportFragmentManager()
                    .findFragmentByTag("create_connection");
            assertEquals("the saved row fills the form", "wrong", dialog.passwordInput.getText().toString());
            dialog.passwordInput.setText("secret");
            save(dialog);
            assertEquals("[hello.txt]", children(networkRoot("Office").documentId).keySet().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void sftpConnectionWithAKeyFileChosenInTheDialogIsBrowsed() throws Exception {
        File home = tmp.newFolder("home");
        Files.write(new File(home, "notes.txt").toPath(), "by key".getBytes());
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        File keyFile = tmp.newFile("id_rsa");
        Files.write(keyFile.toPath(), ("-----BEGIN PRIVATE KEY-----\n"
                + Base64.getMimeEncoder(64, "\n".getBytes()).encodeToString(pair.getPrivate().getEncoded())
                + "\n-----END PRIVATE KEY-----\n").getBytes());
        SshServer server = SshServer.setUpDefaultServer();
        server.setHost("127.0.0.1");
        server.setPort(0);
        SimpleGeneratorHostKeyProvider hostKey = new SimpleGeneratorHostKeyProvider(tmp.getRoot().toPath().resolve("host.ser"));
        hostKey.setAlgorithm("RSA");
        server.setKeyPairProvider(hostKey);
        server.setPublickeyAuthenticator((user, key, session) -> user.equals("bob") && key.equals(pair.getPublic()));
        server.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        server.setFileSystemFactory(new VirtualFileSystemFactory(home.toPath()));
        server.start();
        try {
            MainActivity activity = startMain();
            CreateConnectionDialog dialog = openDialog(activity, R.id.network_sftp, "Lab", server.getPort(), "bob", "");
            dialog.privateKeyCheckBox.setChecked(true);
            DocumentInfo chosen = new DocumentInfo();
            chosen.displayName = "id_rsa";
            chosen.path = keyFile.getPath();
            dialog.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("selected_file", chosen));
            assertEquals("id_rsa", dialog.privateKeyText.getText().toString());
            save(dialog);

            RootInfo root = networkRoot("Lab");
            assertNotNull(root);
            assertEquals("by key", read(children(root.documentId).get("notes.txt")));
        } finally {
            server.stop(true);
        }
    }

    /** smbd on 127.0.0.1 sharing one folder as "files" to root with a password. */
    Process smbd(File share, int port) throws Exception {
        File state = tmp.newFolder("state");
        String dir = state.getAbsolutePath();
        File conf = new File(state, "smb.conf");
        Files.write(conf.toPath(), ("[global]\nserver role = standalone server\ninterfaces = 127.0.0.1\n"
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

    @Test
    public void smbShareTypedInAfterTheLanScanIsBrowsed() throws Exception {
        File share = tmp.newFolder("share");
        Files.write(new File(share, "hello.txt").toPath(), "over smb".getBytes());
        int port = FtpStorageTest.freePort();
        Process smbd = smbd(share, port);
        try {
            MainActivity activity = startMain();
            activity.openRoot(MainApplication.getInstance().fileOperations.networkRoot, true);
            idle();
            ((ConnectionsFragment) activity.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_DIRECTORY))
                    .handleNetworkMenuItem(new RoboMenuItem(R.id.network_smb));
            idle();
            LocalNetworkDialog scan = (LocalNetworkDialog) activity.getSupportFragmentManager()
                    .findFragmentByTag("ScanLocalNetworkDialogFragment");
            scan.getView().findViewById(R.id.tv_manual_input).performClick();
            idle();
            CreateConnectionDialog dialog = (CreateConnectionDialog) activity.getSupportFragmentManager()
                    .findFragmentByTag("create_connection");
            assertEquals("SMB has no port field", View.GONE,
                    dialog.getDialog().findViewById(R.id.port_container).getVisibility());
            dialog.nameInput.setText("NAS");
            dialog.hostInput.setText("127.0.0.1:" + port);
            dialog.usernameInput.setText("root");
            dialog.passwordInput.setText("p@ss:1");
            save(dialog);

            RootInfo root = networkRoot("NAS");
            assertNotNull(root);
            TreeMap<String, String> shares = children(root.documentId);
            assertEquals("[files]", shares.keySet().toString());
            assertEquals("over smb", read(children(shares.get("files")).get("hello.txt")));
        } finally {
            smbd.destroy();
            smbd.waitFor(10, TimeUnit.SECONDS);
        }
    }
}
