/*
 * Holds the supplier of DialogController that it was given and exposes it unchanged, without
 * calling it.
 */
package app.heartbeat;

import java.util.function.Supplier;

/**
 * Owns the heartbeat storage, handed out through its provider.
 */
public final class AppLockRepository {
    public final Supplier<DialogController> controllerProvider;

    public AppLockRepository(Supplier<DialogController> controllerProvider) {
        this.controllerProvider = controllerProvider;
    }
}
