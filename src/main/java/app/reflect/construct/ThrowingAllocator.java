package app.reflect.construct;

import app.text.StringConcat;

/**
 * Last-resort allocator: every call throws, naming the requested type.
 */
public final class ThrowingAllocator extends ObjectAllocator {
    @Override
    public final <T> T allocate(Class<T> type) {
        throw new UnsupportedOperationException(StringConcat.concat("Cannot allocate ", type));
    }
}
