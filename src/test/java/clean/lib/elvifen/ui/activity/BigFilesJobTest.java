/*
 * Covers the big-file screen reached by the "big_files" key. One test lists only the 60 MB file,
 * deletes it after selection and confirmation, and checks that re-filtering by type keeps the list
 * empty. The other denies all-files access through app ops and checks that the settings page for
 * that access is started. It also checks that every permission the screen may request is declared
 * in the manifest.
 */
package clean.lib.elvifen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.ui.StoragePermissionActivity;
import app.util.StringUtils;

import clean.lib.common.ScreenDriver;

import fileexplorer.filemanager.ds.R;

import java.io.File;
import java.util.List;

import popup.FilterPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** H1: big files from the Clean tab's jump key: files over 10 MB are listed, a checked one is deleted. */
@RunWith(RobolectricTestRunner.class)
public class BigFilesJobTest {

    @Test
    public void checkedBigFileIsDeleted() throws Exception {
        ScreenDriver.mountStorage();
        // 60 × 1024 × 1024 bytes is well over the listing threshold, while the 1 MB zip stays
        // under it, so exactly one entry is expected.
        File video = ScreenDriver.file("Movies/trip.mp4", 60 * 1024 * 1024);
        File small = ScreenDriver.file("Download/small.zip", 1024 * 1024);

        ScanElviFenActivity screen = ScreenDriver.start(ScreenDriver.route("big_files"));
        // The list fills after a scan, so the test waits for a non-empty display list before
        // counting it.
        ScreenDriver.waitFor(() -> screen.fileAdapter.displayFiles != null && !screen.fileAdapter.displayFiles.isEmpty());
        assertEquals(1, screen.fileAdapter.displayFiles.size());
        assertEquals(video.getAbsolutePath(), screen.fileAdapter.displayFiles.get(0).path);

        screen.fileAdapter.toggleSelection(0);
        // Selecting row 0 puts that file's full size, formatted the same way as the screen formats
        // it, into the delete label.
        assertEquals("Delete (" + StringUtils.formatSize(1, 60 * 1024 * 1024) + ")", ((TextView) screen.findViewById(R.id.btn_delete)).getText().toString());
        ScreenDriver.click(screen, R.id.btn_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ScreenDriver.settle(4);

        assertFalse(video.exists());
        assertTrue(small.exists());
        // The adapter's display list must also drop the deleted entry, not only the file system.
        assertTrue(screen.fileAdapter.displayFiles.isEmpty());
        // Choosing the Video type afterwards does not bring the deleted file back
        screen.findViewById(R.id.ll_type).performClick();
        FilterPopup popup = (FilterPopup) Shadows.shadowOf(screen.getApplication()).getLatestPopupWindow();
        // Calls the popup's callback with item index 2 directly, as a tap on that type would, then
        // checks that filtering does not restore the deleted path.
        popup.consumer.accept(popup.items.get(2));
        assertTrue(screen.fileAdapter.displayFiles.isEmpty());
    }

    @Test
    public void storageAccessTheScreenAsksForIsDeclared() throws Exception {
        ScreenDriver.mountStorage();
        Application app = RuntimeEnvironment.getApplication();
        // MODE_ERRORED for the manage-external-storage op makes the screen see that all-files
        // access is not granted.
        Shadows.shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        ScanElviFenActivity screen = ScreenDriver.start(ScreenDriver.route("big_files"));
        // Without all-files access the screen opens its page, under the guide shown over it
        Shadows.shadowOf(screen).getNextStartedActivity();
        // Robolectric hands back the most recent start first: the first call above takes the
        // guide, and the next must be the settings page for all-files access.
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Shadows.shadowOf(screen).getNextStartedActivity().getAction());
        // A permission the manifest does not declare is refused on a device (below Android 11 the
        // screen asks for the storage permissions instead)
        List<String> declared = List.of(screen.getPackageManager().getPackageInfo(screen.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        // The permission list is read from the package info, so this asserts on the merged
        // manifest under test.
        assertTrue(declared.contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE));
        assertTrue(declared.containsAll(List.of(StoragePermissionActivity.storagePermissions)));
    }
}
