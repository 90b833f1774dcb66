/*
 * Answers permission checks and opens guides for the permission-type numbers this device class
 * handles. checkPermission returns -1 for types 1, 2, 4 and 6, hands 5, 8, 9 and 15 to AdHelper,
 * and returns 1 for any other type. openPermissionGuide sends types 1, 2, 4 and 6 each to its own
 * task, run at once on the calling thread, and anything else to the base class. getPermissionTypes
 * lists those four types plus 5, 8 and 9, and adds 15 when it is supported.
 */
package app.permission.guide2;

import android.app.Activity;
import android.content.Context;

import app.core.Logger2;
import app.dispatch.TaskDispatcher;
import app.permission.guide.AdHelper;
import app.permission.guide.PermissionUtil;
import app.permission2.PermissionGate;
import app.task2.CallbackRunnable;

import java.util.HashSet;

public final class VivoPermissionUtil extends PermissionUtil {
    public static final Logger2 LOG =
            Logger2.forClass(VivoPermissionUtil.class);

    @Override // app.permission.guide.PermissionUtil
    public final int checkPermission(int i, Context context) {
        if (i == 1) {
            return -1;
        }
        if (i == 6) {
            return -1;
        }
        if (i == 4) {
            return -1;
        }
        if (i == 2) {
            return -1;
        }
        if (i == 5) {
            return AdHelper.checkType5Permission(context);
        }
        if (i == 8) {
            return AdHelper.checkType8Permission(context);
        }
        // A type outside all the tests, such as 3, falls through to 1.
        if (i != 9) {
            return i != 15 ? 1 : AdHelper.checkType15Permission();
        }
        return AdHelper.checkType9Permission(context);
    }

    @Override // app.permission.guide.PermissionUtil
    public final void openPermissionGuide(Activity activity, PermissionGate permissionGate) {
        int i = permissionGate.permissionType;
        if (i == 1) {
            new TaskDispatcher(29, this, activity).run();
        } else if (i == 6) {
            // Action 3 of GuideActionRunnable launches the named package and then guide 66, and on
            // failure it logs instead of throwing.
            new GuideActionRunnable(3, this, activity).run();
        } else if (i == 4) {
            new com.ironsource.pEBVorIo_2(11, this, activity).run();
        } else if (i != 2) {
            super.openPermissionGuide(activity, permissionGate);
        } else {
            new CallbackRunnable(12, this, activity).run();
        }
    }

    @Override // app.permission.guide.PermissionUtil
    public final HashSet getPermissionTypes() {
        HashSet hashSet = new HashSet();
        hashSet.add(1);
        hashSet.add(6);
        hashSet.add(4);
        hashSet.add(2);
        Logger2 logger = AdHelper.logger;
        hashSet.add(5);
        hashSet.add(8);
        hashSet.add(9);
        // 15 is added only when AdHelper reports it as supported.
        if (AdHelper.isType15Supported()) {
            hashSet.add(15);
        }
        return hashSet;
    }
}
