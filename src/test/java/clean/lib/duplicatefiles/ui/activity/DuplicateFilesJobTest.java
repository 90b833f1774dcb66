/*
 * Drives the duplicate cleaner end to end on mounted test storage. Three same-sized copies with
 * increasing modification times are preselected for deletion, all except the newest. The delete is
 * confirmed through the dialog, and the test checks that only the older copies are gone.
 */
package clean.lib.duplicatefiles.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import app.util.StringUtils;

import clean.lib.common.ScreenDriver;

import fileexplorer.filemanager.ds.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** H3: duplicate files from the Clean tab's jump key: the newest copy is kept, the others deleted. */
@RunWith(RobolectricTestRunner.class)
public class DuplicateFilesJobTest {

    @Test
    public void olderCopiesAreDeletedAndNewestKept() throws Exception {
        ScreenDriver.mountStorage();
        File oldest = ScreenDriver.file("Download/report.pdf", 2048);
        File older = ScreenDriver.file("Documents/report (1).pdf", 2048);
        File newest = ScreenDriver.file("Documents/report (2).pdf", 2048);
        File other = ScreenDriver.file("Documents/notes.txt", 100);
        // Only the order of these modification times matters: the third file is newest and must
        // survive.
        oldest.setLastModified(1_000_000_000_000L);
        older.setLastModified(1_100_000_000_000L);
        newest.setLastModified(1_200_000_000_000L);

        DuplicateFilesMainActivity main = ScreenDriver.start(ScreenDriver.route("duplicate_files_cleaner"));
        // The two older copies are preselected: 2 × 2048 = 4096 bytes in the delete button's
        // label. notes.txt differs in size and is not grouped as a duplicate.
        assertEquals("Delete (" + StringUtils.formatSize(1, 4096) + ")", ((TextView) main.findViewById(R.id.btn_delete)).getText().toString());

        ScreenDriver.click(main, R.id.btn_delete);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Gives the deletion, which runs off the click handler, time to finish before the files
        // are checked.
        ScreenDriver.settle(6);

        assertFalse(oldest.exists());
        assertFalse(older.exists());
        assertTrue(newest.exists());
        assertTrue(other.exists());
    }
}
