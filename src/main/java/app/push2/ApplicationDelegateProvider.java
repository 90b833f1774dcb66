/*
 * Keeps the ApplicationDelegateManager it is built with and exposes it as a PushReceiver; it adds
 * no behavior.
 */
package app.push2;

import clean.lib.application.ApplicationDelegateManager;

import push.PushReceiver;

public final class ApplicationDelegateProvider implements PushReceiver {

    public final ApplicationDelegateManager delegateManager;

    public ApplicationDelegateProvider(ApplicationDelegateManager delegateManager) {
        this.delegateManager = delegateManager;
    }
}
