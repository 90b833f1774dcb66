package com.welvelix.common.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.core.Logger2;
import app.state.StateCallback;
import app.update.gp.AppUpdateInfo;
import app.update.gp.AppUpdateManagerFactory;
import app.update.gp.BreakInCapture;
import app.update.install.InstallState;
import app.util.DeviceUtils;

import com.google.android.gms.tasks.Task;
import com.safedk.android.utils.Logger;

import fileexplorer.filemanager.ds.R;

import java.lang.ref.WeakReference;

/**
 * Process-wide singleton that starts a Google Play in-app update, follows its install state and
 * completes it once the app is in the foreground.
 */
public class UpdateByGPController implements DefaultLifecycleObserver {

    public static final Logger2 LOG = new Logger2("UpdateByGPController");

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile UpdateByGPController instance;

    public BreakInCapture appUpdateManager;
    public InstallStateListener installStateListener;
    public WeakReference<Activity> activityRef;
    public Context context;

    /**
     * Indicates that a flexible update has been downloaded.
     * If app is not in foreground, wait for it back to main screen and pop up update dialog.
     */
    public boolean pendingUpdate;
    /**
     * Mode saved with pendingUpdate: true for an immediate update, false for a flexible one. It is
     * read only while pendingUpdate is set.
     */
    public boolean foregroundUpdate;

    private UpdateByGPController() {
    }

    public static UpdateByGPController getInstance() {
        if (instance == null) {
            synchronized (UpdateByGPController.class) {
                if (instance == null) {
                    instance = new UpdateByGPController();
                }
            }
        }
        return instance;
    }

    /**
     * One listener per requestUpdate call; isForeground is the forceUpdate flag given there.
     */
    public final class InstallStateListener implements StateCallback {

        public final boolean isForeground;
        // 0: unknown install status
        public int lastStatus = 0;

        public InstallStateListener(boolean isForeground) {
            this.isForeground = isForeground;
        }

        @Override
        public final void onStateUpdated(@NonNull InstallState state) {
            LOG.debug("InstallStateUpdated state = " + state);

            // For a flexible update the toast shows on the first non-zero status. lastStatus is
            // set only here, so it never shows again for this listener. Immediate updates never
            // show it.
            if(!isForeground && lastStatus == 0 && state.getInstallStatus() != 0){
                Toast.makeText(context,R.string.notification_message_downloading_new_version,
                        Toast.LENGTH_LONG).show();
                lastStatus = state.getInstallStatus();
            }

            switch (state.getInstallStatus()) {
                case 11: // Downloaded
                    LOG.debug("Downloaded");
                    // After the download the listener is unregistered, so this request gets no
                    // further state callbacks.
                    showUpdateDownloaded(context, isForeground);
                    if (installStateListener != null) {
                        appUpdateManager.unregisterListener(installStateListener);
                    }
                    break;
                case 2: // Downloading
                    long bytesDownloaded = state.getBytesDownloaded();
                    long totalBytesToDownload = state.getTotalBytesToDownload();
                    LOG.debug("bytesDownloaded = " + bytesDownloaded + ", totalBytesToDownload = " + totalBytesToDownload);
                    break;
                case 5: // Failed
                    LOG.error("Install failed.", null);
                    if (installStateListener != null) {
                        appUpdateManager.unregisterListener(installStateListener);
                    }
                case 6: // Canceled
                    LOG.debug("Install cancelled.");
                    if (installStateListener != null) {
                        appUpdateManager.unregisterListener(installStateListener);
                    }
                default:
            }
        }
    }

    public final void showUpdateDownloaded(Context context, boolean isForeground) {
        LOG.debug("onUpdateDownloaded, foregroundUpdate:" + isForeground);
        // While the app is in the background, the mode is stored and gngQmHsr repeats this call
        // when the app returns.
        if (!DeviceUtils.isAppInForeground(false)) {
            LOG.debug("Not foreground, wait for foreground");
            pendingUpdate = true;
            foregroundUpdate = isForeground;

            return;
        }

        if (!isForeground) {
            Intent intent = new Intent(context, FlexibleUpdateByGpDialogActivity.class);
            // A context that is not an Activity has no task to start into, so NEW_TASK is needed
            // or startActivity throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            safedkStartActivity(context, intent);
            LOG.debug("Show FlexibleUpdateByGpDialogActivity");
        } else {
            LOG.debug("Complete update");

            // completeUpdate runs only after the update info loads; on failure only the error is
            // logged.
            Task<AppUpdateInfo> updateTask = appUpdateManager.requestUpdateInfo();
            updateTask.addOnSuccessListener(appUpdateInfo -> {
                appUpdateManager
                        // If the update is downloaded but not installed,
                        // notify the user to complete the update.
                        .completeUpdate();
            });
            updateTask.addOnFailureListener(e -> {
                LOG.error(null, e);
            });
        }
    }

    @Override
    public final void onStart(@NonNull LifecycleOwner owner) {
        LOG.debug("==> onForeground");

        // If a download was completed while the app was backgrounded,complete the update process.
        if (pendingUpdate) {
            // Uses the resuming owner when it is an Activity, so the dialog starts in its task;
            // otherwise the stored context is used.
            Context context = (owner instanceof Activity) ? (Activity) owner : this.context;
            showUpdateDownloaded(context, foregroundUpdate);
            pendingUpdate = false;
            foregroundUpdate = false;
        }
    }

    @Override
    public final void onStop(@NonNull LifecycleOwner owner) {
        LOG.debug("==> onBackground");
    }

    /**
     * @param appUpdateInfo Update information.
     * @param forceUpdate   Update mode. <BR>
     *                      FLEXIBLE mode helps to minimize the install UX by allowing the user to continue interacting with the app while the update is downloaded in the background.
     *                      FLEXIBLE allows apps greater control over how to manage the UX around updates and downloads. <BR>
     *                      IMMEDIATE mode is a full-screen UX that requires the user to update and restart the app in order to continue. This update mode is ideal for cases where an immediate update is critical for continuing use of the app.
     * @return the result of starting the update flow, false if it could not be started.<BR>
     */
    public final boolean requestUpdate(final Activity activity, @NonNull final AppUpdateInfo appUpdateInfo, final boolean forceUpdate) {
        LOG.debug("requestUpdate");
        // The manager is created from the first requesting activity and reused afterwards.
        if (appUpdateManager == null) {
            appUpdateManager = AppUpdateManagerFactory.create(activity);
        }
        try {
            // Registered before the flow starts, so state updates from this request reach it.
            installStateListener = new InstallStateListener(forceUpdate);
            // Register the listener.
            appUpdateManager.registerListener(installStateListener);

            return appUpdateManager.startUpdateFlow(
                    appUpdateInfo,
                    // 1: immediate update, 0: flexible update
                    forceUpdate ? 1 : 0,
                    // The current activity making the update request.
                    activity);
        } catch (IntentSender.SendIntentException e) {
            LOG.error(null, e);
        }
        // Reached only when the update intent could not be sent.
        return false;
    }

    public static void safedkStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored; otherwise this is a plain startActivity.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

}
