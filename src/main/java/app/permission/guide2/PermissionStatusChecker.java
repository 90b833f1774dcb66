package app.permission.guide2;

import android.content.Context;
import android.provider.Settings;

import app.core.Logger2;
import app.permission.guide.AdHelper;
import app.permission.guide.PermissionUtil;

import java.util.HashSet;

/**
 * Permission checks and guides of a phone without its own permission screens: overlay (1), usage
 * access (5), auto start (8), background (9) and all files access (15). The makers' utils build on
 * it.
 */
public class PermissionStatusChecker extends PermissionUtil {
    // Touches the logger class's static tag when this class is loaded.
    static {
        String tag = Logger2.defaultTag;
    }

    @Override
    public final int checkPermission(int i, Context context) {
        if (i == 1) {
            Logger2 logger = AdHelper.logger;
            return Settings.canDrawOverlays(context) ? 1 : 0;
        }
        if (i == 5) {
            return AdHelper.checkType5Permission(context);
        }
        if (i == 8) {
            return AdHelper.checkType8Permission(context);
        }
        if (i == 9) {
            return AdHelper.checkType9Permission(context);
        }
        if (i == 15) {
            return AdHelper.checkType15Permission();
        }
        return 1;
    }

    @Override
    public final HashSet getPermissionTypes() {
        HashSet types = new HashSet<>();
        types.add(1);
        Logger2 logger = AdHelper.logger;
        types.add(5);
        types.add(8);
        types.add(9);
        // Type 15 is listed only while AdHelper reports it enabled.
        if (AdHelper.isType15Supported()) {
            types.add(15);
        }
        return types;
    }
}
