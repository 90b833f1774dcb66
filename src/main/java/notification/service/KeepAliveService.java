/*
 * Supplies AppLogger with a fixed version number and with AppService's current instance, which is
 * null unless AppService is running.
 */
package notification.service;

import app.main.AppLogger;

import android.app.Service;

public final class KeepAliveService extends AppLogger {
    @Override
    public final int getVersion() {
        return 180710;
    }

    @Override
    public final Service getService() {
        return AppService.instance;
    }
}
