package events;

/**
 * Posted when the notification cleaner service has cleaned, for the screens to reload.
 */
public final class NotificationCleanedEvent {
}
