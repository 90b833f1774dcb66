/*
 * Handles the permission guide's button. If the camera permissions are already held, it closes the
 * guide and opens the break-in alert list at once. Otherwise it requests them and opens the list
 * only if they are granted.
 */
package app.applock;

import android.view.View;

import clean.lib.applock.ui.activity.BreakInAlertPermissionGuideActivity;

import permission.PermissionRequester;

public final class BreakInAlertPermissionClickListener implements View.OnClickListener {
    public final BreakInAlertPermissionGuideActivity activity;

    public BreakInAlertPermissionClickListener(BreakInAlertPermissionGuideActivity breakInAlertPermissionGuideActivity) {
        this.activity = breakInAlertPermissionGuideActivity;
    }

    @Override
    public final void onClick(View view) {
        BreakInAlertPermissionGuideActivity breakInAlertPermissionGuideActivity = this.activity;
        if (breakInAlertPermissionGuideActivity.permissionHelper.hasPermissions(breakInAlertPermissionGuideActivity.cameraPermissions)) {
            BreakInAlertPermissionGuideActivity.finishGuideAndOpenList(breakInAlertPermissionGuideActivity);
        } else {
            // A denied request leaves the guide open, so the user can tap again.
            breakInAlertPermissionGuideActivity.permissionHelper.requestPermissions(breakInAlertPermissionGuideActivity.cameraPermissions, new PermissionRequester.ResultCallback() {
                @Override
                public final void onResult(boolean granted) {
                    if (granted) {
                        BreakInAlertPermissionGuideActivity.finishGuideAndOpenList(BreakInAlertPermissionClickListener.this.activity);
                    }
                }
            });
            // Set only on the request path, where the system permission prompt can stop the
            // activity; when the permissions are already held the flag is left unchanged.
            breakInAlertPermissionGuideActivity.passLockForNextStop = true;
        }
    }
}
