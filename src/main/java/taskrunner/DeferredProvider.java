/*
 * Holds a value that is supplied later: state starts as the shared UNINITIALIZED marker, and the
 * factory handler is kept until then.
 */
package taskrunner;

import inject.DeferredValue;

/**
 * A value that is provided later, once. Until then its state is UNINITIALIZED and a handler may
 * wait for it; providing it hands the provider to that handler.
 */
public final class DeferredProvider {
    public static final Object UNINITIALIZED = new Object();

    /**
     * The field is volatile, so a value one thread writes is seen by other threads. The marker is
     * a unique object, so compare against it by identity.
     */
    public volatile Object state = UNINITIALIZED;
    public DeferredValue.Handler factory;

    public DeferredProvider(DeferredValue.Handler factory) {
        this.factory = factory;
    }
}
