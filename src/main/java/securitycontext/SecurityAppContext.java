package securitycontext;

import android.annotation.SuppressLint;
import android.content.Context;

import app.core.Logger2;

/**
 * The Wi-Fi security feature's shared state: the application context its checks and lists read
 * strings and system services from, and the feature's logger.
 */
public final class SecurityAppContext {

    public static final Logger2 logger = Logger2.forClass(SecurityAppContext.class);

    @SuppressLint("StaticFieldLeak")
    public static volatile SecurityAppContext instance;

    public final Context context;

    public SecurityAppContext(Context context) {
        // Only the application context is kept, so the shared instance never holds an Activity.
        this.context = context.getApplicationContext();
    }

    public static SecurityAppContext getInstance(Context context) {
        SecurityAppContext localInstance = instance;
        if (localInstance == null) {
            synchronized (SecurityAppContext.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new SecurityAppContext(context);
                }
            }
        }
        return localInstance;
    }
}
