/*
 * Binding returns whatever getBinder gives, so each subclass supplies its own ServiceBinder; a
 * client casts the IBinder it receives to ServiceBinder and calls getService to reach the service.
 */
package servicebase;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Base of the app's long-running services: a bound client gets the service's binder, through
 * which it reaches the service itself, and may ask it to rebuild what it shows.
 */
public abstract class DialogController extends Service {

    /**
     * The binder handed to bound clients.
     */
    public abstract static class ServiceBinder extends Binder {
        public abstract DialogController getService();
    }

    public abstract ServiceBinder getBinder();

    /**
     * Rebuilds what the service shows, when a client asks for it.
     */
    public abstract void onRefreshRequested();

    @Override
    public IBinder onBind(Intent intent) {
        // The bind intent is not read, so every client gets the same kind of binder.
        return getBinder();
    }
}
