/*
 * Follows a photo from the file list into the photo viewer. It writes two images and a text file
 * into Pictures, opens b.jpg, and checks that the viewer pages only the two images with b.jpg
 * current. It then opens the info screen from the bottom bar and deletes the photo through the bar
 * and its confirm dialog. The texts helper flattens a view tree's texts so that bar labels and
 * info rows can be compared. The deleted photo goes into the recycle bin database, which the
 * @After method empties.
 */
package fileexplorer.activity;

import static app.explorer.network.FileBrowserTest.idle;
import static app.explorer.network.FileBrowserTest.row;
import static app.explorer.network.FileBrowserTest.start;
import static app.explorer.network.FileBrowserTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.database.DatabaseHelper;
import clean.lib.common.ScreenDriver;
import db.RecycleBinDao;
import fileexplorer.filemanager.ds.R;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** D8: a photo opened from the list pages with its folder's photos, shows its info and is deleted. */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewActivityTest {

    /**
     * Walks the tree depth-first, adding each TextView's text and a newline and recursing into
     * groups; other views add nothing. A bar of four labels gives "Share\nEdit\nDelete\nMore\n".
     */
    static String texts(ViewGroup group) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TextView) {
                all.append(((TextView) group.getChildAt(i)).getText()).append('\n');
            } else if (group.getChildAt(i) instanceof ViewGroup) {
                all.append(texts((ViewGroup) group.getChildAt(i)));
            }
        }
        return all.toString();
    }

    @Test
    public void photoFromTheListShowsItsInfoAndIsDeleted() throws Exception {
        write("Pictures/a.jpg", "a");
        File second = write("Pictures/b.jpg", "bb");
        // The text file sits in the same folder but must not be counted among the photos.
        write("Pictures/notes.txt", "c");
        MainActivity main = start();
        row(main, "Pictures").performClick();
        idle();
        row(main, "b.jpg").performClick();
        Intent open = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), open.getComponent().getClassName());

        PhotoViewActivity viewer = Robolectric.buildActivity(PhotoViewActivity.class, open)
                .create().start().postCreate(null).resume().get();
        idle();
        // notes.txt is left out, giving 2 pages, and b.jpg is at index 1 after a.jpg.
        assertEquals(2, viewer.pagerAdapter.getItemCount());
        assertEquals(1, viewer.viewPager.getCurrentItem());
        // A photo of the shared storage gets the full bar.
        assertEquals("Share\nEdit\nDelete\nMore\n", texts(viewer.bottomBar.buttonContainer));

        // Menu id 5 is the one that opens the info screen, called straight on the listener.
        viewer.bottomBarListener.onMenuClick(5);
        Intent info = Shadows.shadowOf(viewer).getNextStartedActivity();
        InfoViewActivity infoView = Robolectric.buildActivity(InfoViewActivity.class, info)
                .create().start().postCreate(null).resume().get();
        // The real-time sleep gives the info screen's loading time to post back before idling.
        Thread.sleep(300);
        idle();
        // The collected texts are also the failure message, so a miss shows what the screen held.
        assertTrue(texts(infoView.itemsContainer), texts(infoView.itemsContainer).contains("b.jpg"));

        // Each button of the bar gets its share of the width, so Delete is on screen.
        View decor = viewer.getWindow().getDecorView();
        // Without a layout pass every width is 0, so the check below would fail.
        ScreenDriver.layOut(decor);
        assertTrue(viewer.bottomBar.buttonContainer.getChildAt(2).getWidth() > 0);
        // Child 2 is Delete, going by the label order asserted above.
        viewer.bottomBar.buttonContainer.getChildAt(2).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(second.exists());
        // The pager must drop the deleted photo's page, leaving one.
        assertEquals(1, viewer.pagerAdapter.getItemCount());
    }

    /** The deleted photo went to the file recycle bin, whose database outlives the test's application. */
    @After
    public void emptyBin() {
        ((DatabaseHelper) new RecycleBinDao(RuntimeEnvironment.getApplication()).dbHelper).getWritableDatabase()
                .delete("file_recycle_bin", null, null);
    }
}
