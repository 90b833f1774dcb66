/*
 * Empty marker interface with no methods, implemented by UpdateRequest.
 */
package app.update;

public interface UpdateCallback {
}
