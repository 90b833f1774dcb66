/*
 * Walks each document's path recursively, with index 0 of the array counting files and index 1
 * summing their lengths. Any document without a path makes the whole result null, which onPostRun
 * turns into onFailed.
 */
package task;

import android.content.Context;

import app.core.BaseAsyncTask;

import fileexplorer.model.DocumentInfo;

import java.io.File;
import java.util.List;

/**
 * Counts the files under the given documents, folders walked through, and adds up their sizes
 * for the delete and recycle bin dialogs. A document without a file path fails the count.
 */
public final class CalculateFilesSizeTask extends BaseAsyncTask<Void, Void, long[]> {
    public final Context context;
    public final List<DocumentInfo> documents;
    public Listener listener;

    public CalculateFilesSizeTask(Context context, List<DocumentInfo> documents) {
        // Only the application context is kept, so the running task doesn't hold an Activity.
        this.context = context.getApplicationContext();
        this.documents = documents;
    }

    public interface Listener {
        void onStart();

        void onResult(long count, long size);

        void onFailed();
    }

    @Override
    protected void onPreRun() {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    protected long[] runInBackground(Void... params) {
        long[] countAndSize = new long[2];
        for (DocumentInfo document : documents) {
            // One missing path discards everything counted so far, not just that document.
            if (document.path == null) {
                return null;
            }
            addUp(new File(document.path), countAndSize);
        }
        return countAndSize;
    }

    @Override
    protected void onPostRun(long[] countAndSize) {
        if (listener == null) {
            return;
        }
        if (countAndSize == null) {
            listener.onFailed();
        } else {
            listener.onResult(countAndSize[0], countAndSize[1]);
        }
    }

    private void addUp(File file, long[] countAndSize) {
        // Once cancelled, the walk stops descending, and the count returned is partial.
        if (isCancelled()) {
            return;
        }
        // Folders themselves are not counted. A folder with a.txt of 100 bytes and sub/b.txt of 50
        // gives count 2 and size 150, and an empty folder adds nothing. A path that doesn't exist
        // counts as one file of length 0. An unreadable folder counts as one file as well.
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children == null) {
            countAndSize[0]++;
            countAndSize[1] += file.length();
            return;
        }
        for (File child : children) {
            addUp(child, countAndSize);
        }
    }
}
