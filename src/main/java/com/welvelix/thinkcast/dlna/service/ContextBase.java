/*
 * Abstract base whose subclasses supply the running service as a DialogController.
 */
package com.welvelix.thinkcast.dlna.service;

import foreground.DialogController;

/**
 * What a foreground service hands out about itself: the running service.
 */
public abstract class ContextBase {
    public abstract DialogController getService();
}
