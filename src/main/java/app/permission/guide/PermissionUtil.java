/*
 * Abstract base for ROM-specific permission helpers: subclasses report a permission's status
 * through checkPermission and list the types they handle, while this class builds the
 * PermissionGate request and routes the user to the matching settings or guide screen.
 * createGuideRequest ties a gate to this util, and openPermissionGuide later dispatches on that
 * gate's permissionType.
 */
package app.permission.guide;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;

import analytics.Analytics;
import app.core.Logger2;
import app.clean.ui.StringFormatter;
import app.permission2.PermissionGate;
import app.task2.TaskRunner;

public abstract class PermissionUtil {
    public static final Logger2 logger = new Logger2("PermissionUtil");

    public abstract int checkPermission(int type, Context context);

    public abstract HashSet getPermissionTypes();

    public final PermissionGate createGuideRequest(int permission) {
        PermissionGate request = new PermissionGate(this, permission);
        // The gate's permissionRequest is built from code 4, this util and the gate itself before
        // the gate is returned.
        request.permissionRequest = new com.facebook.login.OcRIrQdF_2(4, this, request);
        return request;
    }

    public void openPermissionGuide(Activity activity, PermissionGate request) {
        // Types 1, 5, 8, 9 and 15 each open their own screen or task; any other type is only
        // logged as an error, so nothing is shown to the user.
        final int typeId = request.permissionType;
        if (typeId == 1) {
            new TaskRunner(activity, 11).run();
        } else if (typeId == 5) {
            try {
                AdHelper.openNotificationSettings(activity);
            } catch (Exception e) {
                Analytics.getInstance().logEvent("jump_to_notification_permission_failed", null);
                AdHelper.logger.error("Jump to bind notification permission activity failed", e);
            }
        } else if (typeId == 8) {
            AdHelper.startSettingsActivity(activity, 0, true);
        } else if (typeId == 9) {
            new androidx.core.app.nvJULBLc_2(activity, 1).run();
        } else if (typeId == 15) {
            AdHelper.requestAllFilesAccess(activity, 0, true);
        } else {
            String msg = StringFormatter.concat("Unexpected permission type, typeId: ", typeId);
            logger.error(msg, null);
        }
    }


}
