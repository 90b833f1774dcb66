/*
 * Holds state only, with no methods: the value set and the providers waiting for it.
 */
package components;

import java.util.HashSet;
import java.util.Set;

import inject.ValueProvider;

/**
 * A set filled from providers. Until the set is ready (values is null) providers wait in
 * pendingProviders; after that each provider's value is added at once.
 */
public final class DeferredSet {
    public Set<Object> values;
    /**
     * A HashSet, so a provider equal to one already waiting is held only once.
     */
    public final Set<ValueProvider> pendingProviders = new HashSet<>();
}
