/*
 * Sends package added and removed broadcasts and checks the notification posted under id 211109,
 * then opens CleanCommonDialogActivity for the residual-files action. Each test switches its
 * reminder on through the notification_reminder preferences. ScreenDriver.settle follows every
 * broadcast so that delivery, and any posting it causes, has run before the notification shadow is
 * read. setUp clears the NotificationReminder singleton so it is rebuilt with this test's
 * Application.
 */
package app.patterns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.format.DateUtils;
import android.widget.TextView;

import app.dispatch2.NotificationReminder;

import clean.lib.common.ScreenDriver;
import clean.lib.mireria.ui.activity.CleanCommonDialogActivity;

import fileexplorer.filemanager.ds.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * G3: an installed app's package broadcast reaches the reminder to delete its APK, a removed app's
 * the residual-files reminder, which opens the junk clean; the clean dialog screen opens for its
 * action and shows the finished title.
 */
@RunWith(RobolectricTestRunner.class)
public class UninstallReminderJobTest {
    Application app;
    ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The reminder keeps the context of the first application it was asked with
        NotificationReminder.instance = null;
        notifications = Shadows.shadowOf(app.getSystemService(NotificationManager.class));
        // Runs work left pending from start-up before any test sends a broadcast.
        ScreenDriver.settle(2);
    }

    /**
     * EXTRA_REPLACING true marks the removal as part of an update; the package goes in a package:
     * URI, the form the system uses.
     */
    private void removed(String pkg, boolean replacing) {
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkg))
                .putExtra(Intent.EXTRA_REPLACING, replacing));
        ScreenDriver.settle(2);
    }

    @Test
    public void removedAppPostsResidualFilesReminder() {
        // commit writes synchronously, so the flag is stored before the broadcast is handled.
        app.getSharedPreferences("notification_reminder", 0).edit().putBoolean("uninstalled_apps_enabled", true).commit();
        removed("com.example.notes", false);

        Notification notification = notifications.getNotification(211109);
        assertNotNull(notification);
        assertEquals("Residual files were left by a removed app",
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The intent saved in the notification's content intent must carry to_feature junk_clean
        // for a tap to open the cleaner.
        Intent open = Shadows.shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("junk_clean", open.getStringExtra("to_feature"));
    }

    @Test
    public void installedAppsApkPostsDeleteReminderNamingIt() throws Exception {
        app.getSharedPreferences("notification_reminder", 0).edit().putBoolean("apk_install_reminder_enabled", true).commit();
        // Storage is mounted and the APK written before the package-added broadcast, so the file
        // already exists when the broadcast is handled.
        ScreenDriver.mountStorage();
        File apk = ScreenDriver.file("Download/notes.apk", 200);
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        Shadows.shadowOf(app.getPackageManager()).installPackage(notes);
        // The archive info maps the file to the same package, which ties this APK to
        // com.example.notes.
        Shadows.shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), notes);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));
        ScreenDriver.settle(2);

        // The reminder names the APK file and the time it was saved
        String title = notifications.getNotification(211109).extras.getCharSequence(Notification.EXTRA_TITLE).toString();
        // The expected title is built from the file's path and modified time, formatted with the
        // date and time flags for the app's context.
        assertEquals("Delete installed APK " + apk.getPath() + " (" + DateUtils.formatDateTime(app, apk.lastModified(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME) + ")", title);
    }

    @Test
    public void cleanDialogShowsItsFinishedTitleAndCloses() {
        // Started with only the action string, which selects the residual-files dialog.
        CleanCommonDialogActivity host = Robolectric.buildActivity(CleanCommonDialogActivity.class,
                new Intent("action_clean_residual_files")).setup().get();
        // Settles four times so that the dialog is shown and its text has reached the finished
        // title.
        ScreenDriver.settle(4);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Delete the residual files completely",
                ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());
        // Closing the dialog must finish the host activity as well.
        dialog.findViewById(R.id.iv_close).performClick();
        assertTrue(host.isFinishing());
    }

    @Test
    public void updatesAndSwitchedOffReminderPostNothing() {
        app.getSharedPreferences("notification_reminder", 0).edit().putBoolean("uninstalled_apps_enabled", true).commit();
        // A removal that is part of an update posts nothing, even with the reminder on.
        removed("com.example.notes", true);
        assertNull(notifications.getNotification(211109));

        // Off by default: the remote default is false and nothing was stored
        app.getSharedPreferences("notification_reminder", 0).edit().clear().commit();
        // The same removal without replacing still posts nothing once the preference is cleared.
        removed("com.example.notes", false);
        assertNull(notifications.getNotification(211109));
    }
}
