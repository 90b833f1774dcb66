package clean.lib.elvifen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.util.StringUtils;

import clean.lib.common.ScreenDriver;

import fileexplorer.filemanager.ds.R;

import java.io.File;

import popup.FilterPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** H1: big files from the Clean tab's jump key: files over 10 MB are listed, a checked one is deleted. */
@RunWith(RobolectricTestRunner.class)
public class BigFilesJobTest {

    @Test
    public void checkedBigFileIsDeleted() throws Exception {
        ScreenDriver.mountStorage();
        File video = ScreenDriver.file("Movies/trip.mp4", 60 * 1024 * 1024);
        File small = ScreenDriver.file("Download/small.zip", 1024 * 1024);

        ScanElviFenActivity screen = ScreenDriver.start(ScreenDriver.route("big_files"));
        ScreenDriver.waitFor(() -> screen.fileAdapter.displayFiles != null && !screen.fileAdapter.displayFiles.isEmpty());
        assertEquals(1, screen.fileAdapter.displayFiles.size());
        assertEquals(video.getAbsolutePath(), screen.fileAdapter.displayFiles.get(0).path);

        screen.fileAdapter.toggleSelection(0);
        assertEquals("Delete (" + StringUtils.formatSize(1, 60 * 1024 * 1024) + ")", ((TextView) screen.findViewById(R.id.btn_delete)).getText().toString());
        ScreenDriver.click(screen, R.id.btn_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ScreenDriver.settle(4);

        assertFalse(video.exists());
        assertTrue(small.exists());
        assertTrue(screen.fileAdapter.displayFiles.isEmpty());
        // Choosing the Video type afterwards does not bring the deleted file back
        screen.findViewById(R.id.ll_type).performClick();
        FilterPopup popup = (FilterPopup) Shadows.shadowOf(screen.getApplication()).getLatestPopupWindow();
        popup.consumer.accept(popup.items.get(2));
        assertTrue(screen.fileAdapter.displayFiles.isEmpty());
    }
}
