package callback;

/**
 * Marks a listener that screen actions are handed; it declares no calls of its own.
 */
public interface ActionCallback {
}
