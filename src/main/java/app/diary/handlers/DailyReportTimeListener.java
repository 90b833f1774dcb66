/*
 * Handles confirmation of the daily report time dialog. It reads the chosen index from a shared
 * one-element array, looks up the matching time string, stores it in the app_diary preferences and
 * reschedules the daily alarm only when reports are enabled. It finally asks the settings activity
 * to rebuild its items, so the host activity must be an AppDiarySettingsActivity.
 */
package app.diary.handlers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import clean.lib.appdiary.ui.activity.AppDiarySettingsActivity;
import clean.lib.appdiary.ui.activity.TimeOptionList;

import SolveTra.DailyReportAlarm;

import java.util.List;

/**
 * Confirms a time selection and reschedules the daily report alarm.
 */
public final class DailyReportTimeListener implements DialogInterface.OnClickListener {
    public final AppDiarySettingsActivity.DailyReportTimeDialog fragment;
    public final List timeOptions;
    /**
     * Only element 0 is read, and only at click time, so the choice recorded when the dialog is
     * confirmed is the one used.
     */
    public final int[] selectedIndex;

    public DailyReportTimeListener(AppDiarySettingsActivity.DailyReportTimeDialog fragment, TimeOptionList timeOptions, int[] selectedIndex) {
        this.fragment = fragment;
        this.timeOptions = timeOptions;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppDiarySettingsActivity.DailyReportTimeDialog f = this.fragment;
        Context context = f.getActivity();
        // The index must lie within the option list or get throws.
        int index = this.selectedIndex[0];
        String timeStr = (String) this.timeOptions.get(index);
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sp = context.getSharedPreferences("app_diary", 0);
        SharedPreferences.Editor editor = null;
        if (sp != null) {
            editor = sp.edit();
        }
        if (editor != null) {
            editor.putString("daily_report_time", timeStr);
            editor.apply();
        }
        SharedPreferences sp2 = f.getActivity().getSharedPreferences("app_diary", 0);
        // A missing preference counts as enabled.
        boolean enabled = true;
        if (sp2 != null) {
            enabled = sp2.getBoolean("daily_report_enabled", true);
        }
        if (enabled) {
            DailyReportAlarm alarm = DailyReportAlarm.getInstance(f.getActivity());
            // Cancelling before scheduling replaces the old alarm with one at the new time instead
            // of leaving both active.
            alarm.cancelDailyReport();
            alarm.scheduleDailyReport();
        }
        ((AppDiarySettingsActivity) f.getActivity()).setupItems();
    }
}
