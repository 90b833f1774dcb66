package app.lock.action;

/**
 * Plain mutable holder; its public fields start at zero or null.
 */
public final class ActionRequest {
    public int kind;
    public String target;
    public int version;
    /** Channel and small icon of the update notification. */
    public String channelId;
    public int iconResId;
}
