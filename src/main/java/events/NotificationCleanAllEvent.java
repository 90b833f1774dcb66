package events;

/**
 * Posted when the notification cleaner has removed all notifications.
 */
public final class NotificationCleanAllEvent {
}
