/*
 * Deletes a given list of folders in the background and counts how many were removed, telling a
 * view to reload before the work starts and handing it the count when done. Each entry is either a
 * document-tree URI string or a plain file-system path. The listener must be set before the task
 * runs, or neither view call happens.
 */
package app.cleaner.emptyfolder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.documentfile.provider.DocumentFile;

import app.callbacks.MenuView;
import clean.lib.emptyfolder.ui.presenter.CleanEmptyFolderPresenter;
import model.FolderEntry;

import app.core.BaseAsyncTask;

import java.io.File;
import java.util.List;

public final class DeleteEmptyFoldersTask extends BaseAsyncTask {

    @SuppressLint("StaticFieldLeak")
    public final Context appContext;

    public final List<FolderEntry> folders;

    /**
     * Counted on the background thread and read in onPostExecute; only successful deletions add to
     * it.
     */
    public int deletedCount;

    public DeleteCallback listener;

    public DeleteEmptyFoldersTask(@NonNull Context context, @NonNull List<FolderEntry> folders) {
        this.folders = folders;
        this.deletedCount = 0;
        appContext = context.getApplicationContext();
    }

    public interface DeleteCallback {
        MenuView view();
    }

    @Override
    public final void onPreExecute() {
        if (listener != null) {
            MenuView view = listener.view();
            if (view != null) {
                view.reload();
            }
        }
    }

    @Override
    public final Object doInBackground(Object[] params) {
        for (FolderEntry entry : folders) {
            if (entry.isUri) {
                Uri folderUri = Uri.parse(entry.path);
                DocumentFile df = DocumentFile.fromTreeUri(appContext, folderUri);
                // Document deletion is recursive, so only folders that are still empty are removed.
                if (df.isDirectory() && df.listFiles().length == 0 && df.delete()) {
                    deletedCount++;
                }
            } else {
                File dirToDel = new File(entry.path);
                if (dirToDel.exists()) {
                    // File.delete fails on a directory that still holds entries, so only empty
                    // ones are removed and counted here.
                    if (dirToDel.isDirectory() && dirToDel.delete()) {
                        deletedCount++;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object result) {
        if (listener != null) {
            int count = deletedCount;
            MenuView view = listener.view();
            if (view != null) {
                view.setStatus(count);
            }
        }
    }
}
