/*
 * Subclasses supply the notification id and the service to promote. onStartCommand does its work
 * in one pass and always stops itself, and START_NOT_STICKY keeps the system from restarting it
 * after it is killed.
 */
package app.main;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import app.core.Logger2;

/**
 * Helper service that lets a long-running service run in the foreground without a visible
 * notification on older Android: it puts the running service and itself in the foreground under
 * the same notification id, then leaves the foreground and stops, which takes the shared
 * notification away while the other service stays in the foreground.
 */
public abstract class AppLogger extends Service {

    public static final Logger2 LOG = new Logger2("AppLogger");

    /**
     * The notification id shared with the running service.
     */
    public abstract int getVersion();

    /**
     * The running service to keep in the foreground, or null when it is not running.
     */
    public abstract Service getService();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Service service = getService();
        if (service != null) {
            // The same notification and id go to both services. This service must be in the
            // foreground before stopForeground(true) removes the shared notification.
            Notification notification = new NotificationCompat.Builder(this, "keep_alive").build();
            service.startForeground(getVersion(), notification);
            startForeground(getVersion(), notification);
            stopForeground(true);
        } else {
            LOG.debug("Service to keep alive is not running");
        }
        stopSelf();
        return START_NOT_STICKY;
    }
}
