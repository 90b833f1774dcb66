/*
 * Abstract Service base where subclasses supply the context for bound clients and the step that
 * enters the foreground. onBind wraps createServiceContext's result in a ContextBinder.
 * onStartCommand calls onStartForegroundRequested only for starts whose intent carries the token
 * extra, then returns Service's default result.
 */
package foreground;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.welvelix.thinkcast.dlna.service.ContextBase;

/**
 * Base of a service that may be started as a foreground service: a start that carries the
 * launcher's "fgs:start_token" asks it to go into the foreground, and a bound client gets the
 * service's context (the running service) through the binder.
 */
public abstract class DialogController extends Service {

    /** The context a bound client gets. */
    public abstract ContextBase createServiceContext();

    /** Puts the service into the foreground with its notification. */
    public abstract void onStartForegroundRequested();

    @Override
    public IBinder onBind(Intent intent) {
        // A new context and binder are made on every onBind call.
        return new ContextBinder(createServiceContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a system restart of the service, is skipped.
        if (intent != null && intent.hasExtra("fgs:start_token")) {
            onStartForegroundRequested();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /** Hands the service context to a bound client. */
    public static final class ContextBinder extends Binder {
        public final ContextBase context;

        public ContextBinder(ContextBase context) {
            this.context = context;
        }
    }
}
