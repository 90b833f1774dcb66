/*
 * Runs the app manager screens in Robolectric against packages installed into the shadow package
 * manager. The first test grants usage access and installs a labelled app that has a real package
 * file and a stored size. It then drives that app's list row through selection, the uninstall
 * confirmation, the info dialog's share and uninstall rows, and a backup with its result dialog.
 * The second test checks the Installed tab's date order and its reversal, and the third checks
 * that the backup manager lists the file backUpOwnApk places. Every step that posts work is
 * followed by a main-looper idle or ScreenDriver.waitFor before its result is read.
 */
package clean.lib.appmanager.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.explorer.network.AppBackupTest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.os.storage.StorageManager;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Properties;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.clean.storage.BackupPathProvider;

import clean.lib.common.ScreenDriver;
import clean.lib.tools.FeatureJumps;
import clean.lib.common.ui.view.ImageCheckBox;
import fileexplorer.filemanager.ds.R;

@RunWith(RobolectricTestRunner.class)
public class AppManagerActivityTest {

    @Test
    public void theAppManagerListsAnUnusedAppThatItSharesUninstallsAndBacksUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants this app the usage-stats app op for its own uid and package name; the last-used
        // text asserted below depends on it.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        PackageInfo notes = AppBackupTest.labelledApp("com.example.notes", "Notes");
        notes.versionName = "2.1";
        // Points the app at a real file on disk, the copy backUpOwnApk places in the backup
        // folder, so the backup below has a package file to copy.
        notes.applicationInfo.sourceDir = backUpOwnApk().getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(notes);
        // The app takes 41 MB.
        StorageStats stats = new StorageStats();
        // 41 << 20 is 41 × 1,048,576 = 42,991,616 bytes, which the uninstall prompt below shows as
        // 41.0 MB.
        stats.codeBytes = 41L << 20;
        // Registers these stats for the package on the default volume under this process's user
        // handle.
        shadowOf(app.getSystemService(StorageStatsManager.class)).addStorageStats(StorageManager.UUID_DEFAULT,
                "com.example.notes", Process.myUserHandle(), stats);

