/*
 * A checked exception, so callers must catch or declare it. It can be built with or without a
 * message.
 */
package app.base;

/**
 * Thrown when file work stops before its end, for instance when a share gathers more files than
 * it may send.
 */
public class CancelledException extends Exception {

    public CancelledException() {
    }

    public CancelledException(String message) {
        super(message);
    }
}
