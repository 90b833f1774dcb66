/*
 * Abstracts a time source that returns one long reading per call.
 */
package time;

public interface Clock2 {
    long getTime();
}
