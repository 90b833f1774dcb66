/*
 * Both searches rest on one upper-bound binary search over an ascending long array; floor
 * subtracts one from that index and ceil uses it as is, each optionally clamped into the array's
 * index range.
 */
package app.metadata.util;

import android.os.Build;

/**
 * Platform version and searches over sorted time arrays.
 */
public final class ArrayUtil {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    /**
     * Index of the last element at or before value. Without stayInBounds, -1 when every element is
     * after value; with it, 0 then.
     */
    public static int binarySearchFloor(long[] array, long value, boolean stayInBounds) {
        int index = upperBound(array, value) - 1;
        return stayInBounds ? Math.max(0, index) : index;
    }

    /**
     * Index of the first element after value. Without stayInBounds, array.length when no element
     * is after value; with it, the last index then.
     */
    public static int binarySearchCeil(long[] array, long value, boolean stayInBounds) {
        int index = upperBound(array, value);
        return stayInBounds ? Math.min(array.length - 1, index) : index;
    }

    // The first index whose element is greater than value.
    private static int upperBound(long[] array, long value) {
        int low = 0;
        int high = array.length;
        while (low < high) {
            // The unsigned shift halves the sum correctly even when low + high exceeds
            // Integer.MAX_VALUE.
            int mid = (low + high) >>> 1;
            // Equal elements move low right, so with {10, 20, 20, 30} and value 20 the bound is 3:
            // floor gives 2 and ceil gives 3.
            if (array[mid] <= value) {
                low = mid + 1;
            } else {
                high = mid;
            }
        }
        return low;
    }
}
