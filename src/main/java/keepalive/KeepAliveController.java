package keepalive;

import app.core.Logger2;

/**
 * Keeps the app's service running in the foreground (notification.service.AppService and
 * KeepAliveService); holds the logger they share.
 */
public final class KeepAliveController {
    public static final Logger2 logger = new Logger2("KeepAliveController");

    private KeepAliveController() {
    }
}
