/*
 * Callback interface whose one method returns an untyped Object.
 */
package inject;

/** Gives a value when asked; the value may be made only then. */
public interface ValueProvider {
    Object get();
}
