/*
 * Allocates an instance through a static method called with the class and Object.class, after
 * ObjectAllocator.ensureInstantiable has run on the class.
 */
package app.reflect.construct;

import java.lang.reflect.Method;

public final class StaticMethodAllocator extends ObjectAllocator {
    public final Method method;

    public StaticMethodAllocator(Method method) {
        this.method = method;
    }

    @Override
    public final <T> T allocate(Class<T> type) throws Exception {
        ObjectAllocator.ensureInstantiable(type);
        return (T) this.method.invoke((Object) null, new Object[]{type, Object.class});
    }
}
