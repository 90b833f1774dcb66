/*
 * Exercises saving an installed app's APK from the apps root of the file browser. labelledApp and
 * installApp register fake packages with Robolectric's package manager, each with its sourceDir
 * pointing at a file. save drives the row's long-press menu. The test installs one app whose APK
 * exists and one whose APK path was never written, opens the extra root, saves each app and checks
 * the AppBackup folder and the toast. It relies on FileBrowserTest's start, row and idle, so the
 * activity must be started before any row is looked up.
 */
package app.explorer.network;

import static app.explorer.network.FileBrowserTest.idle;
import static app.explorer.network.FileBrowserTest.row;
import static app.explorer.network.FileBrowserTest.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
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
import org.robolectric.shadows.ShadowToast;

/** D9: an installed app, long-pressed in the apps root of the file browser, is saved as its APK. */
@RunWith(RobolectricTestRunner.class)
public class AppBackupTest {

    /** An app's package info under its label, not yet installed. */
    public static PackageInfo labelledApp(String packageName, String label) {
        // nonLocalizedLabel is the text the apps list shows for the row, so tests find the app by
        // this label rather than by package name.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        return info;
    }

    /**
     * Points the app's sourceDir at apk and installs it. The file is not checked here, so a path
     * that does not exist installs just as well.
     */
    static File installApp(String packageName, String label, File apk) {
        PackageInfo info = labelledApp(packageName, label);
        info.applicationInfo.sourceDir = apk.getAbsolutePath();
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        return apk;
    }

    /** Long-presses the app's row in the apps root and picks Save. */
    static void save(MainActivity activity, String label) {
        assertTrue(row(activity, label).performLongClick());
        idle();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(popup.getMenu().findItem(R.id.menu_save).isVisible());
        // Calls the popup's listener on the Save item directly, then idles so results posted to
        // the main looper arrive before the caller checks files or toasts.
        Shadows.shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_save));
        idle();
    }

    @Test
    public void savingAnAppWritesItsApkIntoAppBackup() throws Exception {
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "base.apk");
        // A few fixed bytes, so the backup can be compared with its source byte for byte.
        Files.write(apk.toPath(), new byte[]{'P', 'K', 3, 4, 42});
        installApp("com.example.notes", "Notes", apk);
        // missing.apk is never written, so this app's APK cannot be read when it is saved.
        installApp("com.example.gone", "Gone", new File(apk.getParentFile(), "missing.apk"));
        MainActivity activity = start();
        activity.openRoot(MainApplication.getInstance().fileOperations.getExtraRoot(), true);
        idle();

        save(activity, "Notes");
        File backups = new File(Environment.getExternalStorageDirectory(), "AppBackup");
        // The backup is named by the app's label, Notes, plus .apk, not by its package name.
        assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(new File(backups, "Notes.apk").toPath()));

        // An app whose APK cannot be read is not saved, and the user is told.
        save(activity, "Gone");
        assertEquals(activity.getString(R.string.save_error), ShadowToast.getTextOfLatestToast());
        // Only Notes.apk is listed, so the failed save left no file behind.
        assertArrayEquals(new String[]{"Notes.apk"}, backups.list());
    }
}
