/*
 * Routes permission guides on these phones: openPermissionGuide sends the keep-alive request type
 * to a vendor-specific path and every other type to the guide of the checker it extends, while
 * openGuide opens the vendor's own guide screen as a separate activity.
 */
package rompermission;

import android.app.Activity;
import android.content.Intent;

import app.core.Logger2;
import app.permission.guide2.PermissionStatusChecker;
import app.permission2.PermissionGate;
import app.task2.CallbackRunnable;

import com.welvelix.common.permissionguide.activity.OppoAntiKilledGuideDialogActivity;

/**
 * Permission checks and guides on Oppo (ColorOS) phones: the keep-alive and floating notification
 * guides; newerThanV3 tells ColorOS above 3.0.0.
 */
public final class OppoPermissionUtil extends PermissionStatusChecker {
    public static final Logger2 logger = Logger2.forClass(OppoPermissionUtil.class);

    public boolean newerThanV3;

    /** Type 4, keeping the app from being killed, has Oppo's own guide; other types the common ones. */
    @Override
    public void openPermissionGuide(Activity activity, PermissionGate request) {
        if (request.permissionType == 4) {
            // Runs the CallbackRunnable straight away on the calling thread rather than posting
            // it, passing this object and the activity.
            new CallbackRunnable(11, this, activity).run();
        } else {
            super.openPermissionGuide(activity, request);
        }
    }

    /** Shows the Oppo guide that tells how to keep the app from being killed. */
    public void openGuide(Activity activity) {
        // Started from an Activity context, so no new-task flag is needed.
        activity.startActivity(new Intent(activity, OppoAntiKilledGuideDialogActivity.class));
    }
}
