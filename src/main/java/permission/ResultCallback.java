/*
 * Has a single method with no arguments, so it can be given as a lambda.
 */
package permission;

/**
 * Told that the work it waited on failed.
 */
public interface ResultCallback {
    void error();
}
