/*
 * Each call changes and returns the same object, so steps chain, and each step compares only while
 * the stored result is still 0. For example, start(0).compareInts(3, 5).compareInts(9, 1) gives
 * -1, because the second step is skipped.
 */
package ordering;

import java.util.Comparator;

/**
 * A comparison made of steps: the first step that tells its two values apart decides, later steps
 * are skipped.
 */
public final class ComparatorChain {
    public int result;

    private ComparatorChain(int result) {
        this.result = result;
    }

    /** Starts with the result of a first comparison. */
    public static ComparatorChain start(int firstResult) {
        return new ComparatorChain(firstResult);
    }

    public ComparatorChain compareInts(int left, int right) {
        if (result == 0) {
            result = Integer.compare(left, right);
        }
        return this;
    }

    public <T> ComparatorChain compareBy(T left, T right, Comparator<? super T> comparator) {
        if (result == 0) {
            result = comparator.compare(left, right);
        }
        return this;
    }

    public int result() {
        return result;
    }
}
