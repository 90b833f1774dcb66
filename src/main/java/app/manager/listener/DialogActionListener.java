/*
 * Handles taps on buttons in several dialogs and list rows, choosing the behaviour from an integer
 * code fixed at construction. Code 0 installs a backed-up APK, 1 opens the system app-details
 * screen, 2 toggles a junk group's checkbox or asks for usage access, and 3 applies text typed
 * into a PDF reader dialog. Any other code starts a create-file task in the current directory.
 * Each branch casts the three untyped arguments to the types it needs, so the caller must pass
 * objects that match the chosen code or onClick throws ClassCastException.
 */
package app.manager.listener;

import analytics.Analytics;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import contract.ItemCheckListener;

import clean.lib.appmanager.ui.activity.AppBackupManagerActivity;
import clean.lib.appmanager.ui.activity.AppManagerActivity;
import clean.lib.appmanager.ui.presenter.AppBackupManagerPresenter;
import clean.lib.mireria.ui.activity.JunkSizeCallback;
import clean.lib.mireria.ui.activity.ScanJunkActivity;

import com.safedk.android.utils.Logger;
import clean.lib.mireria.ui.view.MireRiaPartialCheckBox;

import app.util3.DocumentCopyUtils;
import app.util3.ProviderExecutor;

import app.explorer.network.CreateDirDialog;

import fileexplorer.activity.MainActivity;
import fileexplorer.activity.PdfReaderActivity;
import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;

import mireria.adapter.JunkAdapter;

import app.backup.model.ItemGroup;

public final class DialogActionListener implements View.OnClickListener {

    // Selects which of the click behaviours below this listener runs.
    public final int actionType;
    /**
     * target, data and extra have no fixed type, and what they hold depends on actionType. For
     * code 1 they are the info dialog, the activity and the package name.
     */
    public final Object target;
    public final Object data;
    public final Object extra;

    public DialogActionListener(int actionType, Object target, Object data, Object extra) {
        this.actionType = actionType;
        this.target = target;
        this.data = data;
        this.extra = extra;
    }

