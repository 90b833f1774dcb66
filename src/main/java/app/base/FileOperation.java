/*
 * Subclasses implement execute. The base class runs it off the main thread in doInBackground and
 * delivers the result on the main thread in onPostExecute. The public listener and callback fields
 * are set by the caller before execution. When callback is left null, the result of a task run is
 * dropped.
 */
package app.base;

import android.content.Context;
import android.os.AsyncTask;

import fileexplorer.model.DocumentInfo;

import java.util.ArrayList;

/**
 * Copies or moves documents into a target folder. Run as a task, it works off the main thread and
 * hands the result to its {@link #callback}; {@link #execute(ArrayList, DocumentInfo)} does the
 * work on the calling thread. The {@link #listener} hears the bytes done and can stop the work.
 */
public abstract class FileOperation extends AsyncTask<Void, Void, OperationResult> {
    public final ArrayList<DocumentInfo> sources;
    public final DocumentInfo target;
    public PositiveButtonClickListener listener;
    public Callback callback;

    /**
     * The context is not kept here; subclasses take from it what they need.
     */
    public FileOperation(Context context, ArrayList<DocumentInfo> sources, DocumentInfo target) {
        this.sources = sources;
        this.target = target;
    }

    /** Does the work for each source; the ones that failed are in the result. */
    public abstract OperationResult execute(ArrayList<DocumentInfo> sources, DocumentInfo target);

    @Override
    protected OperationResult doInBackground(Void... voids) {
        return execute(sources, target);
    }

    @Override
    protected void onPostExecute(OperationResult result) {
        if (callback != null) {
            callback.onOperationFinished(result);
        }
    }

    /** Hears the end of an operation run as a task. */
    public interface Callback {
        void onOperationFinished(OperationResult result);
    }
}
