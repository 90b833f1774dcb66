package events;

/**
 * Posted when the notification cleaner is switched off.
 */
public final class NotificationDisabledEvent {
}
