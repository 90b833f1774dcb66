package payload;

/**
 * An item a dispatch.Dispatcher hands on to its listeners.
 */
public interface DispatchPayload {
}
