/*
 * Builds the antivirus settings list: a realtime-protection toggle, plus rows for the ignore list,
 * the pattern check and, with debug on, a pattern reset. The toggle's state lives in the
 * "antivirus" preferences under "is_realtime_monitor_enabled". It is read on create with true as
 * the default and written back by toggleListener. Rows 2, 3 and 4 share one
 * SettingsItemClickHandler, and the remote flag "IsVirusPatternUpdateEnabled" decides whether rows
 * 3 and 4 appear at all.
 */
package clean.lib.antivirus.ui.activity;

import com.welvelix.common.ui.torvetor.ThinkToggleItemView;

import android.content.SharedPreferences;
import android.os.Bundle;

import app.main.AppPrefs;
import presenter.BasePresenter;
import app.remoteconfig.RemoteConfig;
import settings.SettingsItemClickHandler;
import app.torvetor.BaseListAdapter;
import app.torvetor.OperationItemView;
import app.torvetor.ThinkItemView;
import app.ui.BaseActivity2;

import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;

public class AntivirusSettingsActivity extends BaseActivity2<BasePresenter> {
    public static final int DEFAULT_FLAG_VALUE = 0;
    /**
     * allowToggle never blocks a change. onItemToggled acts only on id 1, the id given to the
     * realtime item, so any other toggle would not be saved.
     */
    public final ThinkToggleItemView.ItemToggleListener toggleListener = new ThinkToggleItemView.ItemToggleListener() {
        @Override
        public final boolean allowToggle(int index, boolean isOn) {
            return true;  
        }

        @Override
        public final void onItemToggled(int index, boolean isOn) {
            if (index != 1) {
                return;
            }
            SharedPreferences sp = AntivirusSettingsActivity.this.getSharedPreferences("antivirus", 0);
            SharedPreferences.Editor editor = sp == null ? null : sp.edit();
            // The new state is written asynchronously with apply, and the next onCreate reads it
            // back as the toggle's start value.
            if (editor != null) {
                editor.putBoolean("is_realtime_monitor_enabled", isOn);
                editor.apply();
            }
        }
    };
    /**
     * This one handler serves every operation row, and each row is built with its own id: 2, 3 or
     * 4.
     */
    public final SettingsItemClickHandler itemClickHandler = new SettingsItemClickHandler(this, 2);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_antivirus_settings);
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure titleBarConfigure = titleBar.getConfigure();
        titleBarConfigure.setTitle(R.string.title_antivirus_settings);
        titleBarConfigure.setBackClickListener(view -> finish());
        titleBarConfigure.apply();

        ArrayList settingItems = new ArrayList<>();
        SharedPreferences sp = getSharedPreferences("antivirus", 0);
        // Falls back to true both when the preferences object is null and when the key was never
        // written, so realtime protection starts on.
        boolean realtimeOn = sp == null ? true : sp.getBoolean("is_realtime_monitor_enabled", true);
        ThinkToggleItemView realtimeItem = new ThinkToggleItemView(this, 1, 
            getString(R.string.text_realtime_protection), realtimeOn);
        realtimeItem.setComment(getString(R.string.comment_suggest_scan_virus_when_app_installed));
        realtimeItem.setToggleButtonClickListener(toggleListener);
        settingItems.add(realtimeItem);
        ThinkItemView whitelist = new OperationItemView(this, 2, getString(R.string.title_ignore_list));
        whitelist.setThinkItemClickListener(itemClickHandler);
        settingItems.add(whitelist);
        // The last argument is the default passed to RemoteConfig, so the pattern check row is
        // requested even without a configured value.
        boolean isPatternUpdateEnabled = RemoteConfig.getInstance().getBoolean("app", "IsVirusPatternUpdateEnabled", true);
        if (isPatternUpdateEnabled) {
            ThinkItemView patternUpdate = new OperationItemView(this, 3, getString(R.string.text_check_virus_pattern));
            patternUpdate.setThinkItemClickListener(itemClickHandler);
            settingItems.add(patternUpdate);
            // The reset row sits inside the pattern-update branch, so it needs both that flag and
            // debug mode.
            if (AppPrefs.isDebugEnabled(this)) {
                ThinkItemView resetPattern = new OperationItemView(this, 4, "Reset Pattern Version");
                resetPattern.setThinkItemClickListener(itemClickHandler);
                settingItems.add(resetPattern);
            }
        }
        // The rows appear in the order they were added: toggle, ignore list, then the optional
        // pattern rows.
        BaseListAdapter adapter = new BaseListAdapter(settingItems);
        TorveTor torveTor = findViewById(R.id.tl_main);
        torveTor.setAdapter(adapter);
    }
}
