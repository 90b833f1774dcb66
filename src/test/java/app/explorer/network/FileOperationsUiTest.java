/*
 * Drives file operations through the UI as a user would. pick opens a row's popup and runs one
 * item. chooseFolder steps through the copy/move dialog's folder list, creating folders on the
 * way, then confirms. The main test renames, copies, moves, deletes and creates a file in
 * Download, checking the disk and the shown list after each step. The second test copies a local
 * file into a saved FTP connection's folder through the paste bar. All steps run in order on one
 * activity, so each assertion depends on the state the step before it left.
 */
package app.explorer.network;

import static app.explorer.network.FileBrowserTest.idle;
import static app.explorer.network.FileBrowserTest.row;
import static app.explorer.network.FileBrowserTest.shownNames;
import static app.explorer.network.FileBrowserTest.start;
import static app.explorer.network.FileBrowserTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.storage.FileOperationDialogFragment;
import fileexplorer.activity.MainActivity;
import fileexplorer.application.MainApplication;
import fileexplorer.filemanager.ds.R;
import remote.storage.FtpStorageTest;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** D2: the row menu's rename, copy (into a new folder), move and delete, as the user picks them. */
@RunWith(RobolectricTestRunner.class)
public class FileOperationsUiTest {

    /**
     * A fresh folder for each test, used as the FTP server's home so uploaded files can be read
     * back from disk.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Opens the row's popup and picks the item. */
    public static void pick(MainActivity activity, String name, int itemId) {
        row(activity, name).findViewById(R.id.button_popup).performClick();
        idle();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Fails early when the item is hidden for this row, instead of running an action the user
        // could not pick.
        assertTrue(popup.getMenu().findItem(itemId).isVisible());
        // Runs the listener on the item itself, as clicking a shown popup item would.
        Shadows.shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        idle();
    }

    /** In the copy/move dialog: opens the folders in turn (making "+name" first), then OK. */
    public static void chooseFolder(MainActivity activity, String... folders) {
        // The dialog is found by its fragment tag, and idle lets its first folder list load before
        // any row is looked up.
        FileOperationDialogFragment dialog = (FileOperationDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("FileOperationDialogFragment");
        idle();
        for (String folder : folders) {
            // A leading + means the folder does not exist yet: the create-folder button makes it
            // in the current folder, and it is then opened like any other. For example,
            // "Download", "Docs", "+New" opens Download, then Docs, creates New there and opens
            // it, so OK targets Download/Docs/New.
            if (folder.startsWith("+")) {
                folder = folder.substring(1);
                dialog.getView().findViewById(R.id.iv_create_folder).performClick();
                idle();
                AlertDialog create = (AlertDialog) ShadowDialog.getLatestDialog();
                ((EditText) create.findViewById(android.R.id.text1)).setText(folder);
                create.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                idle();
            }
            RecyclerView list = dialog.listContainer;
            // Laid out at 1000 by 4000 so the dialog's rows exist as children; a folder below that
            // height would not be found.
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 4000);
            boolean found = false;
            for (int i = 0; i < list.getChildCount() && !found; i++) {
                View item = list.getChildAt(i);
                if (folder.equals(((TextView) item.findViewById(android.R.id.title)).getText().toString())) {
                    item.performClick();
                    found = true;
                }
            }
            // The failure message names the folder that was not offered.
            assertTrue(folder + " offered", found);
            idle();
        }
        // OK runs the copy or move into the folder opened last.
        dialog.getView().findViewById(R.id.tv_ok).performClick();
        idle();
    }

    @Test
    public void renameCopyMoveAndDeleteFromTheRowMenu() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        write("Download/note.txt", "hello");
        write("Download/Docs/a.txt", "a");
        write("Download/Old/b.txt", "b");
        MainActivity activity = start();
        row(activity, "Download").performClick();
        idle();

        pick(activity, "note.txt", R.id.menu_rename);
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(android.R.id.text1)).setText("todo.txt");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The list shows the new name without the folder being reopened.
        assertTrue(new File(storage, "Download/todo.txt").exists());
        assertEquals(List.of("Docs", "Old", "todo.txt"), shownNames(activity));

        pick(activity, "todo.txt", R.id.menu_copy);
        chooseFolder(activity, "Download", "Docs", "+New");
        assertTrue(new File(storage, "Download/Docs/New/todo.txt").exists());
        // The copy leaves the source in place.
        assertTrue(new File(storage, "Download/todo.txt").exists());

        pick(activity, "todo.txt", R.id.menu_cut);
        chooseFolder(activity, "Download", "Old");
        assertTrue(new File(storage, "Download/Old/todo.txt").exists());
        assertFalse(new File(storage, "Download/todo.txt").exists());
        assertEquals(List.of("Docs", "Old"), shownNames(activity));

        pick(activity, "Old", R.id.menu_delete);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, confirm.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // Cancel closes the dialog and keeps the folder.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(confirm.isShowing());
        assertTrue(new File(storage, "Download/Old").exists());
        // With the recycle bin turned off in the settings, the dialog offers no recycle bin.
        activity.getSharedPreferences("file.explorer.manager.clean.ant_preferences", 0).edit().putBoolean("recycleBin", false).apply();
        pick(activity, "Old", R.id.menu_delete);
        confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, confirm.findViewById(R.id.cb_recycle_bin).getVisibility());
        // With no recycle bin, the positive button removes Old from disk.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(new File(storage, "Download/Old").exists());
        assertEquals(List.of("Docs"), shownNames(activity));

        // New file from the toolbar menu: the typed name, made fit for a file name.
        MenuItem newFile = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_create_file);
        assertTrue(newFile.isVisible());
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_create_file, 0);
        idle();
        AlertDialog create = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(android.R.id.text1)).setText("plan: May.txt");
        create.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The colon becomes an underscore and the space is kept.
        assertTrue(new File(storage, "Download/plan_ May.txt").isFile());
        assertEquals(List.of("Docs", "plan_ May.txt"), shownNames(activity));
    }

    /** "Other folder" in the copy dialog leaves the choice to the paste bar, here a connection's folder. */
    @Test
    public void copyToAnOtherFolderPastesIntoANetworkFolder() throws Exception {
        File home = tmp.newFolder("home");
        // The server binds a free port and is stopped in finally, so the port is released even
        // when an assertion fails.
        int port = FtpStorageTest.freePort();
        FtpServer server = FtpStorageTest.startServer(home, port, false);
        try {
            write("up.txt", "uploaded");
            MainActivity activity = start();
            NetworkStorageTest.save(NetworkStorageTest.openDialog(activity, R.id.network_ftp, "Office", port, "alice", "secret"));
            // Saving the connection opens it, so the primary root is reopened to list up.txt.
            activity.openRoot(MainApplication.getInstance().fileOperations.getPrimaryRoot(), true);
            idle();
            pick(activity, "up.txt", R.id.menu_copy);
            ((FileOperationDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FileOperationDialogFragment"))
                    .getView().findViewById(R.id.tv_other_directory).performClick();
            idle();
            // The paste target is chosen by browsing: the Office connection's root is opened and
            // the paste bar's paste button is pressed.
            activity.openRoot(NetworkStorageTest.networkRoot("Office"), true);
            idle();
            activity.getSupportFragmentManager().findFragmentByTag("MoveFragment").getView().findViewById(R.id.ll_paste).performClick();
            idle();
            // The file reached the server's home, and the local file is still there.
            assertEquals("uploaded", new String(Files.readAllBytes(new File(home, "up.txt").toPath())));
            assertTrue(new File(Environment.getExternalStorageDirectory(), "up.txt").exists());
        } finally {
            server.stop();
        }
    }
}
