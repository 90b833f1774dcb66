/*
 * Tests the file recycle bin end to end on files made by FileBrowserTest's helpers. The paths
 * covered are deleting a file from the browser's row menu, restoring it from
 * FileRecycleBinActivity, and restoring when the original path is taken again or its folder is
 * gone. restoreAll is shared by all three tests: it opens the bin, lays out its list so rows exist
 * as views, ticks the first group and presses restore. Two of the tests fill the bin directly with
 * DocumentCopyUtils.copyToRecycleBin rather than through the delete dialog. Each click is followed
 * by idle() before its effects are read.
 */
package clean.lib.whatsappcleaner.ui.activity;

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
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import fileexplorer.activity.MainActivity;
import fileexplorer.filemanager.ds.R;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** D3: a file deleted into the recycle bin comes back to its folder from the bin. */
@RunWith(RobolectricTestRunner.class)
public class FileRecycleBinActivityTest {

    @Test
    public void deletedFileIsKeptInTheBinAndRestored() throws Exception {
        // "hello" is five bytes, which is the 5 B the confirmation dialog reports further down.
        File note = write("Download/note.txt", "hello");
        MainActivity main = start();
        // The Download folder is opened first so that note.txt has a row on screen.
        row(main, "Download").performClick();
        idle();
        row(main, "note.txt").findViewById(R.id.button_popup).performClick();
        idle();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the delete item, with no click on a shown
        // menu.
        Shadows.shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_delete));
        idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The recycle-bin box starts ticked, so confirming moves the file into the bin instead of
        // erasing it.
        assertTrue(((CheckBox) confirm.findViewById(R.id.cb_recycle_bin)).isChecked());
        // The counted texts read right for one file.
        assertEquals("Move to the recycle bin (1) | Files (1): 5 B", ((TextView) confirm.findViewById(R.id.tv_delete_title)).getText()
                + " | " + ((TextView) confirm.findViewById(R.id.tv_delete_details)).getText());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(note.exists());
        // note.txt was the folder's only file, so the list now shows no names.
        assertEquals(List.of(), shownNames(main));

        FileRecycleBinActivity bin = restoreAll();
        assertTrue(note.exists());
        // The restored file was the bin's only entry, so the bin now shows its empty view.
        assertEquals(View.VISIBLE, bin.emptyView.getVisibility());
    }

    @Test
    public void restoreKeepsANewFileMadeAtTheSamePath() throws Exception {
        File note = write("Download/note.txt", "old");
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // Puts a copy of note.txt, holding "old", into the bin directly. The delete dialog is not
        // used.
        assertTrue(app.util3.DocumentCopyUtils.copyToRecycleBin(context,
                fileexplorer.model.DocumentInfo.fromFile(context, note), "2"));
        // A newer file now sits at the original path, and the restore must not overwrite it.
        write("Download/note.txt", "new");

        restoreAll();
        // After the restore the file still holds "new". The binned "old" content was not written
        // over it.
        assertEquals("new", new String(java.nio.file.Files.readAllBytes(note.toPath())));
    }

    /** Opens the bin, checks its first group and restores it. */
    static FileRecycleBinActivity restoreAll() {
        // The activity is taken through visible() so its views are attached before the list is
        // measured.
        FileRecycleBinActivity bin = Robolectric.buildActivity(FileRecycleBinActivity.class)
                .create().start().postCreate(null).resume().visible().get();
        idle();
        RecyclerView list = bin.findViewById(R.id.trv_recycled_photos);
        // A RecyclerView creates no child views until it is measured and laid out. The fixed 1080
        // by 4000 box gives the first row a child that can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Ticking pcb_select on the first child selects the first group, which must enable
        // restore. The assertion fails early if the tick did not take.
        list.getChildAt(0).findViewById(R.id.pcb_select).performClick();
        assertTrue(bin.restoreButton.isEnabled());
        bin.restoreButton.performClick();
        idle();
        return bin;
    }

    @Test
    public void fileWhoseFolderIsGoneStaysInTheBin() throws Exception {
        // The file sits in a Trip folder that is removed below, so the restore has no folder to
        // return it to.
        File note = write("Download/Trip/note.txt", "hello");
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        assertTrue(app.util3.DocumentCopyUtils.copyToRecycleBin(context,
                fileexplorer.model.DocumentInfo.fromFile(context, note), "1"));
        // Both the file and its folder must be deleted for this case. If only the file were gone,
        // the restore could succeed.
        assertTrue(note.delete() && note.getParentFile().delete());

        FileRecycleBinActivity bin = restoreAll();
        assertFalse(note.exists());
        // The entry stays in the bin, so the empty view stays hidden.
        assertEquals(View.GONE, bin.emptyView.getVisibility());

        // Deleting it for good asks with a title that fits any number of ticked files.
        RecyclerView list = bin.findViewById(R.id.trv_recycled_photos);
        // Only layout is repeated here. The size measured in restoreAll still holds.
        list.layout(0, 0, 1080, 4000);
        list.getChildAt(0).findViewById(R.id.pcb_select).performClick();
        bin.deleteButton.performClick();
        idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The title is read from appcompat's alertTitle view, since the dialog's title has no id
        // of the app's own.
        assertEquals("Delete permanently?", ((TextView) confirm.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    }
}
