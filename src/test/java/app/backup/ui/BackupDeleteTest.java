/*
 * Checks the app-backup screen's delete path from start to finish. It backs up the app's own APK,
 * opens AppBackupManagerActivity, and waits for the list to load. It then shows the delete
 * confirmation for that backup and presses the Delete button. The test waits until the empty view
 * appears, then checks that the file is gone, the list is hidden and the completion toast was
 * shown. Loading and deletion finish asynchronously, so the test polls with waitFor instead of
 * idling once.
 */
package app.backup.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.appcompat.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import clean.lib.appmanager.model.BackupApk;
import clean.lib.appmanager.ui.activity.AppBackupManagerActivity;
import clean.lib.appmanager.ui.activity.AppManagerActivityTest;
import clean.lib.tools.FeatureJumps;
import fileexplorer.filemanager.ds.R;

@RunWith(RobolectricTestRunner.class)
public class BackupDeleteTest {

    @Test
    public void deletingTheOnlyBackupShowsTheResultAndEmptiesTheList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A real backup file gives the screen one row and gives the delete a file to remove.
        File apk = AppManagerActivityTest.backUpOwnApk();

        AppBackupManagerActivity activity = FeatureJumps.start(new Intent(app, AppBackupManagerActivity.class));
        // The list fills after the screen opens, so the test waits for at least one row before
        // showing the dialog.
        waitFor(() -> activity.adapter.getItemCount() > 0);

        // The confirm dialog's Delete button, as a row's delete action opens it.
        BackupApk backup = new BackupApk(apk.getName(), apk.getPath());
        // A version name is set on the backup so the dialog has one to show.
        backup.versionName = "1.0";
        AppBackupManagerActivity.DeleteConfirmDialog dialog = AppBackupManagerActivity.DeleteConfirmDialog.newInstance(backup);
        dialog.showSafely(activity, "delete_confirm_dialog");
        // Runs a second of main-looper time so the dialog is created before getDialog() is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The empty view becoming visible marks the end of the delete and the list refresh.
        waitFor(() -> activity.emptyView.getVisibility() == View.VISIBLE);

        assertFalse(apk.exists());
        assertEquals(View.GONE, activity.recyclerView.getVisibility());
        assertEquals(app.getString(R.string.hint_delete_complete), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Polls the condition every 20 ms of real time, plus 100 ms of main-looper time each round,
     * for up to 10 s. On timeout it returns without failing, so the assertions that follow report
     * the failure.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long until = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < until) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }
}
