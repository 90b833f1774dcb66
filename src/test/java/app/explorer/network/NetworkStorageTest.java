package app.explorer.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.base.EntryStore;
import app.documents.DocumentOperations;
import app.util3.FileOperations;

import events.ProgressEvent;

import fileexplorer.activity.MainActivity;
import fileexplorer.application.MainApplication;
import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;
import fileexplorer.model.RootInfo;
import fileexplorer.provider.ExplorerProvider;
import remote.storage.FtpStorageTest;
import remote.storage.SftpStorageTest;
import remote.storage.SmbFileSystemTest;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.apache.ftpserver.FtpServer;
import org.apache.sshd.server.SshServer;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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
import org.robolectric.shadows.ShadowPopupMenu;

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

    /** The dialog's fields a user sees, in order: an input by its hint, a box or label by its text. */
    static List<String> shownFields(View view, List<String> fields) {
        if (view.getVisibility() != View.VISIBLE) {
            return fields;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownFields(((ViewGroup) view).getChildAt(i), fields);
            }
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            fields.add(String.valueOf(text instanceof EditText || text.length() == 0 ? text.getHint() : text.getText()));
        }
        return fields;
    }

    static List<String> shownFields(CreateConnectionDialog dialog) {
        return shownFields((View) dialog.nameInput.getParent(), new ArrayList<>());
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
        Files.write(new File(home, "notes.md").toPath(), "# notes".getBytes());
        int port = FtpStorageTest.freePort();
        FtpServer server = FtpStorageTest.startServer(home, port, false);
        try {
            MainActivity activity = startMain();
            CreateConnectionDialog dialog = openDialog(activity, R.id.network_ftp, "Office", port, "alice", "secret");
            assertEquals(Arrays.asList("Name", "Host", "Port", "Anonymous", "User name", "Password"), shownFields(dialog));
            save(dialog);

            RootInfo root = networkRoot("Office");
            assertNotNull("the new connection is a network root", root);
            assertEquals("a new connection opens at once", "Office", activity.getCurrentRoot().title);
            TreeMap<String, String> children = children(root.documentId);
            assertEquals("[hello.txt, notes.md]", children.keySet().toString());

            assertEquals("hello", read(children.get("hello.txt")));
            // Pasting the server's files into the phone's storage downloads them under their names.
            RootInfo primary = MainApplication.getInstance().fileOperations.getPrimaryRoot();
            for (String name : children.keySet()) {
                DocumentOperations.copy(activity.getContentResolver(), DocumentsContract.buildDocumentUri(AUTHORITY,
                        children.get(name)), DocumentsContract.buildDocumentUri(primary.authority, primary.documentId), "download");
            }
            assertEquals("# notes", new String(Files.readAllBytes(
                    new File(Environment.getExternalStorageDirectory(), "notes.md").toPath())));
            assertEquals("hello", new String(Files.readAllBytes(
                    new File(Environment.getExternalStorageDirectory(), "hello.txt").toPath())));
            // Pasting a file of the phone's storage into the connection's folder uploads it.
            File local = new File(Environment.getExternalStorageDirectory(), "up.txt");
            Files.write(local.toPath(), "uploaded".getBytes());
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
            assertEquals("[hello.txt, moved.txt, notes.md, up.txt]", children(root.documentId).keySet().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aCopyIntoAFolderOfTheSameServerKeepsTheFileAndAMoveTakesIt() throws Exception {
        File home = tmp.newFolder("home");
        Files.write(new File(home, "hello.txt").toPath(), "hello".getBytes());
        Files.write(new File(home, "notes.md").toPath(), "# notes".getBytes());
        new File(home, "docs").mkdir();
        int port = FtpStorageTest.freePort();
        FtpServer server = FtpStorageTest.startServer(home, port, false);
        try {
            MainActivity activity = startMain();
            save(openDialog(activity, R.id.network_ftp, "Office", port, "alice", "secret"));
            TreeMap<String, String> children = children(networkRoot("Office").documentId);
            Uri docs = DocumentsContract.buildDocumentUri(AUTHORITY, children.get("docs"));
            DocumentOperations.copy(activity.getContentResolver(),
                    DocumentsContract.buildDocumentUri(AUTHORITY, children.get("hello.txt")), docs, "copy");
            assertEquals("hello", new String(Files.readAllBytes(new File(home, "docs/hello.txt").toPath())));
            assertTrue("a copy keeps the server's file", new File(home, "hello.txt").isFile());
            DocumentOperations.moveDocument(activity.getContentResolver(),
                    DocumentsContract.buildDocumentUri(AUTHORITY, children.get("notes.md")), docs, "move");
            assertEquals("# notes", new String(Files.readAllBytes(new File(home, "docs/notes.md").toPath())));
            assertTrue("a move removes the server's file", !new File(home, "notes.md").exists());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aFolderMovedOffTheServerKeepsAFileThatFailedToCopy() throws Exception {
        File home = tmp.newFolder("home");
        File other = tmp.newFolder("other");
        for (String name : new String[]{"docs", "more"}) {
            new File(home, name).mkdir();
            Files.write(new File(home, name + "/a.txt").toPath(), "a".getBytes());
            // A file the server lists but refuses to send
            Files.createSymbolicLink(new File(home, name + "/gone.txt").toPath(), new File(home, "missing").toPath());
        }
        int port = FtpStorageTest.freePort();
        FtpServer server = FtpStorageTest.startServer(home, port, false);
        int otherPort = FtpStorageTest.freePort();
        FtpServer otherServer = FtpStorageTest.startServer(other, otherPort, false);
        try {
            MainActivity activity = startMain();
            save(openDialog(activity, R.id.network_ftp, "Office", port, "alice", "secret"));
            save(openDialog(activity, R.id.network_ftp, "Backup", otherPort, "alice", "secret"));
            TreeMap<String, String> children = children(networkRoot("Office").documentId);
            DocumentOperations.moveDocument(activity.getContentResolver(),
                    DocumentsContract.buildDocumentUri(AUTHORITY, children.get("docs")),
                    DocumentsContract.buildDocumentUri(AUTHORITY, networkRoot("Backup").documentId), "move");
            assertEquals("a", new String(Files.readAllBytes(new File(other, "docs/a.txt").toPath())));
            assertEquals("the file that failed stays", Arrays.asList("gone.txt"), Arrays.asList(new File(home, "docs").list()));
            RootInfo primary = MainApplication.getInstance().fileOperations.getPrimaryRoot();
            DocumentOperations.moveDocument(activity.getContentResolver(),
                    DocumentsContract.buildDocumentUri(AUTHORITY, children.get("more")),
                    DocumentsContract.buildDocumentUri(primary.authority, primary.documentId), "download");
            assertEquals("a", new String(Files.readAllBytes(
                    new File(Environment.getExternalStorageDirectory(), "more/a.txt").toPath())));
            assertEquals("the file that failed stays", Arrays.asList("gone.txt"), Arrays.asList(new File(home, "more").list()));
        } finally {
            server.stop();
            otherServer.stop();
        }
    }

    @Test
    public void aConnectionToAFolderOfTheServerListsThatFolder() throws Exception {
        File home = tmp.newFolder("home");
        new File(home, "docs").mkdir();
        Files.write(new File(home, "docs/hello.txt").toPath(), "hello".getBytes());
        int port = FtpStorageTest.freePort();
        FtpServer server = FtpStorageTest.startServer(home, port, false);
        try {
            MainActivity activity = startMain();
            ContentValues values = new ContentValues();
            values.put("title", "Docs");
            values.put("scheme", "ftp");
            values.put("type", "client");
            values.put("path", "/docs");
            values.put("host", "127.0.0.1");
            values.put("port", port);
            values.put("username", "alice");
            values.put("password", "secret");
            activity.getContentResolver().insert(ExplorerProvider.getConnectionsUri(), values);
            FileOperations.notifyRootsChanged(activity, AUTHORITY);
            TreeMap<String, String> children = children(networkRoot("Docs").documentId);
            assertEquals("[hello.txt]", children.keySet().toString());
            assertEquals("hello", read(children.get("hello.txt")));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aRenamedServerFolderStaysAFolder() throws Exception {
        File home = tmp.newFolder("home");
        new File(home, "docs").mkdir();
        int port = FtpStorageTest.freePort();
        FtpServer server = FtpStorageTest.startServer(home, port, false);
        try {
            MainActivity activity = startMain();
            save(openDialog(activity, R.id.network_ftp, "Office", port, "alice", "secret"));
            Uri renamed = DocumentOperations.renameDocument(activity.getContentResolver(), DocumentsContract.buildDocumentUri(
                    AUTHORITY, children(networkRoot("Office").documentId).get("docs")), "papers");
            assertTrue(new File(home, "papers").isDirectory());
            assertEquals(DocumentsContract.Document.MIME_TYPE_DIR, activity.getContentResolver().getType(renamed));
        } finally {
            server.stop();
        }
    }

    /** The copy dialog's Cancel, pressed as the first bytes of the move below arrive. */
    @Subscribe
    public void onProgress(ProgressEvent event) {
        EntryStore.addEntry("cancelled move");
    }

    @Test
    public void aCancelledFolderMoveToTheServerKeepsThePhonesFile() throws Exception {
        File home = tmp.newFolder("home");
        int port = FtpStorageTest.freePort();
        FtpServer server = FtpStorageTest.startServer(home, port, false);
        try {
            MainActivity activity = startMain();
            save(openDialog(activity, R.id.network_ftp, "Office", port, "alice", "secret"));
            File trip = new File(Environment.getExternalStorageDirectory(), "trip");
            trip.mkdir();
            Files.write(new File(trip, "big.bin").toPath(), new byte[100000]);
            RootInfo primary = MainApplication.getInstance().fileOperations.getPrimaryRoot();
            EventBus.getDefault().register(this);
            try {
                DocumentOperations.moveDocument(activity.getContentResolver(),
                        DocumentsContract.buildDocumentUri(primary.authority, primary.documentId + "trip"),
                        DocumentsContract.buildDocumentUri(AUTHORITY, networkRoot("Office").documentId), "cancelled move");
            } finally {
                EventBus.getDefault().unregister(this);
                EntryStore.removeEntry("cancelled move");
            }
            assertTrue("a cancelled move keeps the phone's file", new File(trip, "big.bin").isFile());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aFileTheServerRefusesToDeleteIsNotReportedDeleted() throws Exception {
        File home = tmp.newFolder("home");
        Files.write(new File(home, "hello.txt").toPath(), "hello".getBytes());
        int port = FtpStorageTest.freePort();
        // A server whose only user may read and not write
        FtpServer server = FtpStorageTest.startServer(home, port, false, false);
        try {
            MainActivity activity = startMain();
            save(openDialog(activity, R.id.network_ftp, "Archive", port, "alice", "secret"));
            String hello = children(networkRoot("Archive").documentId).get("hello.txt");
            assertFalse(DocumentOperations.deleteDocument(activity.getContentResolver(),
                    DocumentsContract.buildDocumentUri(AUTHORITY, hello)));
            assertTrue(new File(home, "hello.txt").isFile());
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
            // The saved server is a row of the connections list; its popup's Edit reopens it.
            RecyclerView list = ((ConnectionsFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag(MainActivity.TAG_DIRECTORY)).recyclerView;
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1500);
            View row = null;
            for (int i = 0; i < list.getChildCount(); i++) {
                if ("Office".contentEquals(((TextView) list.getChildAt(i).findViewById(android.R.id.title)).getText())) {
                    row = list.getChildAt(i);
                }
            }
            assertNotNull("the saved connection is listed", row);
            row.findViewById(R.id.button_popup).performClick();
            PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
            Shadows.shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_edit));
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
        File keyFile = tmp.newFile("id_rsa");
        SshServer server = SftpStorageTest.startServer(tmp, home, keyFile);
        try {
            MainActivity activity = startMain();
            CreateConnectionDialog dialog = openDialog(activity, R.id.network_sftp, "Lab", server.getPort(), "bob", "");
            assertEquals(Arrays.asList("Name", "Host", "Port", "User name", "Password", "Sign in with a private key"),
                    shownFields(dialog));
            dialog.privateKeyCheckBox.performClick();
            assertEquals(Arrays.asList("Name", "Host", "Port", "User name", "Sign in with a private key",
                    "Choose the key file", "Key passphrase"), shownFields(dialog));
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

    /**
     * The name service of the LAN the scan broadcasts to (127.0.0.1:137, the test's jcifs.netbios.baddr):
     * answers queries for the given NetBIOS names ("NAME<type>") with 127.0.0.1.
     */
    static DatagramSocket nameService(String... names) throws Exception {
        DatagramSocket socket = new DatagramSocket(new InetSocketAddress("127.0.0.1", 137));
        Thread thread = new Thread(() -> {
            byte[] query = new byte[576];
            while (!socket.isClosed()) {
                try {
                    DatagramPacket in = new DatagramPacket(query, query.length);
                    socket.receive(in);
                    // The question's name: 16 bytes, each as two letters 'A' + half a byte
                    StringBuilder name = new StringBuilder();
                    for (int i = 0; i < 16; i++) {
                        name.append((char) (((query[13 + 2 * i] - 'A') << 4) | (query[14 + 2 * i] - 'A')));
                    }
                    String key = name.substring(0, 15).replaceAll(" +$", "") + "<" + Integer.toHexString(name.charAt(15)) + ">";
                    if (!Arrays.asList(names).contains(key)) {
                        continue;
                    }
                    // Positive response: the question's id and name, one NB record of 127.0.0.1
                    byte[] answer = new byte[62];
                    System.arraycopy(query, 0, answer, 0, 2);
                    answer[2] = (byte) 0x85;
                    answer[7] = 1;
                    System.arraycopy(query, 12, answer, 12, 34);
                    answer[47] = 0x20;
                    answer[49] = 1;
                    answer[52] = 1;
                    answer[55] = 6;
                    answer[58] = 127;
                    answer[61] = 1;
                    socket.send(new DatagramPacket(answer, answer.length, in.getSocketAddress()));
                } catch (IOException e) {
                    // closed
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        return socket;
    }

    @Test
    public void smbServerFoundByTheLanScanIsBrowsed() throws Exception {
        File share = tmp.newFolder("share");
        Files.write(new File(share, "hello.txt").toPath(), "over smb".getBytes());
        // NetBIOS and SMB ports are fixed: one test run on this machine holds them at a time
        try (FileChannel ports = FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"), "netbios-ports.lock"),
                StandardOpenOption.CREATE, StandardOpenOption.WRITE);
                FileLock lock = ports.lock();
                DatagramSocket names = nameService("\u0001\u0002__MSBROWSE__\u0002<1>", "LAB<1d>", "NASBOX<20>")) {
            Process smbd = SmbFileSystemTest.startSmbd(tmp, share, 445);
            try {
                MainActivity activity = startMain();
                activity.openRoot(MainApplication.getInstance().fileOperations.networkRoot, true);
                idle();
                ((ConnectionsFragment) activity.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_DIRECTORY))
                        .handleNetworkMenuItem(new RoboMenuItem(R.id.network_smb));
                LocalNetworkDialog scan = (LocalNetworkDialog) activity.getSupportFragmentManager()
                        .findFragmentByTag("ScanLocalNetworkDialogFragment");
                assertEquals("Cancel", ((TextView) scan.getView().findViewById(R.id.tv_cancel)).getText().toString());
                assertEquals("Enter manually", ((TextView) scan.getView().findViewById(R.id.tv_manual_input)).getText().toString());
                for (int i = 0; i < 20 && scan.adapter.getItemCount() == 0; i++) {
                    idle();
                }
                assertEquals(View.GONE, scan.emptyView.getVisibility());
                RecyclerView list = scan.recyclerView;
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1000);
                assertEquals(1, list.getChildCount());
                assertEquals("NASBOX", ((TextView) list.getChildAt(0).findViewById(R.id.tv_local_network_name)).getText());
                list.getChildAt(0).performClick();
                idle();
                CreateConnectionDialog dialog = (CreateConnectionDialog) activity.getSupportFragmentManager()
                        .findFragmentByTag("create_connection");
                assertEquals("NASBOX", dialog.nameInput.getText().toString());
                assertEquals("127.0.0.1", dialog.hostInput.getText().toString());
                dialog.usernameInput.setText("root");
                dialog.passwordInput.setText("p@ss:1");
                save(dialog);

                RootInfo root = networkRoot("NASBOX");
                assertNotNull(root);
                TreeMap<String, String> shares = children(root.documentId);
                assertEquals("[files]", shares.keySet().toString());
                // The share opens as a folder in the file list.
                FileBrowserTest.row(activity, "files").performClick();
                idle();
                assertEquals(Arrays.asList("hello.txt"), FileBrowserTest.shownNames(activity));
                RootInfo primary = MainApplication.getInstance().fileOperations.getPrimaryRoot();
                DocumentOperations.copy(activity.getContentResolver(), DocumentsContract.buildDocumentUri(AUTHORITY,
                        children(shares.get("files")).get("hello.txt")),
                        DocumentsContract.buildDocumentUri(primary.authority, primary.documentId), "download");
                assertEquals("over smb", new String(Files.readAllBytes(
                        new File(Environment.getExternalStorageDirectory(), "hello.txt").toPath())));
            } finally {
                smbd.destroy();
                smbd.waitFor(10, TimeUnit.SECONDS);
            }
        }
    }

    @Test
    public void aPortBeyondTheIntRangeSavesNothing() throws Exception {
        MainActivity activity = startMain();
        CreateConnectionDialog dialog = openDialog(activity, R.id.network_ftp, "Office", 21, "alice", "secret");
        dialog.portInput.setText("99999999999");
        save(dialog);
        assertNull(networkRoot("Office"));
    }

    @Test
    public void editingAConnectionThatIsGoneOpensTheDialogEmpty() throws Exception {
        MainActivity activity = startMain();
        activity.openRoot(MainApplication.getInstance().fileOperations.networkRoot, true);
        idle();
        ((ConnectionsFragment) activity.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_DIRECTORY))
                .showEditConnectionDialog(999);
        idle();
        CreateConnectionDialog dialog = (CreateConnectionDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("create_connection");
        assertEquals("", dialog.nameInput.getText().toString());
    }
}
