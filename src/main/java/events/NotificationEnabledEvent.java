package events;

/**
 * Posted when the notification cleaner is switched on.
 */
public final class NotificationEnabledEvent {
}
