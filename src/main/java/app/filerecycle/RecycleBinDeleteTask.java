/*
 * Deletes each given recycled file in the background through the task's own RecycleBinSource and
 * returns how many deletes succeeded.
 */
package app.filerecycle;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

import app.core.Logger2;
import clean.lib.whatsappcleaner.model.RecycledFile;

/** Deletes recycled files for good and reports how many went. */
public final class RecycleBinDeleteTask extends AsyncTask<Void, Void, Integer> {
    public static final Logger2 LOG = Logger2.forClass(RecycleBinDeleteTask.class);
    public final RecycleBinSource recycleBin;
    public final List<RecycledFile> files;

    public RecycleBinDeleteTask(Context context, List<RecycledFile> files) {
        this.recycleBin = new RecycleBinSource(context);
        this.files = files;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        int deleted = 0;
        // A failure is logged and the loop goes on, so one bad file does not stop the rest; an
        // empty list returns 0.
        for (RecycledFile file : files) {
            // Each delete runs while holding the lock of this task's RecycleBinSource.
            synchronized (recycleBin) {
                if (recycleBin.deleteFile(file)) {
                    deleted++;
                } else {
                    LOG.error("Delete file failed, " + file, null);
                }
            }
        }
        return deleted;
    }
}
