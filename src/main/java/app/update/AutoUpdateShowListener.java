/*
 * Listens for the update dialog being shown and reads the LatestVersionInfo stored under
 * "versionInfo" in the fragment's arguments. When that info asks for an automatic update, it
 * clicks the fragment's update button, so the update proceeds without user input.
 */
package app.update;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.welvelix.common.appupdate.model.LatestVersionInfo;

public final class AutoUpdateShowListener implements DialogInterface.OnShowListener{
    public final UpdateDialogFragment dialog;

    public AutoUpdateShowListener(UpdateDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        UpdateDialogFragment dialog2 = this.dialog;
        Bundle arguments = dialog2.getArguments();
        if (arguments != null) {
            LatestVersionInfo versionInfo = arguments.getParcelable("versionInfo");
            // With auto update enabled the update button is pressed as soon as the dialog shows
            if (versionInfo != null && versionInfo.autoUpdateEnabled) {
                View pos = dialog2.positiveButton;
                // positiveButton is only assigned in onCreateDialog when a version info was found,
                // so it can still be null here.
                if (pos != null) {
                    pos.performClick();
                }
            }
        }
    }
}
