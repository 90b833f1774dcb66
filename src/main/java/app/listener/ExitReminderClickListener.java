/*
 * Handles the leave button of the exit reminder dialog. It dismisses the dialog, records an
 * analytics event when the reason is 3, and sets a flag in the main preferences. Then it finishes
 * the main activity, so the app exits.
 */
package app.listener;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import analytics.Analytics;

import fileexplorer.activity.MainActivity;

public final class ExitReminderClickListener implements View.OnClickListener {

    public final MainActivity.ExitReminderDialogFragment fragment;
    public final int reason;

    public ExitReminderClickListener(MainActivity.ExitReminderDialogFragment fragment, int reason) {
        this.fragment = fragment;
        this.reason = reason;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.dismissDialog(this.fragment.getActivity());

        // Cast to MainActivity, so the fragment must only ever be hosted by MainActivity.
        MainActivity mainActivity = (MainActivity) this.fragment.getActivity();

        if (reason == 3) {
            Analytics.getInstance().sendEvent("click_exit_reminder_junk_clean_exit", null);
        }

        SharedPreferences prefs = mainActivity.getSharedPreferences("main", Context.MODE_PRIVATE);

        // Each step is null-checked, so a missing preferences object or editor skips the write but
        // the activity still finishes.
        SharedPreferences.Editor editor = null;
        if (prefs != null) {
            editor = prefs.edit();
        }

        if (editor != null) {
            // apply writes in the background, so finish below does not wait for the write.
            editor.putBoolean("should_care_time_to_show_exit_reminder", true);
            editor.apply();
        }

        mainActivity.finish();
    }
}
