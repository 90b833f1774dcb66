/*
 * Contract for reporting an operation's outcome: success or failure with an error message.
 */
package app.callback;

public interface Callback {
    void onDone();

    void onFailed(String error);
}
