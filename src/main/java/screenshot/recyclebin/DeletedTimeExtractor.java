/*
 * Key function returning a RecycleBinScreenshot's deletedTime; any other argument fails the cast.
 */
package screenshot.recyclebin;

import clean.lib.screenshotclean.model.RecycleBinScreenshot;

import java.util.function.ToLongFunction;

public final class DeletedTimeExtractor implements ToLongFunction {
    @Override
    public final long applyAsLong(Object obj) { return ((RecycleBinScreenshot) obj).deletedTime; }
}
