package app.lock.action;

/**
 * Two action kinds, each built with a string equal to its own name.
 */
public enum ActionType {
    OpenUrl("OpenUrl"),
    InAppUpdate("InAppUpdate");

    ActionType(String value) {}
}
