/*
 * Allocates an instance by invoking a stored method on a stored receiver with the class as its
 * only argument, after ObjectAllocator.ensureInstantiable has run on that class.
 */
package app.reflect.construct;

import java.lang.reflect.Method;

public final class MethodAllocator extends ObjectAllocator {
    public final Object instance;
    public final Method method;

    public MethodAllocator(Method method, Object instance) {
        this.method = method;
        this.instance = instance;
    }

    @Override
    public final <T> T allocate(Class<T> type) throws Exception {
        ObjectAllocator.ensureInstantiable(type);
        return (T) this.method.invoke(this.instance, new Object[]{type});
    }
}
