/*
 * Switches the settings title bar into search mode when its menu item is clicked, ignoring the
 * clicked view. SettingsTitleClickListener switches it back to view mode.
 */
package telsara.listener;

import android.view.View;

import clean.lib.notificationclean.ui.activity.TelsaRaSettingActivity;

import com.welvelix.common.ui.view.TitleBar;

/**
 * 点击搜索按钮时把标题栏切换到搜索模式
 */
public final class SettingsSearchListener implements TitleBar.MenuItemClickListener {

    public final TelsaRaSettingActivity settingsActivity;

    public SettingsSearchListener(TelsaRaSettingActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onMenuItemClick(View v) {
        settingsActivity.titleBar.setTitleMode(TitleBar.TitleMode.Search);
    }
}
