/*
 * Routes a click from many unrelated dialogs to the action each one needs: caseIndex picks the
 * branch, and the branch casts target to that dialog's type, so a target of the wrong type throws
 * ClassCastException. Several branches reach the hosting activity through the fragment and do
 * nothing when it is detached. The backup branch checks storage access before it backs anything
 * up. The last branch writes either the current time or a fixed time as install_time and then
 * refreshes the developer screen.
 */
package app.clean.ui

import android.content.DialogInterface
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.widget.Toast

import app.main.AppPrefs
import app.base.ConfirmDialog
import fileopener.FileOpener
import app.manager.listener.MultiTaskListener
import app.permission.guide.AdHelper
import clean.lib.antivirus.ui.activity.AntivirusAppsActivity
import clean.lib.antivirus.ui.activity.AntivirusEngineReadyActivity
import clean.lib.appmanager.ui.activity.AppManagerActivity
import clean.lib.duplicatefiles.ui.activity.DuplicateFilesMainActivity
import clean.lib.main.ui.activity.ChristmasSaleActivity
import clean.lib.securebrowser.ui.activity.WebBrowserBookmarkActivity
import com.velvotra.core.AdManager
import com.facebook.login.DeviceAuthDialog
import com.vungle.ads.internal.presenter.NativeAdPresenter
import fileexplorer.filemanager.ds.R
import fileexplorer.ui.dev.DeveloperActivity

