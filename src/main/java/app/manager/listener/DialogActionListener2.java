/*
 * One click listener serving several dialogs and a toolbar: the action code picks a branch, and
 * the three Object fields are cast to different types per branch, so a listener built with the
 * wrong objects for its code throws ClassCastException on click. The two static helpers log a
 * trace line before starting an activity and skip a null intent.
 */
package app.manager.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import clean.lib.appmanager.model.BackupApk;
import clean.lib.appmanager.ui.activity.AppBackupManagerActivity;
import clean.lib.appmanager.ui.activity.AppManagerActivity;
import clean.lib.main.ui.activity.AboutActivity;
import clean.lib.main.ui.activity.developer.DeveloperActivity;
import clean.lib.news.ui.activity.NewsActivity;
import clean.lib.news.ui.activity.NewsDeveloperActivity;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.safedk.android.utils.Logger;

import fileexplorer.filemanager.ds.R;
import fileexplorer.ui.DocViewTopBar;

import app.permission.guide.AdHelper;
import security.PasswordEncoder;

public final class DialogActionListener2 implements View.OnClickListener {
    /**
     * Selects the onClick branch: 0 to 3 have fixed meanings and every other value is handled as a
     * toolbar button press.
     */
    public final int action;
    public final Object owner;
    public final Object extra;
    public final Object param;

    public DialogActionListener2(int action, Object owner, Object extra, Object param) {
        this.action = action;
        this.owner = owner;
        this.extra = extra;
        this.param = param;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object param = this.param;
        Object config = this.extra;
        Object owner = this.owner;
        switch (action) {
            case 0: {
                AppBackupManagerActivity.BackupApkInfoDialog sheet = (AppBackupManagerActivity.BackupApkInfoDialog) owner;
                BackupApk apk = (BackupApk) config;
                AppBackupManagerActivity activity = (AppBackupManagerActivity) param;
                // Shows the confirmation on the activity rather than on the sheet, then closes the
                // info sheet.
                AppBackupManagerActivity.DeleteConfirmDialog.newInstance(apk).showSafely(activity, "delete_confirm_dialog");
                sheet.dismiss();
                return;
            }
            case 1: {
                AppManagerActivity.AppInfoDialog sheet = (AppManagerActivity.AppInfoDialog) owner;
                AppManagerActivity activity = (AppManagerActivity) config;
                String packageName = (String) param;
                // The package is stored as the activity's pending action before any check, whether
                // or not a permission request follows.
                activity.pendingAction = new AppManagerActivity.PendingAction(packageName, null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Android 11+ needs "all files access" before the backup can run
                    if (Environment.isExternalStorageManager()) {
                        activity.presenterDelegate.getPresenter().backupApp(packageName);
                    } else {
                        // Without all-files access the user is sent to grant it, passing 1647
                        // along, and the backup does not start from this click.
                        AdHelper.requestAllFilesAccess(activity, 1647, true);
                        com.velvotra.core.AdManager.getInstance();
                        com.velvotra.core.AdManager.recordBackgroundTime();
                    }
                } else {
                    // Below Android 11 the runtime storage permissions are checked instead, and a
                    // missing grant starts a request whose result listener gets the same activity
                    // and package name.
                    String[] permissions = AppManagerActivity.STORAGE_PERMISSIONS;
                    if (activity.titleBarHelper.hasPermissions(permissions)) {
                        activity.presenterDelegate.getPresenter().backupApp(packageName);
                    } else {
                        activity.titleBarHelper.startRequest(permissions, new PermissionResultListener(0, activity, packageName), false);
                    }
                }
                // The info sheet closes on every path, including when a permission request is
                // still pending.
                sheet.dismiss();
                return;
            }
            case 2: {
                AboutActivity.EditTextDialogFragment fragment = (AboutActivity.EditTextDialogFragment) owner;
                MaterialEditText text = (MaterialEditText) config;
                AlertDialog dialog = (AlertDialog) param;
                String input = text.getText().toString();
                // Only the matching developer password opens the developer screen
                if (!TextUtils.isEmpty(input) && PasswordEncoder.encode(input)
                        .equals("D2145DBF69B4138D5909B1339BE6DEB3CB984DD881E5730A9597D6668436216208411595")) {
                    SharedPreferences.Editor editor = null;
                    // The flag is written to the private "main" preferences only when both the
                    // preferences and the editor are non-null; the developer screen opens either
                    // way.
                    SharedPreferences sharedPreferences = fragment.getActivity().getSharedPreferences("main", Context.MODE_PRIVATE);
                    if (sharedPreferences != null) {
                        editor = sharedPreferences.edit();
                    }
                    if (editor != null) {
                        editor.putBoolean("developer_door_opened", true);
                        editor.apply();
                    }
                    startActivityFromFragment(fragment, new Intent(fragment.getActivity(), DeveloperActivity.class));
                    dialog.dismiss();
                    fragment.getActivity().finish();
                } else {
                    // A wrong or empty password leaves the dialog open and shakes the input field.
                    text.startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.shake));
                }
                return;
            }
            case 3: {
                NewsDeveloperActivity.UrlInputDialogFragment fragment = (NewsDeveloperActivity.UrlInputDialogFragment) owner;
                MaterialEditText text = (MaterialEditText) config;
                AlertDialog dialog = (AlertDialog) param;
                String url = text.getText().toString();
                if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                    url = "https://".concat(url);
                }
                if (Patterns.WEB_URL.matcher(url).matches()) {
                    FragmentActivity activity = fragment.getActivity();
                    Intent intent = new Intent(activity, NewsActivity.class);
                    // The news screen receives the URL and a debug flag of true under these exact
                    // keys.
                    intent.putExtra("news://contnet_url", url);
                    intent.putExtra("news://is_debug", true);
                    startActivityFromActivity(activity, intent);
                    dialog.dismiss();
                } else {
                    text.startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.shake));
                }
                return;
            }
            default: {
                // Any action code other than 0 to 3 lands here; the press is forwarded only when
                // the top bar has a delegate set.
                DocViewTopBar bar = (DocViewTopBar) owner;
                DocViewTopBar.TopBarButton button = (DocViewTopBar.TopBarButton) config;
                View buttonView = (View) param;
                DocViewTopBar.TopBarListener listener = bar.delegate;
                if (listener != null) {
                    listener.onButtonClick(button, buttonView);
                }
                return;
            }
        }
    }

    /**
     * Starts an activity from an activity after logging the call; a null intent is logged but not
     * started.
     */
    public static void startActivityFromActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Same as startActivityFromActivity, but starts through the fragment.
     */
    public static void startActivityFromFragment(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }
}
