/*
 * Maps a Screenshot to its size field, so screenshots can be summed or compared by size.
 */
package DalmeLor;

import clean.lib.screenshotclean.model.Screenshot;

import java.util.function.ToLongFunction;

public final class ScreenshotSizeFunction implements ToLongFunction {

    @Override
    public final long applyAsLong(Object obj) {
        return ((Screenshot) obj).size;
    }
}
