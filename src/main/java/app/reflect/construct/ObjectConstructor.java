/*
 * Contract for creating a value of T with no arguments, with each implementation choosing how.
 */
package app.reflect.construct;

public interface ObjectConstructor<T> {
    T construct();
}
