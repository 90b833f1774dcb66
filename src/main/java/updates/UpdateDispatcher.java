package updates;

/**
 * Hands out the steps of an update.
 */
public final class UpdateDispatcher {

    /** Marks a step handed to the dispatcher; it declares no calls of its own. */
    public interface Action {
    }
}
