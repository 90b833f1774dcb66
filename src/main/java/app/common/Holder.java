/*
 * Wraps a comparator in a final Comparator type that hands every comparison straight to it, so
 * each result and its sign are the wrapped one's.
 */
package app.common;

import java.util.Comparator;

/**
 * An ordering kept for reuse: it compares as the comparator it was made from.
 */
public final class Holder<T> implements Comparator<T> {
    public final Comparator<T> comparator;

    public Holder(Comparator<T> comparator) {
        this.comparator = comparator;
    }

    @Override
    public int compare(T first, T second) {
        return comparator.compare(first, second);
    }
}
