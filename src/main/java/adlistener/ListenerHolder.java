/*
 * listener starts as null and may hold an object of any type.
 */
package adlistener;

/**
 * Holds the listener that the result of an ad load goes to.
 */
public final class ListenerHolder {
    public Object listener;
}
