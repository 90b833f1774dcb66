/*
 * Holds only the Handler callback interface, which receives a ValueProvider once one exists.
 */
package inject;

/**
 * A value that becomes available later through a provider.
 */
public final class DeferredValue {

    /**
     * Hears once the provider of the value is available.
     */
    public interface Handler {
        void registerRollouts(ValueProvider provider);
    }
}
