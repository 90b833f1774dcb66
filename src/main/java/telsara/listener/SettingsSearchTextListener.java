/*
 * Keeps the settings activity's search text in step with the title bar's search field and filters
 * the app list by it. Closing the search does nothing.
 */
package telsara.listener;

import clean.lib.notificationclean.ui.activity.TelsaRaSettingActivity;

import com.welvelix.common.ui.view.TitleBar;

/**
 * 搜索文字变化时过滤应用列表
 */
public final class SettingsSearchTextListener implements TitleBar.SearchListener {

    public final TelsaRaSettingActivity settingsActivity;

    public SettingsSearchTextListener(TelsaRaSettingActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onSearchClosed() {
    }

    @Override
    public void onSearchTextChanged(String s) {
        TelsaRaSettingActivity r = settingsActivity;
        TelsaRaSettingActivity.log.debug("onSearchTextChanged: " + s);
        // searchText is stored before the filter is asked to run, so it already holds the new text
        // by the time filtering starts.
        r.searchText = s;
        r.appListAdapter.appFilter.filter(s);
    }
}
