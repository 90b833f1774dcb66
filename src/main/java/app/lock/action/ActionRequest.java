package app.lock.action;

/**
 * Plain mutable holder; its public fields start at zero or null.
 */
public final class ActionRequest {
    public int kind;
    public String target;
    public int version;
}