// Shared click handler; caseIndex selects which dialog the target belongs to.
class DialogClickListener2(
    val target: Any,
    val caseIndex: Int,
) : DialogInterface.OnClickListener {
    /**
     * which is read only by the last branch and passed on by cases 8 and 9; every other branch
     * acts the same for any button.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (caseIndex) {
            0 -> {
                val fragment = target as `AntivirusAppsActivity`.IgnoreAppDialogFragment
                // let runs only when the fragment has an activity, and the cast throws if that
                // activity is not an AntivirusAppsActivity; the package added to the ignore list
                // comes from the activity's appInfo.
                fragment.getActivity()?.let {
                    (it as AntivirusAppsActivity).presenterDelegate.getPresenter()
                        .addToIgnoreList(it.appInfo.packageName)
                    return@let
                } ?: return
            }

            1 -> {
                val fragment = target as `AntivirusEngineReadyActivity`.DeepScanDialogFragment
                fragment.getActivity()?.let {
                    (it as AntivirusEngineReadyActivity).startAntivirusScan(true)
                    return@let
                } ?: return
            }

            2 -> {
                val fragment = target as AppManagerActivity.BackupConfirmDialog
                val activity = fragment.getActivity()
                if (activity is AppManagerActivity) {
                    // pendingAction is stored with a null first argument and the selection before
                    // any permission check, so it is set even when the selection is null.
                    val appManagerActivity = activity
                    // The cast throws if selectedPackages holds a set that is not a HashSet; a
                    // null value passes through and skips all the work below.
                    @Suppress("UNCHECKED_CAST")
                    val selectedPackages = appManagerActivity.selectedPackages as java.util.HashSet<String>?
                    appManagerActivity.pendingAction =
                        AppManagerActivity.PendingAction(
                            null,
                            selectedPackages
                        )
                    // The count is logged at warn level, and 0 when nothing is selected, so an
                    // empty action still leaves a log line.
                    AppManagerActivity.LOG.warn(
                        "backup selectedPackages: " + (if (selectedPackages != null) selectedPackages.size else 0),
                        null
                    )
                    if (selectedPackages != null) {
                        // From API 30 the code checks for all-files access through
                        // isExternalStorageManager instead of runtime storage permissions, so
                        // there are two separate paths.
                        if (Build.VERSION.SDK_INT >= 30) {
                            if (Environment.isExternalStorageManager()) {
                                appManagerActivity.presenterDelegate.getPresenter()
                                    .backupApps(selectedPackages)
                            } else {
                                // Without that access the code asks for it with request code 1647
                                // and the flag true, and no backup starts from this click.
                                AdHelper.requestAllFilesAccess(
                                    appManagerActivity,
                                    1647,
                                    true
                                )
                                AdManager.getInstance()
                                AdManager.recordBackgroundTime()
                            }
                        } else if (appManagerActivity.titleBarHelper.hasPermissions(AppManagerActivity.STORAGE_PERMISSIONS)) {
                            // Below API 30 the backup starts at once only when hasPermissions
                            // returns true for STORAGE_PERMISSIONS.
                            appManagerActivity.presenterDelegate.getPresenter()
                                .backupApps(selectedPackages)
                        } else {
                            // Otherwise the permission request carries a MultiTaskListener built
                            // from index 0, the activity and the same selection.
                            appManagerActivity.titleBarHelper.startRequest(
                                AppManagerActivity.STORAGE_PERMISSIONS,
                                MultiTaskListener(
                                    0,
                                    appManagerActivity,
                                    selectedPackages
                                ), false
                            )
                        }
                    }
                } else {
                    return
                }
            }

            3 -> {
                val fragment = target as AppManagerActivity.UninstallConfirmDialog
                val activity = fragment.getActivity()
                if (activity is AppManagerActivity) {
                    val appManagerActivity = activity
                    @Suppress("UNCHECKED_CAST")
                    val selectedPackages = appManagerActivity.selectedPackages as java.util.HashSet<String>?
                    AppManagerActivity.LOG.warn(
                        "uninstall selectedPackages: " + (if (selectedPackages != null) selectedPackages.size else 0),
                        null
                    )
                    // Unlike backup, uninstall has no permission check and does not set
                    // pendingAction; a null selection only writes the log line.
                    if (selectedPackages != null) {
                        appManagerActivity.presenterDelegate.getPresenter()
                            .uninstallApps(selectedPackages)
                    }
                } else {
                    return
                }
            }

            4 -> {
                val fragment = target as `DuplicateFilesMainActivity`.ViewFileDialog
                // The branch returns before it reads fileInfo when the fragment is detached,
                // because both the opener and the toast need the activity.
                if (fragment.activity == null) return
                val contentType = fragment.fileInfo.mimeType
                var mimeType = contentType
                if (TextUtils.isEmpty(contentType)) {
                    mimeType = "*/*"
                }
                if (!FileOpener.open(
                        fragment.activity,
                        fragment.fileInfo.path,
                        mimeType
                    )
                ) {
                    // A duration of 1 equals Toast.LENGTH_LONG.
                    Toast.makeText(
                        fragment.activity,
                        fragment.getString(R.string.toast_failed_open_file),
                        1
                    ).show()
                }
            }

            5 -> {
                // As in cases 0 to 3, a detached fragment makes the click do nothing.
                val fragment =
                    target as `ChristmasSaleActivity`.ConfirmExitDiscountDialogFragment
                (fragment.getActivity() as `ChristmasSaleActivity`?)?.finish()
            }

            6 -> {
                val fragment = target as WebBrowserBookmarkActivity.BookmarkEditDialog
                // The activity is passed as it is, so dismissSafely receives null when the
                // fragment is detached.
                fragment.dismissSafely(fragment.getActivity())
            }

            7 -> {
                val deviceAuthDialog = target as DeviceAuthDialog
                // The content is rebuilt by calling TPlMhJhy(false) and setting the returned view
                // on the current dialog; this step is skipped when getDialog() returns null.
                val view = deviceAuthDialog.TPlMhJhy(false)
                val dialog = deviceAuthDialog.getDialog()
                dialog?.setContentView(view)
                val request = deviceAuthDialog.sbyKnKcC
                // GPOUjaEr runs only when sbyKnKcC is set, so with no stored request the click
                // only swaps the view.
                if (request != null) {
                    deviceAuthDialog.GPOUjaEr(request)
                }
            }

            8 -> {
                // All the handling goes to a static NativeAdPresenter method, which gets the
                // presenter, the clicked dialog and which.
                NativeAdPresenter.nvJULBLc(target as NativeAdPresenter, dialog, which)
            }

            9 -> {
                val dialogBase = target as ConfirmDialog
                // The dialog is dismissed before the click is forwarded, so the wrapped listener
                // runs after the dialog closes and gets the same dialog and which; when there is
                // no positiveListener the click only dismisses.
                dialog.dismiss()
                val listener = dialogBase.positiveListener
                listener?.onClick(dialog, which)
            }

            else -> {
                val fragment =
                    target as `DeveloperActivity`.ChangeInstallTimeDialog
                // Here which is compared with the item positions 1 and 0; the negative
                // DialogInterface button constants, and any other position, fall through and
                // change nothing.
                when (which) {
                    1 -> {
                        val activity = fragment.activity
                        val currentTimeMillis = System.currentTimeMillis()
                        // A null editor skips the write, but the list below is still refreshed.
                        val editor = AppPrefs.mainPrefs.getEditor(activity)
                        if (editor != null) {
                            editor.putLong("install_time", currentTimeMillis)
                            editor.commit()
                        }
                        // The activity is read again and null-checked, so a detached fragment
                        // still writes the preference but skips the refresh.
                        if (fragment.activity != null) {
                            (fragment.activity as DeveloperActivity).populateInfoList()
                        }
                    }
                    0 -> {
                        // 2000-01-01 00:00:00 UTC
                        val editor = AppPrefs.mainPrefs.getEditor(fragment.activity)
                        if (editor != null) {
                            // 946684800000 is the instant named in the comment above, given in
                            // epoch milliseconds, so item 0 always sets the same early install
                            // time.
                            editor.putLong("install_time", 946684800000L)
                            editor.commit()
                        }
                        if (fragment.activity != null) {
                            (fragment.activity as DeveloperActivity).populateInfoList()
                        }
                    }
                }
            }
        }
    }
}
