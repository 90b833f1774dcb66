/*
 * Holds one static count of delivered loads, shared by the whole process.
 */
package app.stats;

/**
 * Counts loads delivered.
 */
public final class Counters {
    public static int value;
}
