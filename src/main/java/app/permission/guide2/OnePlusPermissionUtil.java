/*
 * Reports, for a fixed set of permission-type numbers, whether each is granted, and routes each
 * type to the screen that guides the user to grant it. checkPermission returns 1 or 0 for overlay
 * permission, -1 for types 3 and 4, hands types 5, 8, 9 and 15 to AdHelper, and returns 1 for any
 * other type. getPermissionTypes lists the types this class handles. openPermissionGuide sends
 * types 3 and 4 to their own tasks and every other type to the base class.
 */
package app.permission.guide2;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import app.core.Logger2;
import app.dispatch.TaskDispatcher;
import app.permission.guide.AdHelper;
import app.permission.guide.PermissionUtil;
import app.permission2.PermissionGate;

import java.util.HashSet;

public final class OnePlusPermissionUtil extends PermissionUtil {
    public static final Logger2
            LOG = new Logger2("OnePlusPermissionUtil");

    @Override // app.permission.guide.PermissionUtil
    public final int checkPermission(int permissionType, Context context) {
        if (permissionType == 1) {
            Logger2 logger = AdHelper.logger;
            return Settings.canDrawOverlays(context) ? 1 : 0;
        }
        if (permissionType == 4) {
            return -1;
        }
        if (permissionType == 5) {
            return AdHelper.checkType5Permission(context);
        }
        if (permissionType == 3) {
            return -1;
        }
        if (permissionType == 8) {
            return AdHelper.checkType8Permission(context);
        }
        // A type not tested above yields 1; type 2, for example, returns 1 even though
        // getPermissionTypes doesn't list it.
        if (permissionType != 9) {
            return permissionType != 15 ? 1 : AdHelper.checkType15Permission();
        }
        return AdHelper.checkType9Permission(context);
    }

    @Override // app.permission.guide.PermissionUtil
    public final void openPermissionGuide(Activity activity, PermissionGate permissionGate) {
        int i = permissionGate.permissionType;
        if (i == 4) {
            // The task is not posted anywhere: run() executes it at once on the calling thread.
            new PermissionActionTask(2, this, activity).run();
        } else if (i != 3) {
            super.openPermissionGuide(activity, permissionGate);
        } else {
            new TaskDispatcher(28, this, activity).run();
        }
    }

    @Override // app.permission.guide.PermissionUtil
    public final HashSet getPermissionTypes() {
        HashSet hashSet = new HashSet();
        hashSet.add(1);
        hashSet.add(4);
        hashSet.add(3);
        Logger2 logger = AdHelper.logger;
        hashSet.add(8);
        hashSet.add(5);
        hashSet.add(9);
        // Type 15 is listed only when AdHelper reports support for it.
        if (AdHelper.isType15Supported()) {
            hashSet.add(15);
        }
        return hashSet;
    }
}
