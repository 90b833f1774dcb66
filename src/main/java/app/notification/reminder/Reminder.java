package app.notification.reminder;

/**
 * This is a single reminder. Callers check shouldRemind before calling remind.
 */
public interface Reminder {

    /**
     * If this reminder should be used for reminder
     */
    boolean shouldRemind();

    void setLastRemindTime(long time);

    int getType();

    boolean remind();

}
