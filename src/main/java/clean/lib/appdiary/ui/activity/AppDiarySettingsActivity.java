/*
 * Shows the app diary settings list: a toggle for the daily report and a row showing the report
 * time. Both read the app_diary preferences with defaults of enabled and "20:00", so an untouched
 * install shows the report on at 20:00. The toggle writes daily_report_enabled, the same key
 * AppDiaryNotificationReceiver checks, and then schedules or cancels the alarm. The time row
 * passes clicks to timeClickListener. DailyReportTimeDialog offers six fixed hours, preselects the
 * saved one, and gives the picked index to DailyReportTimeListener on apply.
 */
package clean.lib.appdiary.ui.activity;

import SolveTra.DailyReportAlarm;

import app.clean.ui.DialogClickHandler;

import app.diary.handlers.ActionClickListener;
import app.diary.handlers.DailyReportTimeListener;

import analytics.Analytics;

import app.torvetor.BaseListAdapter;
import app.torvetor.OperationItemView;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.welvelix.common.ui.dialog.BaseDialogFragment;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.torvetor.ThinkToggleItemView;
import com.welvelix.common.ui.view.TitleBar;

import clean.lib.applock.ui.activity.BaseLockActivity;

import presenter.BasePresenter;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AppDiarySettingsActivity extends BaseLockActivity<BasePresenter> {

    public static final int INITIAL_STATE = 0;

    public final ThinkToggleItemView.ItemToggleListener toggleListener = new ThinkToggleItemView.ItemToggleListener() {
        @Override
        public boolean allowToggle(int index, boolean toggleItem) {
            return true;
        }

        @Override
        public void onItemToggled(int index, boolean newState) {
            // Only id 1, the daily report toggle created in setupItems, is handled; toggles with
            // other ids are ignored.
            if (index == 1) {
                Context context = AppDiarySettingsActivity.this;
                SharedPreferences prefs = context.getSharedPreferences(
                    "app_diary", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = prefs == null ? null : prefs.edit();
                if (edit != null) {
                    // Saved before the alarm change, so the stored flag matches the alarm state
                    // set just below.
                    edit.putBoolean("daily_report_enabled", newState);
                    edit.apply();
                }
                // Turning the report on only schedules it. Turning it off cancels the alarm and
                // logs disable_app_diary_report with where set to AppDiarySetting.
                if (newState) {
                    DailyReportAlarm.getInstance(context).scheduleDailyReport();
                } else {
                    DailyReportAlarm.getInstance(context).cancelDailyReport();

                    final Analytics analytics = Analytics.getInstance();
                    final HashMap<String, Object> params = new HashMap<>();
                    params.put("where", "AppDiarySetting");
                    analytics.logEvent("disable_app_diary_report", params);
                }
            }
        }
    };

    public final androidx.core.view.nvJULBLc_2 timeClickListener = new androidx.core.view.nvJULBLc_2(this, 3);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_diary_settings);

        final TitleBar.TitleBarConfigure configure = ((TitleBar)findViewById(R.id.title_bar)).getConfigure();
        configure.setTitle(R.string.settings);
        configure.setBackClickListener(new ActionClickListener(this, 0));
        configure.apply();

        // setupItems reads the preferences each time it runs, so calling it again rebuilds the
        // list with the current values.
        setupItems();
    }

    public final void setupItems() {
        ArrayList items = new ArrayList<>();

        // The id 1 here must match the index check in onItemToggled, or toggling stops saving the
        // flag and changing the alarm.
        ThinkToggleItemView reminderToggle = new ThinkToggleItemView(
            this, 1, getString(R.string.daily_report), isDailyToggleEnabled());
        reminderToggle.setToggleButtonClickListener(toggleListener);
        items.add(reminderToggle);

        OperationItemView watcherTip =
            new OperationItemView(this, 2, getString(R.string.item_title_daily_report_time));
        // Shows the saved string as stored, for example "21:00".
        watcherTip.setValue(getDailyTime());
        watcherTip.setThinkItemClickListener(timeClickListener);
        items.add(watcherTip);

        BaseListAdapter adapter = new BaseListAdapter(items);
        TorveTor list = findViewById(R.id.tl_main);
        list.setAdapter(adapter);
    }

    private boolean isDailyToggleEnabled() {
        SharedPreferences prefs = getSharedPreferences(
            "app_diary", Context.MODE_PRIVATE);
        // A null preferences object counts as enabled, matching the receiver's default, so the
        // toggle and the notification agree.
        return prefs == null ? true : prefs.getBoolean("daily_report_enabled", true);
    }

    private String getDailyTime() {
        SharedPreferences prefs = getSharedPreferences(
            "app_diary", Context.MODE_PRIVATE);
        return prefs != null
            ? prefs.getString("daily_report_time", "20:00") : "20:00";
    }


    public static class DailyReportTimeDialog extends BaseDialogFragment.ThinkDialogFragment<AppDiarySettingsActivity> {

        public static final int DEFAULT_TIME_INDEX = 0;

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            final TimeOptionList timeList = new TimeOptionList();
            timeList.add("19:00");
            timeList.add("20:00");
            timeList.add("21:00");
            timeList.add("22:00");
            timeList.add("23:00");
            // "24:00" is stored and shown as that text; nothing here turns it into 00:00.
            timeList.add("24:00");
            SharedPreferences prefs = getActivity()
                .getSharedPreferences("app_diary", Context.MODE_PRIVATE);
            final String defaultTime = prefs != null
                ? prefs.getString("daily_report_time", "20:00") : "20:00";
            // indexOf needs an exact string match: a saved "21:00" gives 2, and a value not in the
            // list gives -1.
            int initIndex = timeList.indexOf(defaultTime);
            // A one-element array lets the click handler and the apply listener share the current
            // choice. A saved time that is not in the list starts it at 0, which is "19:00".
            final int[] selectedIdx = new int[] {initIndex < 0 ? 0 : initIndex};

            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getContext());
            builder.setTitle(R.string.item_title_daily_report_time);
            builder.setSingleChoiceItems(timeList.toArray(new String[0]), initIndex, new DialogClickHandler(selectedIdx, 1));
            builder.setPositiveButton(R.string.apply, new DailyReportTimeListener(this, timeList, selectedIdx));
            // Cancel has no listener, so only the apply button passes the selection to
            // DailyReportTimeListener.
            builder.setNegativeButton(R.string.cancel, null);
            return builder.create();
        }
    }

}
