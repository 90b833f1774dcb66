/*
 * Process-wide singleton holding the application context, created lazily by getInstance with
 * double-checked locking on the volatile field.
 */
package push;

import android.content.Context;

import androidx.annotation.NonNull;

import app.core.Logger2;

public final class PushRouter {
    
    public static final Logger2 LOG = new Logger2("PushRouter");
    
    public static volatile PushRouter instance;
    
    @NonNull
    public final Context appContext;
    
    
    /**
     * Only the first caller's context is used; later calls return the existing instance.
     */
    public static PushRouter getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (PushRouter.class) {
                if (instance == null) {
                    instance = new PushRouter(context);
                }
            }
        }
        return instance;
    }
    
    
    public PushRouter(@NonNull Context context) {
        // Storing the application context keeps the singleton from holding on to an activity.
        appContext = context.getApplicationContext();
    }
}
