/*
 * Checks ArrayUtil's floor and ceil binary searches on the sorted array 10, 20, 30.
 */
package app.metadata.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArrayUtilTest {

    @Test
    public void floorIncludesTheValueAndCeilSkipsIt() {
        long[] times = {10, 20, 30};
        // With the flag false, 5 gives floor -1 and 30 gives ceil 3, both outside the array; with
        // the flag true they give 0 and 2. For 20, floor is its own index 1 and ceil is the next
        // index, 2.
        assertEquals(-1, ArrayUtil.binarySearchFloor(times, 5, false));
        assertEquals(0, ArrayUtil.binarySearchFloor(times, 5, true));
        assertEquals(1, ArrayUtil.binarySearchFloor(times, 20, false));
        assertEquals(2, ArrayUtil.binarySearchCeil(times, 20, false));
        assertEquals(3, ArrayUtil.binarySearchCeil(times, 30, false));
        assertEquals(2, ArrayUtil.binarySearchCeil(times, 30, true));
    }
}
