/*
 * Keeps the ApplicationDelegateManager it is given and exposes it as a ConfigMarker; it declares
 * no methods of its own.
 */
package app.push2;

import clean.lib.application.ApplicationDelegateManager;

import app.remoteconfig.ConfigMarker;

public final class SecondaryDelegateProvider implements ConfigMarker {

    public final ApplicationDelegateManager delegateManager;

    public SecondaryDelegateProvider(ApplicationDelegateManager delegateManager) {
        this.delegateManager = delegateManager;
    }
}
