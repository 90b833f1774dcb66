/*
 * Reports permission grants to analytics and answers whether specific guided permissions are in
 * effect. Each isFlagType…Enabled method builds its PermissionGate from PermissionManager on first
 * use, keeps it in a static field and then asks it for a status. startDelayedUsage launches a
 * settings activity and schedules a one-minute follow-up on the main thread. SlidesConfig supplies
 * the colour, app name and image that describe the app to a permission guide.
 */
package app.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.ColorInt;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.velvotra.core.AdManager;

import analytics.Analytics;
import app.core.MainThread2;
import app.permission.guide.AdHelper;
import app.permission.guide.PermissionManager;
import app.permission2.PermissionGate;
import app.permission.guide.AppInfoProvider;
import app.ui.BaseActivity2;

import fileexplorer.filemanager.ds.R;

import java.util.HashMap;

public final class DebugFlags {

    public static PermissionGate flagType5;
    public static PermissionGate flagType8;
    public static PermissionGate flagType15;
    public static PermissionGate flagType1;

    /**
     * Every call sends a PermissionGrant event mapping the permission name to "true" or "false".
     */
    public static void logPermissionGrant(String permission, boolean granted) {
        Analytics analytics = Analytics.getInstance();
        HashMap<String, String> params = new HashMap<>();
        params.put(permission, String.valueOf(granted));
        analytics.trackEvent("PermissionGrant", params);

        // A denial adds a second event, keyed by the same permission, whose value joins the
        // manufacturer and SDK level with an underscore; for example, SDK 33 gives
        // "<manufacturer>_33".
        if (!granted) {
            analytics = Analytics.getInstance();
            params = new HashMap<>();
            params.put(permission, Build.MANUFACTURER + "_" + Build.VERSION.SDK_INT);
            analytics.trackEvent("PermissionGrantFailDevice", params);
        }
    }

    public static boolean isFlagType5Enabled(Context context) {
        // The gate for guide type 5 is created once and reused on later calls.
        if (flagType5 == null) {
            flagType5 = PermissionManager.getPermissionUtil().createGuideRequest(5);
        }
        
        // A result of 1 counts as enabled, and -1 defers to isPermissionChecked; any other result
        // means disabled. The three sibling checks apply the same rule to guide types 8, 15 and 1.
        int result = flagType5.checkPermission(context);
        return result == 1 || 
               (result == -1 && flagType5.isPermissionChecked(context));
    }

    public static boolean isFlagType8Enabled(Context context) {
        if (flagType8 == null) {
            flagType8 = PermissionManager.getPermissionUtil().createGuideRequest(8);
        }

        int result = flagType8.checkPermission(context);
        return result == 1 || (result == -1 && flagType8.isPermissionChecked(context));
    }


    public static void startDelayedUsage(BaseActivity2 activity) {
        AdHelper.startSettingsActivity(activity, 0, true);
        AdManager.getInstance().getClass();
        AdManager.recordBackgroundTime();
        androidx.core.content.dxCNPHof_2 callback = new androidx.core.content.dxCNPHof_2(1);
        androidx.lifecycle.nvJULBLc_2 runnable = new androidx.lifecycle.nvJULBLc_2(4, callback, "Usage");
        // The runnable fires 60000 ms (one minute) after this call, on the main handler, while the
        // settings launch and background-time record happen at once.
        MainThread2.mainHandler.postDelayed(runnable, 60000L);
    }

    public static boolean isFlagType15Enabled(Context context) {
        if (flagType15 == null) {
            flagType15 = PermissionManager.getPermissionUtil().createGuideRequest(15);
        }

        int result = flagType15.checkPermission(context);
        return result == 1 ||
                (result == -1 && flagType15.isPermissionChecked(context));
    }

    public static boolean isFlagType1Enabled(Context context) {
        if (flagType1 == null) {
            flagType1 = PermissionManager.getPermissionUtil().createGuideRequest(1);
        }

        int result = flagType1.checkPermission(context);
        return result == 1 ||
                result == -1 && flagType1.isPermissionChecked(context);
    }

    public interface Checker {
        boolean isReady();
    }

    public static final class SlidesConfig implements AppInfoProvider {

        public final Context appContext;

        public SlidesConfig(Context context) {
            // Keeping the application context means this config never holds on to a shorter-lived
            // context such as an activity.
            this.appContext = context.getApplicationContext();
        }

        @ColorInt
        public final int getBackgroundColor() {
            return ContextCompat.getColor(appContext, R.color.permission_slides_background);
        }

        @Override
        public final String getAppName() {
            return appContext.getString(R.string.app_name);
        }

        public final Drawable getMainScreenImage() {
            return AppCompatResources.getDrawable(appContext, R.drawable.img_vector_fc_main_screen);
        }

    }

    public static final int[] emptyIds = {};
}
