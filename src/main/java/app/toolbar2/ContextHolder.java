/*
 * Holds one process-wide application Context, created by the first getInstance call; later calls
 * return that same holder and ignore their context argument.
 */
package app.toolbar2;

import android.annotation.SuppressLint;
import android.content.Context;

import app.core.Logger2;

public final class ContextHolder {
    public static final Logger2 logger = Logger2.forClass(ContextHolder.class);

    @SuppressLint("StaticFieldLeak")
    public static volatile ContextHolder instance;
    public final Context appContext;

    public ContextHolder(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * The volatile field lets the unlocked first check see a fully built instance, and the second
     * check stops racing threads from each creating one.
     */
    public static ContextHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (ContextHolder.class) {
                if (instance == null) {
                    instance = new ContextHolder(context);
                }
            }
        }
        return instance;
    }
}
