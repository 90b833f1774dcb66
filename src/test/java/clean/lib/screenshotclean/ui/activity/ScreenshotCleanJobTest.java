package clean.lib.screenshotclean.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;

import clean.lib.common.ScreenDriver;

import fileexplorer.filemanager.ds.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** I2: screenshots from the Clean tab's jump key are moved to the screenshot bin and restored from it. */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotCleanJobTest {

    private static File screenshot(String folder, String name) throws Exception {
        File file = new File(new File(Environment.getExternalStoragePublicDirectory(folder), "Screenshots"), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[1000]);
        }
        return file;
    }

    @Test
    public void screenshotsGoToTheBinAndComeBack() throws Exception {
        ScreenDriver.mountStorage();
        File shot = screenshot(Environment.DIRECTORY_PICTURES, "Screenshot_1.png");
        File camera = screenshot(Environment.DIRECTORY_DCIM, "Screenshot_2.jpg");

        ScreenshotMainActivity main = ScreenDriver.start(ScreenDriver.route("screenshot_clean"));
        ScreenDriver.waitFor(() -> main.adapter != null && main.adapter.sections.size() == 2);
        ScreenDriver.click(main, R.id.v_select_all_area);
        ScreenDriver.click(main, R.id.btn_clean);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ScreenDriver.settle(6);
        assertFalse(shot.exists());
        assertFalse(camera.exists());

        ScreenshotRecycleBinActivity bin = ScreenDriver.start(
                new Intent(RuntimeEnvironment.getApplication(), ScreenshotRecycleBinActivity.class));
        // Both are listed in the bin; restoring them puts them back
        assertEquals(2, bin.selectionCallbacks.getCount());
        bin.selectionCallbacks.setSelected(0, true);
        bin.selectionCallbacks.setSelected(1, true);
        ScreenDriver.click(bin, R.id.btn_restore);
        assertTrue(shot.exists());
        assertTrue(camera.exists());
    }
}
