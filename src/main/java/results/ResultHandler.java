package results;

/**
 * Receives the result of a finished request.
 */
public interface ResultHandler {
}
