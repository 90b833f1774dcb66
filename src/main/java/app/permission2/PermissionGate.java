/*
 * Couples one permission type with a PermissionUtil helper. It records in the private
 * "permission_lib" preferences whether that type's guide has been shown, and delegates permission
 * checks to the helper. markPermissionChecked needs permissionRequest assigned first, because it
 * takes both the helper and the gate from that object.
 */
package app.permission2;

import app.core.Logger2;

import app.permission.guide.PermissionUtil;


import app.clean.ui.StringFormatter;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import com.facebook.login.OcRIrQdF_2;

import org.greenrobot.eventbus.EventBus;

import event.ButtonClickListener;

public final class PermissionGate {

    public final int permissionType;
    public final PermissionUtil permissionHelper;
    public OcRIrQdF_2 permissionRequest;

    public PermissionGate(PermissionUtil permissionHelper, int permissionType) {
        this.permissionHelper = permissionHelper;
        this.permissionType = permissionType;
    }

    public final boolean isPermissionChecked(Context context) {
        permissionHelper.getClass();
        // The key joins the prefix with the type, so type 3 reads "permission_checked3".
        String key = "permission_checked" + permissionType;
        boolean checked = false;
        SharedPreferences sharedPreferences = context.getSharedPreferences("permission_lib", Context.MODE_PRIVATE);
        // A missing preferences file or key reads as not checked.
        if (sharedPreferences != null) {
            checked = sharedPreferences.getBoolean(key, false);
        }
        return checked;
    }

    public final void markPermissionChecked(final FragmentActivity activity) {
        final OcRIrQdF_2 livData = permissionRequest;
        // Helper and gate come from the request object, so the type recorded below belongs to that
        // gate, not necessarily to this instance.
        final PermissionUtil pu = (PermissionUtil) livData.gFLPeaTM;
        final PermissionGate pl = (PermissionGate) livData.eIjkghmW;
        Logger2 logger = PermissionUtil.logger;
        pu.getClass();
        int permissionType = pl.permissionType;
        // Builds the key from the same prefix and the type, matching what isPermissionChecked
        // reads.
        String keyChecked = StringFormatter.concat("permission_checked", permissionType);
        SharedPreferences prefs = activity.getSharedPreferences("permission_lib", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit;
        if (prefs == null) {
            edit = null;
        } else {
            edit = prefs.edit();
        }
        if (edit != null) {
            edit.putBoolean(keyChecked, true);
            // apply writes asynchronously, so the flag is set in memory at once but may reach disk
            // later.
            edit.apply();
        }
        pu.openPermissionGuide(activity, pl);
        // Posts the type on the default EventBus after the guide is opened, so subscribers learn
        // which permission button was handled.
        EventBus.getDefault().post(new ButtonClickListener(permissionType));
    }

    public final int checkPermission(Context context) {
        return permissionHelper.checkPermission(permissionType, context);
    }
}
