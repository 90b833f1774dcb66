/*
 * Forwards each change in the title bar's search text to the app manager activity, which logs the
 * query and filters its app list by it; closing the search does nothing.
 */
package app.manager.listener;

import antivirus.report.ActivityLauncher;

import clean.lib.appmanager.ui.activity.AppManagerActivity;

import com.welvelix.common.ui.view.TitleBar;

public final class AppManagerSearchListener implements TitleBar.SearchListener {
    public final AppManagerActivity activity;

    public AppManagerSearchListener(AppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSearchClosed() {
    }

    @Override
    public final void onSearchTextChanged(String query) {
        ActivityLauncher.logMessage("onSearchTextChanged: ", query, AppManagerActivity.LOG);
        AppManagerActivity.filterApps(this.activity, query);
    }
}
