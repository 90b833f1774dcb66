/*
 * Drives the file chooser activity under Robolectric through its directory dialog. One test writes
 * a file to the test storage, taps down to it in the chooser's list, and checks that the activity
 * finishes with RESULT_OK and a DocumentInfo whose path is that file. The other presses the
 * dialog's cancel view and checks that the activity finishes with RESULT_CANCELED. Both find the
 * dialog by the fragment tag ChooseDirectoryDialogFragment, so renaming that tag breaks them. Both
 * call the shared idle helper after each step so that posted work lands before the asserts.
 */
package fileexplorer.activity;

import static app.explorer.network.FileBrowserTest.idle;
import static app.explorer.network.FileBrowserTest.write;
import static fileexplorer.activity.SaveToAntActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import app.manager.DocumentCache;
import app.storage.DirectoryChooserDialog;
import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** D6: the file chooser hands the file the user taps back to the screen that asked. */
@RunWith(RobolectricTestRunner.class)
public class ChooseFileDialogActivityTest {

    @Test
    public void tappedFileIsReturned() throws Exception {
        // Listings are cached for the process; this test has a storage of its own.
        DocumentCache.getInstance().clearCache();
        // The file is written under the test storage, and its absolute path is what the result
        // must carry.
        File song = write("Music/song.mp3", "mp3");
        ChooseFileDialogActivity activity = Robolectric.buildActivity(ChooseFileDialogActivity.class)
                .create().start().postCreate(null).resume().visible().get();
        idle();
        DirectoryChooserDialog chooser = (DirectoryChooserDialog)
                activity.getSupportFragmentManager().findFragmentByTag("ChooseDirectoryDialogFragment");
        // The folder row has to be tapped before the file row, because song.mp3 is only listed
        // once Music is opened.
        tap(chooser.recyclerView, "Music");
        tap(chooser.recyclerView, "song.mp3");

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        Intent result = Shadows.shadowOf(activity).getResultIntent();
        // The choice comes back as a parcelable DocumentInfo under the extra key "selected_file",
        // compared by its path field.
        assertEquals(song.getAbsolutePath(), ((DocumentInfo) result.getParcelableExtra("selected_file")).path);
    }

    @Test
    public void cancelledChooserClosesWithoutAResult() throws Exception {
        ChooseFileDialogActivity activity = Robolectric.buildActivity(ChooseFileDialogActivity.class)
                .create().start().postCreate(null).resume().visible().get();
        idle();
        DirectoryChooserDialog chooser = (DirectoryChooserDialog)
                activity.getSupportFragmentManager().findFragmentByTag("ChooseDirectoryDialogFragment");
        // Cancel is the dialog's own tv_cancel view, so no listing needs to be read and this test
        // leaves the listing cache alone.
        chooser.getView().findViewById(R.id.tv_cancel).performClick();
        idle();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(activity).getResultCode());
    }
}
