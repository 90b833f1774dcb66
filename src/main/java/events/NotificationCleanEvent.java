package events;

/**
 * Posted when the notification cleaner has removed a notification.
 */
public final class NotificationCleanEvent {
}
