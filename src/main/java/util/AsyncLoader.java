/*
 * Lets subclasses choose the executor their background loads run on; when none is given, the
 * superclass default is used.
 */
package util;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import java.util.concurrent.Executor;

/**
 * A loader whose background loads run on the executor it is given, by default AsyncTask's pool.
 * context is the application context the loader keeps.
 */
public abstract class AsyncLoader extends AsyncTaskLoader<Object> {
    public final Context context;
    private final Executor executor;

    public AsyncLoader(Context context) {
        this(context, null);
    }

    public AsyncLoader(Context context, Executor executor) {
        super(context);
        // getContext() returns the application context that the Loader base keeps, not the context
        // passed in.
        this.context = getContext();
        this.executor = executor;
    }

    @Override
    protected Executor getExecutor() {
        // Null means no executor was given, as with the one-argument constructor.
        return executor != null ? executor : super.getExecutor();
    }
}
