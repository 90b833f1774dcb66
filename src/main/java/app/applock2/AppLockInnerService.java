/*
 * Each start does its work only while AppLockService.instance is set. After that it always stops
 * itself and returns START_NOT_STICKY, so the system does not restart it on its own.
 */
package app.applock2;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started with the lock monitor on Android 7.0 and older. It puts AppLockService in the
 * foreground, so the system keeps the monitor running, then takes the shared notification away
 * with itself: both services post the same notification id, and stopping this one removes it.
 */
public final class AppLockInnerService extends Service {

    /**
     * Must be the id under which AppLockService is put in the foreground, because removing this
     * service's notification is what takes away the shared one.
     */
    public static final int NOTIFICATION_ID = 180731;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLockService service = AppLockService.instance;
        if (service != null) {
            Notification notification = new Notification.Builder(this)
                    .setSmallIcon(getApplicationInfo().icon)
                    .build();
            service.startForeground(NOTIFICATION_ID, notification);
            startForeground(NOTIFICATION_ID, notification);
            // Passing true removes the notification, and this call must come after both
            // startForeground calls.
            stopForeground(true);
        }
        stopSelf();
        return START_NOT_STICKY;
    }
}
