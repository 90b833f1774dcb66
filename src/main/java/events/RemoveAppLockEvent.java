package events;

/**
 * Posted when an app was removed from the locked apps.
 */
public final class RemoveAppLockEvent {
}
