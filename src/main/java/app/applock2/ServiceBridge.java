/*
 * Hands out the lock service's static instance and a fixed version number through the two
 * AppLogger overrides.
 */
package app.applock2;

import app.main.AppLogger;

import android.app.Service;

public final class ServiceBridge extends AppLogger {

    @Override
    public final Service getService() {
        return AppLockService.instance;
    }

    @Override
    public final int getVersion() {
        return 180731;
    }
}
