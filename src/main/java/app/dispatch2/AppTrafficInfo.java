/*
 * Runs one notification job chosen by kind, with the target and two arguments passed untyped and
 * cast inside run. Only kind 0 does anything: it either stores a news push for later or shows it
 * now if the reminder allows; every other kind returns at once.
 */
package app.dispatch2;

import app.notification.reminder.NewsReminder;
import app.push.PushNewsStore;
import app.push.data.PushNewsData;

/**
 * Notification work run off the main thread; kind picks the work.
 */
public final class AppTrafficInfo implements Runnable {
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;

    public AppTrafficInfo(int kind, Object target, Object first, Object second) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                NotificationReminder reminder = (NotificationReminder) target;
                PushNewsData news = (PushNewsData) first;
                // The second argument is unboxed as the delay flag, so it must be a non-null
                // Boolean or this throws.
                if ((Boolean) second) {
                    // A delayed news item is kept; the reminder check shows it later.
                    PushNewsStore.saveLastPushNews(reminder.context, news);
                } else {
                    NewsReminder newsReminder = new NewsReminder(reminder.context, news);
                    // shouldRemind decides whether the news is shown now; when it says no, the
                    // item is dropped rather than saved.
                    if (newsReminder.shouldRemind()) {
                        newsReminder.remind();
                    }
                }
                return;
            }
            default:
                return;
        }
    }
}
