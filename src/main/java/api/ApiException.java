/*
 * A checked exception, so callers must catch or declare it; the message is optional.
 */
package api;

/** A registration request failed on the server side. */
public class ApiException extends Exception {
    public ApiException() {
        super();
    }

    public ApiException(String message) {
        super(message);
    }
}
