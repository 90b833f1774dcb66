package app.explorer.network;

import static app.explorer.network.FileBrowserTest.idle;
import static app.explorer.network.FileBrowserTest.row;
import static app.explorer.network.FileBrowserTest.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.widget.PopupMenu;

import fileexplorer.activity.MainActivity;
import fileexplorer.application.MainApplication;
import fileexplorer.filemanager.ds.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPopupMenu;

/** D9: an installed app, long-pressed in the apps root of the file browser, is saved as its APK. */
@RunWith(RobolectricTestRunner.class)
public class AppBackupTest {

    @Test
    public void savingAnAppWritesItsApkIntoAppBackup() throws Exception {
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "base.apk");
        Files.write(apk.toPath(), new byte[]{'P', 'K', 3, 4, 42});
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.notes";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Notes";
        info.applicationInfo.sourceDir = apk.getAbsolutePath();
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        MainActivity activity = start();
        activity.openRoot(MainApplication.getInstance().fileOperations.getExtraRoot(), true);
        idle();

        assertTrue(row(activity, "Notes").performLongClick());
        idle();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(popup.getMenu().findItem(R.id.menu_save).isVisible());
        Shadows.shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_save));
        idle();

        File saved = new File(Environment.getExternalStorageDirectory(), "AppBackup/Notes.apk");
        assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(saved.toPath()));
    }
}
