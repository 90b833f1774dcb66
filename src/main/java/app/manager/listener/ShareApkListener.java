/*
 * Shares a backed-up APK when the dialog's share button is tapped. It logs the click, shows a
 * toast if the file is missing, and otherwise opens a chooser with a send intent that carries the
 * file's content URI. The dialog is dismissed in both cases.
 */
package app.manager.listener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import clean.lib.appmanager.ui.activity.AppBackupManagerActivity;

import com.safedk.android.utils.Logger;

import app.util.DeviceUtils;

import fileexplorer.filemanager.ds.R;

import java.io.File;

import analytics.Analytics;

public final class ShareApkListener implements View.OnClickListener {

    public final AppBackupManagerActivity.BackupApkInfoDialog dialog;
    public final AppBackupManagerActivity activity;
    public final String filePath;

    public ShareApkListener(AppBackupManagerActivity.BackupApkInfoDialog dialog, AppBackupManagerActivity activity, String filePath) {
        this.dialog = dialog;
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public void onClick(View view) {
        AppBackupManagerActivity.BackupApkInfoDialog dialog = this.dialog;
        AppBackupManagerActivity activity = this.activity;
        String filePath = this.filePath;

        Analytics.getInstance().logEvent("CLK_AM_BackupManager_Share_APK", null);
        Context context = activity;
        // Existence is checked at tap time, so a backup deleted after the dialog opened gives the
        // toast rather than a broken share.
        File apkFile = new File(filePath);
        if (!apkFile.exists()) {
            Toast.makeText(context, R.string.hint_backup_file_not_exist, Toast.LENGTH_SHORT).show();
        } else {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // The read-grant flag added below lets the app chosen from the chooser open this URI.
            Uri fileUri = DeviceUtils.getFileUri(context, apkFile);
            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
            // The type is set to any type, so the chooser lists every app that accepts a send
            // intent with a stream.
            shareIntent.setType("*/*");
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            safedkStartActivity(context, Intent.createChooser(shareIntent, context.getString(R.string.title_backup_share_apk)));
        }
        dialog.dismiss();
    }

    /**
     * Writes a fixed log line, then starts the intent only when it is non-null.
     */
    public static void safedkStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
