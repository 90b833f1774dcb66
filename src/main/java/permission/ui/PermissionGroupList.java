package permission.ui;

import appdata.HexUtils;

import android.content.Context;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;

/**
 * The eleven permission groups in fixed order. Each id is the bit position tested against an app's
 * group mask, so ids must stay within 0 to 10 and match the masks the apps carry.
 */
public final class PermissionGroupList extends ArrayList<HexUtils> {
    public final Context context;

    public PermissionGroupList(Context context) {
        this.context = context;
        add(new HexUtils(0, context.getString(
                R.string.title_permission_activity)));

        add(new HexUtils(1, context.getString(
                R.string.title_permission_body_sensors)));

        add(new HexUtils(2, context.getString(
                R.string.title_permission_calendar)));

        add(new HexUtils(3, context.getString(
                R.string.title_permission_camera)));

        add(new HexUtils(4, context.getString(
                R.string.title_permission_contacts)));

        add(new HexUtils(5, context.getString(
                R.string.title_permission_locate)));

        add(new HexUtils(6, context.getString(
                R.string.title_permission_phone_call)));

        add(new HexUtils(7, context.getString(
                R.string.title_permission_query_apps)));

        add(new HexUtils(8, context.getString(
                R.string.title_permission_reboot)));

        add(new HexUtils(9, context.getString(
                R.string.title_permission_record_audio)));

        add(new HexUtils(10, context.getString(
                R.string.title_permission_sms)));
    }
}
