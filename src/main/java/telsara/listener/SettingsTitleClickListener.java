/*
 * Returns the settings title bar to view mode on any click, undoing the search mode that
 * SettingsSearchListener turns on.
 */
package telsara.listener;

import android.view.View;

import clean.lib.notificationclean.ui.activity.TelsaRaSettingActivity;

import com.welvelix.common.ui.view.TitleBar;

/**
 * 点击时把标题栏切回普通模式
 */
public final class SettingsTitleClickListener implements View.OnClickListener {

    public final TelsaRaSettingActivity settingsActivity;

    public SettingsTitleClickListener(TelsaRaSettingActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        settingsActivity.titleBar.setTitleMode(TitleBar.TitleMode.View);
    }
}
