/*
 * Groups clean-up AsyncTasks; ClearTask clears Glide's disk cache on a background thread.
 */
package cleanup;

import android.content.Context;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;

/**
 * Clean-up tasks of the developer screens.
 */
public final class ClearTasks {

    /** Clears Glide's disk cache off the main thread. */
    public static final class ClearTask extends AsyncTask<Void, Void, Void> {
        public final Context appContext;

        public ClearTask(Context context) {
            // The application context, so a task that is still running does not keep the screen
            // that started it.
            this.appContext = context.getApplicationContext();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Glide.get(appContext).clearDiskCache();
            return null;
        }
    }
}
