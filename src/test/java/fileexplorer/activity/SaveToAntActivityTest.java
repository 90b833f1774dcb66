/*
 * Shares a file into SaveToAntActivity as another app would, and saves it through the folder
 * chooser. tap lays out a RecyclerView at a fixed size and clicks the row whose title matches;
 * other test classes import it. saveToDownload sends an ACTION_SEND with the file as EXTRA_STREAM,
 * taps Download in the chooser and presses its OK button. The test first saves a file from shared
 * storage, then one from a temporary directory outside it with the same name, which must be saved
 * as photo (1).jpg.
 */
package fileexplorer.activity;

import static app.explorer.network.FileBrowserTest.idle;
import static app.explorer.network.FileBrowserTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.manager.DocumentCache;
import app.storage.DirectoryChooserDialog;
import fileexplorer.filemanager.ds.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** D6: a file another app shares is saved into the folder the user picks. */
@RunWith(RobolectricTestRunner.class)
public class SaveToAntActivityTest {

    public static void tap(RecyclerView list, String title) {
        // Measuring and laying out at 1000 by 4000 makes the list bind its rows; only rows that
        // fit are children, so a title placed lower is reported as not offered.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(android.R.id.title);
            // Rows are matched by the text of their android.R.id.title view; rows without one are
            // skipped.
            if (text != null && title.equals(text.getText().toString())) {
                list.getChildAt(i).performClick();
                // Idling after the click lets the list or dialog react before the caller goes on.
                idle();
                return;
            }
        }
        // Reaching this means no laid-out row had the title, and the AssertionError names it.
        throw new AssertionError(title + " not offered");
    }

    /** Shares the file as another app does and saves it into Download. */
    public static SaveToAntActivity saveToDownload(File shared) {
        // The type is image/jpeg whatever the file holds; the file reaches the app as a file Uri.
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shared));
        SaveToAntActivity activity = Robolectric.buildActivity(SaveToAntActivity.class, send)
                .create().start().postCreate(null).resume().visible().get();
        idle();
        DirectoryChooserDialog chooser = (DirectoryChooserDialog)
                activity.getSupportFragmentManager().findFragmentByTag("ChooseDirectoryDialogFragment");
        // Download must already exist under the storage for the chooser to list it.
        tap(chooser.recyclerView, "Download");
        // A folder chooser: its button saves here, not the file chooser's Clear.
        assertEquals(activity.getString(R.string.ok), chooser.okButton.getText().toString());
        chooser.okButton.performClick();
        idle();
        return activity;
    }

    @Test
    public void sharedFileIsSavedIntoTheChosenFolder() throws Exception {
        // Listings are cached for the process; this test has a storage of its own.
        DocumentCache.getInstance().clearCache();
        File shared = write("Pictures/photo.jpg", "jpeg");
        // Creates Download so the chooser has the folder to offer.
        new File(Environment.getExternalStorageDirectory(), "Download").mkdirs();
        SaveToAntActivity activity = saveToDownload(shared);
        // The first save keeps the shared file's own name.
        File saved = new File(Environment.getExternalStorageDirectory(), "Download/photo.jpg");
        assertEquals("jpeg", new String(Files.readAllBytes(saved.toPath())));
        assertTrue(activity.isFinishing());

        // A file outside the shared storage (another app's own) is read as a stream; its name
        // keeps its one extension and gets a number beside the first.
        File own = new File(Files.createTempDirectory("other-app").toFile(), "photo.jpg");
        Files.write(own.toPath(), "other".getBytes());
        saveToDownload(own);
        // photo.jpg is already taken, so the number goes before the single extension: photo.jpg
        // becomes photo (1).jpg.
        File second = new File(Environment.getExternalStorageDirectory(), "Download/photo (1).jpg");
        assertEquals("other", new String(Files.readAllBytes(second.toPath())));
    }
}
