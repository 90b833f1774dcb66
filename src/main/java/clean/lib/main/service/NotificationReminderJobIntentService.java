/*
 * Runs the notification reminder check as background work: each work item fetches the shared
 * NotificationReminder instance for this context and asks it to check and remind.
 */
package clean.lib.main.service;

import app.main.BaseJobService;

import android.content.Intent;

import androidx.annotation.NonNull;

import app.dispatch2.NotificationReminder;

public class NotificationReminderJobIntentService extends BaseJobService
{
    public static final int JOB_ID = 0;

    @Override
    public final void onHandleWork(@NonNull Intent work)
    {
        NotificationReminder reminder = NotificationReminder.getInstance(this);
        reminder.checkAndRemind();
    }
}
