package callbacks;

/**
 * Marks an object that is handed on as a callback; it declares no calls of its own.
 */
public interface Callback {
}
