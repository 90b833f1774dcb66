/*
 * Builds objects by calling a stored reflective constructor with no arguments. Failures come out
 * as unchecked exceptions carrying the constructor in the message.
 */
package app.reflect.construct;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class ConstructorObjectConstructor implements ObjectConstructor<Object> {
    public final Constructor constructor;

    public ConstructorObjectConstructor(Constructor constructor) {
        this.constructor = constructor;
    }

    @Override
    public final Object construct() {
        try {
            // A null argument array is treated as an empty one, so this suits only no-arg
            // constructors.
            return this.constructor.newInstance((Object[]) null);
        } catch (InstantiationException e) {
            throw new RuntimeException("Failed to invoke " + this.constructor + " with no args", e);
        } catch (InvocationTargetException e2) {
            // Unwraps the reflective wrapper, so the cause is the exception the constructor itself
            // threw.
            throw new RuntimeException("Failed to invoke " + this.constructor + " with no args", e2.getTargetException());
        } catch (IllegalAccessException e3) {
            // Access failures are treated as impossible and thrown as an Error, which catch blocks
            // for Exception do not catch.
            throw new AssertionError(e3);
        }
    }
}
