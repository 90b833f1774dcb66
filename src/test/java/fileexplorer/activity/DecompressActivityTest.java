/*
 * Checks zip packing and extraction with a password from end to end. The first test packs a note
 * through the row menu's compress action with a password and confirms with zip4j that the archive
 * is encrypted. It then deletes the note, reloads the listing and picks uncompress, which must
 * start DecompressActivity. That activity is built from the captured intent and walked through its
 * destination dialog and its password dialog until the note is back with its text. The second test
 * builds an AES archive directly with zip4j, opens DecompressActivity on its file Uri and gives a
 * wrong password, expecting the failure toast and no extracted file.
 */
package fileexplorer.activity;

import static app.explorer.network.FileBrowserTest.idle;
import static app.explorer.network.FileBrowserTest.row;
import static app.explorer.network.FileBrowserTest.start;
import static app.explorer.network.FileBrowserTest.write;
import static app.explorer.network.FileOperationsUiTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import fileexplorer.filemanager.ds.R;

import java.io.File;
import java.nio.file.Files;

import net.lingala.zip4j.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** D5: a file packed into a zip with a password from the row menu, then extracted with it. */
@RunWith(RobolectricTestRunner.class)
public class DecompressActivityTest {

    /**
     * Returns whichever dialog was shown last; each step reads it again because every confirm can
     * bring up the next dialog in place of the current one.
     */
    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void compressWithPasswordThenExtractWithIt() throws Exception {
        File note = write("Download/note.txt", "hello");
        MainActivity main = start();
        row(main, "Download").performClick();
        idle();

        pick(main, "note.txt", R.id.menu_compress);
        ((EditText) latestDialog().findViewById(R.id.et_password)).setText("secret");
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The archive is expected beside the note and named after it without its extension:
        // note.txt becomes note.zip.
        File zip = new File(note.getParentFile(), "note.zip");
        // try-with-resources closes the zip4j handle before the file is used again.
        try (ZipFile archive = new ZipFile(zip)) {
            assertTrue(archive.isEncrypted());
        }
        // Deleting the original means the final read can only pass if extraction recreated the
        // file.
        assertTrue(note.delete());
        // The reload is needed so that the listing shows note.zip, and no longer note.txt, before
        // the row menu is picked.
        main.reloadDirectory();
        idle();

        pick(main, "note.zip", R.id.menu_uncompress);
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Uncompress on the main screen only starts another activity; the intent is captured here
        // and run by hand below.
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(DecompressActivity.class.getName(), next.getComponent().getClassName());

        DecompressActivity decompress = Robolectric.buildActivity(DecompressActivity.class, next)
                .create().start().postCreate(null).resume().visible().get();
        idle();
        // Extracting into a folder named after the archive, the chosen default, shows no other path.
        assertEquals(View.INVISIBLE, latestDialog().findViewById(R.id.tv_selected_path).getVisibility());
        // This first confirm accepts the destination; the dialog that follows asks for the
        // password.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ((EditText) latestDialog().findViewById(R.id.et_password)).setText("secret");
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The extracted text is expected back at the note's original path.
        assertEquals("hello", new String(Files.readAllBytes(note.toPath())));
        assertTrue(decompress.isFinishing());
    }

    @Test
    public void wrongPasswordExtractsNothing() throws Exception {
        File note = write("Download/note.txt", "hello");
        File zip = new File(note.getParentFile(), "note.zip");
        // Parameters for the archive: file encryption on, with AES as the method.
        net.lingala.zip4j.model.ZipParameters parameters = new net.lingala.zip4j.model.ZipParameters();
        parameters.setEncryptFiles(true);
        parameters.setEncryptionMethod(net.lingala.zip4j.model.enums.EncryptionMethod.AES);
        // The password is given to the ZipFile itself, and addFile writes the note encrypted with
        // it.
        try (ZipFile archive = new ZipFile(zip, "secret".toCharArray())) {
            archive.addFile(note, parameters);
        }
        assertTrue(note.delete());
        // The intent carries the archive as a file Uri in its data; the started MainActivity
        // serves only as the Context.
        Intent open = new Intent(start(), DecompressActivity.class).setData(android.net.Uri.fromFile(zip));
        DecompressActivity decompress = Robolectric.buildActivity(DecompressActivity.class, open)
                .create().start().postCreate(null).resume().visible().get();
        idle();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ((EditText) latestDialog().findViewById(R.id.et_password)).setText("guess");
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The toast is compared with the string resource, so the check does not depend on the
        // wording.
        assertEquals(decompress.getString(R.string.decompress_failed), ShadowToast.getTextOfLatestToast());
        // A wrong password must leave no file behind, not even a partial one.
        assertFalse(note.exists());
    }
}
