package app.telsara.access;

/**
 * Has its log tag registered by MainApplication when the application starts.
 */
public final class NotificationAccessHelper {
}
