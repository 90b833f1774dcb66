package app.update;

import android.content.Intent;

import app.remoteconfig.RemoteConfig;

import com.welvelix.common.appupdate.UpdateDialogActivity;

/**
 * Config listener that keeps a reference to the controller. When the remote config is ready or
 * refreshed, the controller reads the latest version again, and a newer one opens the update
 * dialog with that version info, unless the config turns auto pop-up off or the user skipped it.
 */
public final class ControllerHolder extends RemoteConfig.ConfigListener {

    public final UpdateController controller;

    public ControllerHolder(UpdateController controller) {
        this.controller = controller;
    }

    @Override
    public final void onRemoteConfigRefreshed() {
        controller.fetchLatestVersionInfo();
        if (controller.shouldShowUpdate() && controller.latestVersionInfo.autoPopupEnabled
                && controller.logger.getLong(controller.context, "SkippedLatestVersionCode", 0) != controller.latestVersionInfo.versionCode) {
            // Started from the application context, which has no task of its own: NEW_TASK.
            controller.context.startActivity(new Intent(controller.context, UpdateDialogActivity.class)
                    .putExtra("version_info", controller.latestVersionInfo).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
