/*
 * Handles the app info dialog's permission row: it logs an analytics event with the package name,
 * opens the permission screen for that app, then closes the dialog.
 */
package app.manager.listener;

import android.view.View;

import analytics.Analytics;

import clean.lib.appmanager.ui.activity.AppManagerActivity;
import clean.lib.permissionmanager.ui.activity.AppPermissionsActivity;

import java.util.HashMap;

public final class PermissionCheckClickListener implements View.OnClickListener {
    public final AppManagerActivity.AppInfoDialog dialog;
    public final AppManagerActivity activity;
    public final String appName;
    public final String packageName;

    public PermissionCheckClickListener(AppManagerActivity.AppInfoDialog dialog, AppManagerActivity activity, String appName, String packageName) {
        this.dialog = dialog;
        this.activity = activity;
        this.appName = appName;
        this.packageName = packageName;
    }

    @Override
    public final void onClick(View view) {
        // check permission
        Analytics analytics = Analytics.getInstance();
        // A fresh map is built on each click, so events never share parameters.
        HashMap<String, String> analyticsEventKeyValues = new HashMap<>();
        analyticsEventKeyValues.put("package_name", packageName);
        analytics.trackEvent("CLK_AM_CheckPermission", analyticsEventKeyValues);
        // The launch uses the activity as its context and runs before the dismissal; if launching
        // throws, the dialog stays open.
        AppPermissionsActivity.launch(activity, appName, packageName);
        dialog.dismiss();
    }
}