    @Override
    public void onClick(View view) {
        switch (this.actionType) {
            case 0:
                // Code 0: target is the backup info dialog, data the backup activity and extra the
                // APK file path.
                AppBackupManagerActivity.BackupApkInfoDialog installDialog = (AppBackupManagerActivity.BackupApkInfoDialog) this.target;
                AppBackupManagerActivity activityInstall = (AppBackupManagerActivity) this.data;
                String apkPath = (String) this.extra;


                // The event is logged before any check, so it is recorded even when no install
                // happens.
                Analytics.getInstance().logEvent("CLK_AM_BackupManager_Install_APK", null);
                // The presenter's view provides both the Context and the route to the
                // unknown-source settings. If it is null, nothing is installed, but the dialog is
                // still dismissed.
                ItemCheckListener viewListener = (ItemCheckListener)
                        ((AppBackupManagerPresenter) activityInstall.presenterDelegate.getPresenter()).view;

                if (viewListener != null) {
                    PackageManager pm = viewListener.getContext().getPackageManager();
                    if (pm != null) {
                        // SDK_INT > 26 means API 27 and above. There the app must be allowed to
                        // request package installs, or the user is sent to the settings screen
                        // instead. On lower levels the install starts directly.
                        if (Build.VERSION.SDK_INT > 26) {
                            if (!pm.canRequestPackageInstalls()) {
                                viewListener.openUnknownSourceSettings();
                            } else {
                                AppBackupManagerPresenter.installApk(viewListener.getContext(), apkPath);
                            }
                        } else {
                            AppBackupManagerPresenter.installApk(viewListener.getContext(), apkPath);
                        }
                    }
                }
                // The dialog is dismissed on every path of this branch, including when the view or
                // PackageManager is null.
                installDialog.dismiss();
                break;

            case 1:
                AppManagerActivity.AppInfoDialog settingsDialog = (AppManagerActivity.AppInfoDialog) this.target;
                AppManagerActivity activitySettings = (AppManagerActivity) this.data;
                String packageName = (String) this.extra;


                // The package: URI built from the package name makes the settings app open that
                // one app's details page.
                Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
                settingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The helper starts the intent only when it is non-null.
                safedkStartActivity(activitySettings, settingsIntent);

                settingsDialog.dismiss();
                break;

            case 2:
                // Code 2: target is the junk list adapter, data the group row's view holder and
                // extra the group itself.
                JunkAdapter junkAdapter = (JunkAdapter) this.target;
                JunkAdapter.GroupViewHolder holder = (JunkAdapter.GroupViewHolder) this.data;
                ItemGroup group = (ItemGroup) this.extra;


                // While the grant-permission view is showing, a tap asks for usage access instead
                // of toggling the group. The dialog is shown only when the adapter has a selection
                // listener, which is cast to JunkSizeCallback to reach its activity.
                if (holder.grantPermissionView.getVisibility() == View.VISIBLE) {
                    int groupId = group.depth;
                    if (junkAdapter.selectionListener != null) {
                        JunkSizeCallback callback = (JunkSizeCallback) junkAdapter.selectionListener;

                        ScanJunkActivity.UsageAccessDialogFragment dialogFragment = ScanJunkActivity.UsageAccessDialogFragment.newInstance(false);
                        dialogFragment.showSafely(callback.activity, "AskForUsageAccessDialogFragment");
                    }
                } else {
                    MireRiaPartialCheckBox checkBox = holder.checkBox;
                    int checkState = checkBox.getCheckState();
                    // States 2 and 3 both become 1 with the group checked, and any other state
                    // becomes 2 with the group unchecked. For example, state 3 gives
                    // setCheckState(1) and setGroupChecked(group, true), while state 1 gives
                    // setCheckState(2) and false.
                    if (checkState == 3 || checkState == 2) {
                        checkBox.setCheckState(1);
                        junkAdapter.setGroupChecked(group, true);
                    } else {
                        checkBox.setCheckState(2);
                        junkAdapter.setGroupChecked(group, false);
                    }
                }
                break;

            case 3:
                // Code 3: target is the input dialog fragment, data its EditText and extra the
                // dialog to close.
                PdfReaderActivity.InputDialogFragment inputFragment = (PdfReaderActivity.InputDialogFragment) this.target;
                EditText editText = (EditText) this.data;
                DialogInterface dialogInterface = (DialogInterface) this.extra;

                // Empty text shakes the field and leaves the dialog open. Non-empty text goes to
                // the hosting reader activity if one is still attached, and the dialog is
                // dismissed either way.
                if (!TextUtils.isEmpty((editText).getText().toString())) {
                    PdfReaderActivity activity = (PdfReaderActivity) inputFragment.getActivity();
                    if (activity != null)
                        activity.applyInput((editText).getText().toString());

                    dialogInterface.dismiss();
                } else
                    (editText).startAnimation(AnimationUtils.loadAnimation(inputFragment.getActivity(), R.anim.th_shake));
                break;

            default:
                // Other codes: target is the create dialog, data the Context used for the shake
                // animation and extra the AlertDialog to close.
                CreateDirDialog dialog = (CreateDirDialog) this.target;
                Context context = (Context) this.data;
                AppCompatDialog appCompatDialog = (AlertDialog) this.extra;

                // An empty name only shakes the input field, and the dialog stays open.
                String str = dialog.fileNameInput.getText().toString();
                if (TextUtils.isEmpty(str)) {
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.shake);
                    dialog.fileNameInput.startAnimation(animation);
                } else {
                    // The mime type comes from the fragment arguments under "mime_type", and the
                    // typed name is passed through sanitizeFileName.
                    String mimeType = dialog.getArguments().getString("mime_type");
                    String validName = DocumentCopyUtils.sanitizeFileName(str);
                    MainActivity activity2 = (MainActivity) dialog.getActivity();
                    DocumentInfo dirInfo = activity2.getCurrentDirectory();
                    // The dialog closes before the directory check, so when the current directory
                    // is null the only result is a logged error.
                    appCompatDialog.dismiss();
                    if (dirInfo == null) {
                        CreateDirDialog.LOG.error("Current directory is null", null);
                    } else {
                        // If normalizing leaves an empty name, the mime type is passed in its
                        // place.
                        String finalName = !TextUtils.isEmpty(validName) ? validName : mimeType;
                        CreateDirDialog.CreateFileTask task = new CreateDirDialog.CreateFileTask(activity2, dirInfo, mimeType, finalName);
                        // The task runs on the executor that ProviderExecutor returns for the
                        // directory's authority.
                        task.executeOnExecutor(ProviderExecutor.getInstance(dirInfo.authority), new Void[0]);
                    }
                }
                break;
        }
    }

    /**
     * Writes a fixed log line first, then starts the intent from the given Context. A null intent
     * is logged but not started.
     */
    public static void safedkStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
