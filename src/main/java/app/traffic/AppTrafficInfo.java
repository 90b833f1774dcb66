/*
 * A mutable holder of one int; errorCode is 0 until it is assigned.
 */
package app.traffic;

/**
 * A failed server request: the error code it came back with goes into the error report.
 */
public class AppTrafficInfo {
    public int errorCode;
}
