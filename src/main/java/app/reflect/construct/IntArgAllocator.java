/*
 * Allocates an instance by passing the class and the stored int id to a static method. It runs
 * ObjectAllocator.ensureInstantiable first, so that check comes before any reflective call.
 */
package app.reflect.construct;

import java.lang.reflect.Method;

public final class IntArgAllocator extends ObjectAllocator {
    public final int id;
    public final Method method;

    public IntArgAllocator(Method method, int id) {
        this.method = method;
        this.id = id;
    }

    @Override
    public final <T> T allocate(Class<T> type) throws Exception {
        ObjectAllocator.ensureInstantiable(type);
        return (T) this.method.invoke((Object) null, new Object[]{type, Integer.valueOf(this.id)});
    }
}
