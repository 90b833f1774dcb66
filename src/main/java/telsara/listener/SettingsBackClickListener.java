/*
 * Closes the settings activity on a click, without looking at which view was clicked.
 */
package telsara.listener;

import android.view.View;

import clean.lib.notificationclean.ui.activity.TelsaRaSettingActivity;

/**
 * 点击返回时关闭设置页
 */
public final class SettingsBackClickListener implements View.OnClickListener {

    public final TelsaRaSettingActivity settingsActivity;

    public SettingsBackClickListener(TelsaRaSettingActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        settingsActivity.finish();
    }
}
