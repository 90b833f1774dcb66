package rompermission;

import android.app.Activity;
import android.content.Intent;

import app.core.Logger2;
import app.permission.guide2.PermissionStatusChecker;

import com.welvelix.common.permissionguide.activity.OppoAntiKilledGuideDialogActivity;

/**
 * Permission checks and guides on Oppo (ColorOS) phones; newerThanV3 tells ColorOS above 3.0.0.
 */
public final class OppoPermissionUtil extends PermissionStatusChecker {
    public static final Logger2 logger = Logger2.forClass(OppoPermissionUtil.class);

    public boolean newerThanV3;

    /** Shows the Oppo guide that tells how to keep the app from being killed. */
    public void openGuide(Activity activity) {
        activity.startActivity(new Intent(activity, OppoAntiKilledGuideDialogActivity.class));
    }
}
