/*
 * Builds the fixed, ordered list of permission-group labels that the group screen fills with apps.
 * Each entry's type equals its position, 0 through 10, and TaskDispatcher turns that type into the
 * bit 1 << type of an app's permission mask.
 */
package permission.ui;

import model.PermissionLabelItem;

import android.content.Context;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;

public final class PermissionGroupList extends ArrayList<PermissionLabelItem> {
    public final Context context;

    /**
     * Adds the eleven labels in order, each title read from string resources through the given
     * context, so the context must be able to resolve them; reordering the calls changes which
     * mask bit each title stands for.
     */
    public PermissionGroupList(Context context) {
        this.context = context;
        add(new PermissionLabelItem(0, context.getString(
                R.string.title_permission_activity)));

        add(new PermissionLabelItem(1, context.getString(
                R.string.title_permission_body_sensors)));

        add(new PermissionLabelItem(2, context.getString(
                R.string.title_permission_calendar)));

        add(new PermissionLabelItem(3, context.getString(
                R.string.title_permission_camera)));

        add(new PermissionLabelItem(4, context.getString(
                R.string.title_permission_contacts)));

        add(new PermissionLabelItem(5, context.getString(
                R.string.title_permission_locate)));

        add(new PermissionLabelItem(6, context.getString(
                R.string.title_permission_phone_call)));

        add(new PermissionLabelItem(7, context.getString(
                R.string.title_permission_query_apps)));

        add(new PermissionLabelItem(8, context.getString(
                R.string.title_permission_reboot)));

        add(new PermissionLabelItem(9, context.getString(
                R.string.title_permission_record_audio)));

        add(new PermissionLabelItem(10, context.getString(
                R.string.title_permission_sms)));
    }
}
