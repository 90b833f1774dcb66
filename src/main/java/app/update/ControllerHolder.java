package app.update;

import app.remoteconfig.RemoteConfig;

/**
 * Config listener that only keeps a reference to the controller and overrides nothing.
 */
public final class ControllerHolder extends RemoteConfig.ConfigListener {

    public final UpdateController controller;

    public ControllerHolder(UpdateController controller) {
        this.controller = controller;
    }
}
