package app.core;

import android.os.AsyncTask;

import java.util.UUID;

/**
 * The app's AsyncTask. A subclass either overrides AsyncTask's own callbacks or the run-style ones
 * below, which the AsyncTask callbacks hand on to: runInBackground on the worker thread,
 * onPreRun/onPostRun on the main thread around it, onTaskCancelled once it was cancelled.
 * taskId names this run, for the progress dialog and state that follow it.
 */
public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
	public final String taskId = UUID.randomUUID().toString();

	@Override
	protected Result doInBackground(Params... params) {
		return runInBackground(params);
	}

	@Override
	protected void onPreExecute() {
		onPreRun();
	}

	@Override
	protected void onPostExecute(Result result) {
		onPostRun(result);
	}

	@Override
	protected void onCancelled() {
		onTaskCancelled();
	}

	protected Result runInBackground(Params... params) {
		return null;
	}

	protected void onPreRun() {
	}

	protected void onPostRun(Result result) {
	}

	protected void onTaskCancelled() {
	}
}
