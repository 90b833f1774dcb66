/*
 * Base for allocators that create instances without running a constructor. Subclasses implement
 * allocate, and ensureInstantiable is the shared check to run first on the requested class.
 */
package app.reflect.construct;

import java.lang.reflect.Modifier;

/**
 * Makes an instance of a class without calling any of its constructors.
 */
public abstract class ObjectAllocator {

    /**
     * May throw whatever the allocation mechanism throws; callers must handle it.
     */
    public abstract <T> T allocate(Class<T> type) throws Exception;

    /**
     * Interfaces and abstract classes have no instances of their own, so they are refused before
     * any allocation is tried.
     */
    public static void ensureInstantiable(Class<?> type) {
        int modifiers = type.getModifiers();
        // Interfaces also carry the abstract modifier, so this check must come first, or an
        // interface would get the abstract-class message.
        if (Modifier.isInterface(modifiers)) {
            throw new UnsupportedOperationException("Interface can't be instantiated! Interface name: " + type.getName());
        }
        if (Modifier.isAbstract(modifiers)) {
            throw new UnsupportedOperationException("Abstract class can't be instantiated! Class name: " + type.getName());
        }
    }
}
