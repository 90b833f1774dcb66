package app.core;

import android.os.AsyncTask;

/**
 * Adds nothing to AsyncTask; subclasses supply doInBackground.
 */
public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
	
}
