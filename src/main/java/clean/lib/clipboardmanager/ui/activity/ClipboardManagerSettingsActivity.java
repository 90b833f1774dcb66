/*
 * Backs a settings screen of three toggle rows, ids 1 to 3, whose states live in the
 * "clipboard_manager" preferences file. onCreate reads each stored flag, falling back to a
 * default, and builds the rows into a list adapter. All rows share one listener, which keys on the
 * row id. It writes the new flag back, logs an enable or disable analytics event and, for row 1
 * only, starts or stops the clipboard monitor. The ids given in onCreate must match the ids the
 * listener tests, or a toggle would store nothing.
 */
package clean.lib.clipboardmanager.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import analytics.Analytics;

import app.ui.BaseActivity2;

import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.torvetor.ThinkToggleItemView;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;

import app.torvetor.BaseListAdapter;

import listener.BackClickListener;

import app.clipboard2.ClipboardMonitor;

import app.remoteconfig.RemoteConfig;

public class ClipboardManagerSettingsActivity extends BaseActivity2 {
    /**
     * Shared by all three rows. The row id passed in, not the view, decides which preference key
     * and which analytics event a toggle affects.
     */
    public final ThinkToggleItemView.ItemToggleListener toggleListener = new ThinkToggleItemView.ItemToggleListener() {
        @Override
        public final boolean allowToggle(int id, boolean newValue) {
            // Every toggle request is accepted, so each switch flips at once with no confirmation
            // step.
            return true;
        }

        @Override
        public final void onItemToggled(int id, boolean isOn) {
            Context context = ClipboardManagerSettingsActivity.this;
            // Id 1 falls through to the final block (monitor), id 2 reaches the middle block
            // (change notification), id 3 the innermost (privacy reminder), and any other id
            // returns without writing anything.
            if (id != 1) {
                String eventName;
                if (id != 2) {
                    if (id == 3) {
                        // Mode 0 is Context.MODE_PRIVATE. If the preferences or editor come back
                        // null the write is skipped, but the analytics event is still logged.
                        SharedPreferences sharedPreferences = context.getSharedPreferences("clipboard_manager", 0);
                        SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
                        if (editor != null) {
                            editor.putBoolean("clipboard_privacy_reminder_enabled", isOn);
                            // apply() commits in memory at once and writes to disk in the
                            // background, so the callback does not wait on storage.
                            editor.apply();
                        }
                        Analytics analytics = Analytics.getInstance();
                        if (isOn) {
                            eventName = "enable_clipboard_privacy_reminder";
                        } else {
                            eventName = "disable_clipboard_privacy_reminder";
                        }
                        analytics.logEvent(eventName, null);
                        return;
                    }
                    // Ids other than 1, 2 or 3 are ignored.
                    return;
                }
                SharedPreferences sharedPreferences = context.getSharedPreferences("clipboard_manager", 0);
                SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
                if (editor != null) {
                    editor.putBoolean("clipboard_change_notification_enabled", isOn);
                    editor.apply();
                }
                Analytics analytics2 = Analytics.getInstance();
                if (isOn) {
                    eventName = "enable_clipboard_change_notify";
                } else {
                    eventName = "disable_clipboard_change_notify";
                }
                analytics2.logEvent(eventName, null);
                return;
            }
            SharedPreferences sharedPreferences = context.getSharedPreferences("clipboard_manager", 0);
            SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
            if (editor != null) {
                editor.putBoolean("clipboard_manager_enabled", isOn);
                editor.apply();
            }
            // Turning the row on starts listening. Turning it off detaches the monitor's change
            // listener directly rather than through a monitor method.
            ClipboardMonitor clipboardHelper = ClipboardMonitor.getInstance(context);
            if (isOn) {
                clipboardHelper.startListening();
            } else if (clipboardHelper.isListening) {
                // Stop listening only when a clipboard service is available
                ClipboardManager clipboardManager = clipboardHelper.clipboardManager;
                // With no ClipboardManager nothing is detached and isListening stays true, so a
                // later start call sees the monitor as still listening.
                if (clipboardManager != null) {
                    clipboardManager.removePrimaryClipChangedListener(clipboardHelper.clipChangedListener);
                    clipboardHelper.isListening = false;
                }
            }
            Analytics analytics3 = Analytics.getInstance();
            String eventName;
            if (isOn) {
                eventName = "enable_clipboard_manager";
            } else {
                eventName = "disable_clipboard_manager";
            }
            analytics3.logEvent(eventName, null);
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Default for the privacy reminder row, used when the preferences object is null.
        boolean z = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clipboard_manager_settings);
        TitleBar.TitleBarConfigure titleBarConfigure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        titleBarConfigure.setTitle(R.string.settings);
        titleBarConfigure.setBackClickListener(new BackClickListener(this));
        titleBarConfigure.apply();
        ArrayList listItems = new ArrayList();
        String string = getString(R.string.text_monitor_clipboard);
        SharedPreferences sharedPreferences = getSharedPreferences("clipboard_manager", 0);
        // The monitor row shows as on when nothing has been stored yet.
        boolean isClipboardMonitorEnabled = sharedPreferences == null
                ? true : sharedPreferences.getBoolean("clipboard_manager_enabled", true);
        // Id 1 ties this row to the listener branch that starts and stops the monitor.
        ThinkToggleItemView thinkToggleItemView = new ThinkToggleItemView(this, 1, string, isClipboardMonitorEnabled);
        thinkToggleItemView.setToggleButtonClickListener(this.toggleListener);
        listItems.add(thinkToggleItemView);
        String string2 = getString(R.string.text_clipboard_change_notification);
        // The notification default comes from remote config ("notify" group), or false if that key
        // is absent there. A value the user has saved always wins over it.
        boolean isClipboardChangeNotificationEnabledByDefault = RemoteConfig.getInstance()
                .getBoolean("notify", "IsClipboardChangeNotificationEnabled", false);
        SharedPreferences sharedPreferences1 = getSharedPreferences("clipboard_manager", 0);
        boolean isClipboardChangeNotificationEnabled = sharedPreferences1 != null
                ? sharedPreferences1.getBoolean("clipboard_change_notification_enabled",
                        isClipboardChangeNotificationEnabledByDefault)
                : isClipboardChangeNotificationEnabledByDefault;
        thinkToggleItemView = new ThinkToggleItemView(this, 2, string2, isClipboardChangeNotificationEnabled);
        thinkToggleItemView.setToggleButtonClickListener(this.toggleListener);
        listItems.add(thinkToggleItemView);
        String string3 = getString(R.string.text_clipboard_privacy_reminder);
        SharedPreferences sharedPreferences2 = getSharedPreferences("clipboard_manager", 0);
        // The privacy reminder is on unless the user has switched it off.
        z = sharedPreferences2 != null ? sharedPreferences2.getBoolean("clipboard_privacy_reminder_enabled", true) : z;
        thinkToggleItemView = new ThinkToggleItemView(this, 3, string3, z);
        thinkToggleItemView.setToggleButtonClickListener(this.toggleListener);
        listItems.add(thinkToggleItemView);
        // Rows show in the order added: monitor, change notification, privacy reminder.
        BaseListAdapter baseListAdapter = new BaseListAdapter(listItems);
        ((TorveTor) findViewById(R.id.tl_main)).setAdapter(baseListAdapter);
    }
}