        // The list is drawn: its rows are built and the app's row opens the app's info dialog.
        AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class,
                FeatureJumps.route("app_manager")).setup().get();
        // findViewsWithText appends matches to this list on every call, so the list fills on the
        // first poll that finds the label and stays non-empty after that.
        ArrayList<View> rows = new ArrayList<>();
        // Polls until a view whose text contains Notes is in the window, that is, until the list
        // has loaded and bound the app's row. Each try settles the looper, for about ten seconds
        // at most.
        ScreenDriver.waitFor(() -> {
            activity.getWindow().getDecorView().findViewsWithText(rows, "Notes", View.FIND_VIEWS_WITH_TEXT);
            return !rows.isEmpty();
        });

        // Its check box shows the unchecked image, and a tap shows the checked one.
        View row = (View) rows.get(0).getParent().getParent();
        // With usage access and no usage stats, the app reads as not used.
        ScreenDriver.waitFor(() -> "Last used: Not used for 30 days".equals(
                ((TextView) row.findViewById(R.id.tv_last_used_time)).getText().toString()));
        ImageCheckBox select = row.findViewById(R.id.cb_app_select);
        // The drawable is compared by the resource id it was created from, once before the click
        // and once after.
        assertEquals(R.drawable.th_ic_vector_unchecked, shadowOf(select.getDrawable()).getCreatedFromResId());
        select.performClick();
        // Runs the main-looper work due within a second, so the click's posted updates land before
        // the drawable and the buttons are read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(R.drawable.th_ic_vector_checked, shadowOf(select.getDrawable()).getCreatedFromResId());
        // The tick enables Uninstall and Back up.
        assertTrue(activity.findViewById(R.id.btn_uninstall).isEnabled() && activity.findViewById(R.id.btn_backup).isEnabled());
        // Uninstall asks first and says, after a space, how much it frees.
        activity.findViewById(R.id.btn_uninstall).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The confirmation is a dialog fragment found by its tag, and its text sits in the
        // platform's standard message view. With one app ticked the count reads (1), and the size
        // is the 41 MB registered above.
        DialogFragment uninstall = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("uninstall_confirm_dialog");
        assertEquals("Uninstall the selected apps (1)? It frees up 41.0 MB.",
                ((TextView) uninstall.getDialog().findViewById(android.R.id.message)).getText().toString());
        // Dismisses the confirmation without uninstalling, so the app stays listed and its row can
        // open the info dialog next.
        uninstall.dismiss();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // tapInfoRow opens the info dialog from the Notes row and taps its share row; the started
        // intent must be a send whose text ends with the package id.
        Intent share = tapInfoRow(activity, rows.get(0), R.id.v_share_app_row);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.example.notes"));
        // A second tapInfoRow opens the dialog again from the same row. Its uninstall row must
        // start a delete intent whose data is the package URI.
        Intent delete = tapInfoRow(activity, rows.get(0), R.id.v_uninstall);
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.notes", delete.getDataString());

        // Back up copies its package file and says how many apps were backed up.
        activity.findViewById(R.id.btn_backup).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Backing up first shows a confirmation dialog; its positive button starts the copy.
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("backup_confirm_dialog");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The copy does not finish within one looper idle, so the test polls until the result
        // dialog's fragment is added, then reads its count.
        ScreenDriver.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("backup_apk_result_dialog") != null);
        DialogFragment result = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("backup_apk_result_dialog");
        assertEquals("Apps backed up: 1", ((TextView) result.getDialog().findViewById(R.id.tv_backup_result)).getText().toString());
    }

    @Test
    public void theInstalledTabListsAppsNewestFirstAndItsArrowTurnsTheOrder() throws Exception {
        // Installed 10, 1, 3 and 5 days ago, with package files largest to smallest.
        String[] labels = {"Alpha", "Mid", "Beta", "Zeta"};
        // Days since install, matched by index to labels: Alpha 10, Mid 1, Beta 3, Zeta 5.
        int[] days = {10, 1, 3, 5};
        for (int i = 0; i < labels.length; i++) {
            PackageInfo pi = AppBackupTest.labelledApp("com.example." + labels[i].toLowerCase(), labels[i]);
            // firstInstallTime is set relative to now, so the order does not depend on when the
            // test runs.
            pi.firstInstallTime = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days[i]);
            File apk = File.createTempFile(labels[i], ".apk");
            // Sizes are 4096, 3072, 2048 and 1024 bytes in label order. An order by size would
            // read Alpha Mid Beta Zeta, so it cannot be mistaken for the date order asserted
            // below.
            Files.write(apk.toPath(), new byte[4096 - i * 1024]);
            pi.applicationInfo.sourceDir = apk.getPath();
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
        }
        AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class,
                FeatureJumps.route("app_manager")).setup().get();
        ArrayList<View> tab = new ArrayList<>();
        // Finds the tab whose text contains Installed. Two levels up from that text view is the
        // tab title that takes the click.
        activity.tabIndicator.findViewsWithText(tab, "Installed", View.FIND_VIEWS_WITH_TEXT);
        View title = (View) tab.get(0).getParent().getParent();
        // The first tap selects the Installed tab.
        title.performClick();
        // Waits for all four labels. An empty list gives "", which split turns into one element,
        // so the check passes only once four names show.
        ScreenDriver.waitFor(() -> installedTabLabels(activity).split(" ").length == 4);
        // Newest first: Mid (1 day), Beta (3), Zeta (5), Alpha (10).
        assertEquals("Mid Beta Zeta Alpha", installedTabLabels(activity));
        // A tap on the selected tab turns its order: oldest first.
        title.performClick();
        // One settle round is 250 ms of real time plus a second of looper time, after which the
        // reversed order must already be in filteredItems.
        ScreenDriver.settle(1);
        assertEquals("Alpha Zeta Beta Mid", installedTabLabels(activity));
    }

    @Test
    public void theBackupManagerListsABackedUpApkOfAnInstalledApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Places the backup before the screen starts, so it is on disk when the screen first
        // looks.
        backUpOwnApk();

        AppBackupManagerActivity activity = FeatureJumps.start(
                new Intent(app, AppBackupManagerActivity.class));
        // Polls while the adapter is empty, for up to ten seconds of real time, each round
        // sleeping 20 ms and running 100 ms of main-looper time. A timeout reaches the asserts
        // below and fails there.
        long until = System.currentTimeMillis() + 10_000;
        while (activity.adapter.getItemCount() == 0 && System.currentTimeMillis() < until) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());
        assertTrue(activity.adapter.getItemCount() > 0);
    }

    /** With all-files access, a backup of an installed app (the build's own package file) in the backup folder. */
    public static File backUpOwnApk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Adds an external storage directory and grants the all-files-access app op, so the backup
        // folder can be created and written.
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // The build's own package file stands for a backed-up APK of an installed app.
        Properties config = new Properties();
        // Reads the test configuration properties from the classpath, whose android_resource_apk
        // entry is a path to a package file. If the resource is missing, in is null and load
        // throws.
        try (InputStream in = AppManagerActivityTest.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
            config.load(in);
        }
        // mkdirs creates the folder and any missing parents. Its result is ignored, since the
        // folder may already exist.
        File backups = new File(BackupPathProvider.getBackupDirectory());
        backups.mkdirs();
        File apk = new File(backups, "Files_1.0.apk");
        // Files.copy without options throws if Files_1.0.apk is already there, so a second call
        // against the same storage fails rather than overwriting.
        Files.copy(Paths.get(config.getProperty("android_resource_apk")), apk.toPath());
        return apk;
    }

    /** The app names the Installed tab's list shows, top to bottom. */
    private static String installedTabLabels(AppManagerActivity activity) {
        StringBuilder names = new StringBuilder();
        // Reads filteredItems, in adapter order, from the fragment the pager adapter returns for
        // order type 1.
        for (model.AppInfo info : activity.pagerAdapter.findFragmentByOrderType(1).adapter.filteredItems) {
            // Joins labels with single spaces and no leading space; no items give an empty string.
            names.append(names.length() == 0 ? "" : " ").append(info.label);
        }
        return names.toString();
    }

    /** Taps the app's name in its list row, then a row of the info dialog it opens; returns what that started. */
    private static Intent tapInfoRow(AppManagerActivity activity, View appName, int row) {
        ((View) appName.getParent().getParent()).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The idle before this lets the dialog fragment be committed, so it can be found by the
        // AppInfoDialog tag.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AppInfoDialog");
        dialog.getDialog().findViewById(row).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Returns the intent this tap started, or null if none. Reading it removes it from the
        // shadow's queue, so a later call sees only its own.
        return shadowOf(activity).getNextStartedActivity();
    }
}
