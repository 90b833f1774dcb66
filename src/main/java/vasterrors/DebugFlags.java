/*
 * Holds the VAST error code that a video ad ended with.
 */
package vasterrors;

/** The error a VAST ad ended with, by its VAST error code. */
public class DebugFlags {
    public final int errorCode;

    public DebugFlags(int errorCode) {
        this.errorCode = errorCode;
    }
}
