/*
 * Checks the guards behind the row menu's copy, move and rename. It uses the shared helpers: start
 * and row from FileBrowserTest, pick and chooseFolder from FileOperationsUiTest. Each test builds
 * a small tree under Download, opens Download and runs an operation that must be refused. It then
 * checks both the error toast and that the files on disk are unchanged.
 */
package app.explorer.network;

import static app.explorer.network.FileBrowserTest.idle;
import static app.explorer.network.FileBrowserTest.row;
import static app.explorer.network.FileBrowserTest.start;
import static app.explorer.network.FileBrowserTest.write;
import static app.explorer.network.FileOperationsUiTest.chooseFolder;
import static app.explorer.network.FileOperationsUiTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import fileexplorer.activity.MainActivity;
import fileexplorer.filemanager.ds.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules the row menu's operations rest on: a folder never goes into itself, names never clash. */
@RunWith(RobolectricTestRunner.class)
public class FileOperationRulesTest {

    @Test
    public void folderIsNeitherCopiedNorMovedIntoItself() throws Exception {
        File inside = write("Download/Docs/a.txt", "a");
        File docs = inside.getParentFile();
        MainActivity activity = start();
        row(activity, "Download").performClick();
        idle();

        // Copying Docs into Download/Docs, the folder itself, is refused with copy_failed, and no
        // nested Docs folder is made.
        pick(activity, "Docs", R.id.menu_copy);
        chooseFolder(activity, "Download", "Docs");
        assertEquals(activity.getString(R.string.copy_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(docs, "Docs").exists());

        pick(activity, "Docs", R.id.menu_cut);
        chooseFolder(activity, "Download", "Docs");
        assertEquals(activity.getString(R.string.move_failed), ShadowToast.getTextOfLatestToast());
        // After the refused move, a.txt is still inside Docs with its content.
        assertEquals("a", new String(Files.readAllBytes(inside.toPath())));
    }

    @Test
    public void renameToATakenNameFailsAndKeepsBothFiles() throws Exception {
        File a = write("Download/a.txt", "a");
        File b = write("Download/b.txt", "b");
        MainActivity activity = start();
        row(activity, "Download").performClick();
        idle();

        pick(activity, "a.txt", R.id.menu_rename);
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(android.R.id.text1)).setText("b.txt");
        // Confirms b.txt, a name already taken in Download, which must fail with rename_error
        // instead of overwriting.
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(activity.getString(R.string.rename_error), ShadowToast.getTextOfLatestToast());
        assertEquals("a", new String(Files.readAllBytes(a.toPath())));
        // Both files keep their content, so neither replaced the other.
        assertEquals("b", new String(Files.readAllBytes(b.toPath())));
    }
}
