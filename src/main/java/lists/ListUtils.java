/*
 * Reads list elements counted back from the end.
 */
package lists;

import java.util.List;

/** Reading lists from their end. */
public final class ListUtils {
    private ListUtils() {
    }

    /** The element n places from the end: 1 is the last one. */
    public static Object last(List<?> list, int n) {
        // For [a, b, c], n = 2 reads index 3 - 2 = 1, which is b; n = 0 points past the end.
        return list.get(list.size() - n);
    }
}
