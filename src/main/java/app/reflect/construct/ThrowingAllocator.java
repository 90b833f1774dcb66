/*
 * Refuses every allocation, throwing UnsupportedOperationException with the requested type in the
 * message and making no other check.
 */
package app.reflect.construct;

import app.task.LogUtil;

public final class ThrowingAllocator extends ObjectAllocator {
    @Override
    public final <T> T allocate(Class<T> type) {
        throw new UnsupportedOperationException(LogUtil.concat("Cannot allocate ", type));
    }
}
