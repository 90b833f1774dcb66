/*
 * Key function returning a RecycleBinScreenshot's id, used to break ties after deletedTime when
 * sorting.
 */
package screenshot.recyclebin;

import clean.lib.screenshotclean.model.RecycleBinScreenshot;

import java.util.function.ToLongFunction;

public final class IdExtractor implements ToLongFunction {
    @Override
    public final long applyAsLong(Object obj) { return ((RecycleBinScreenshot) obj).id; }
}
