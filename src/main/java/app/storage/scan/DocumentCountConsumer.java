/*
 * Receives each empty document found by the tree scan and records it as a FolderEntry holding its
 * URI string, flagged as a URI. It then reports progress to the owning task.
 */
package app.storage.scan;

import androidx.core.util.Consumer;
import androidx.documentfile.provider.DocumentFile;

import app.cleaner.emptyfolder.FindEmptyFoldersTask;
import app.cleaner.emptyfolder.FindEmptyFoldersTask.TaskListener;
import model.FolderEntry;

import java.util.ArrayList;
import java.util.List;

public final class DocumentCountConsumer implements Consumer {
    public final List results;
    /**
     * Typed as ScanListener but filled from a TaskListener, so that class implements ScanListener.
     */
    public final ScanListener listener;
    public final List existingItems;

    public DocumentCountConsumer(List results, TaskListener listener, ArrayList existingItems) {
        this.results = results;
        this.listener = listener;
        this.existingItems = existingItems;
    }

    @Override
    public void accept(Object object) {
        DocumentFile docFile = (DocumentFile) object;
        final FolderEntry folderE = new FolderEntry();
        folderE.path = docFile.getUri().toString();
        folderE.isUri = true;
        results.add(folderE);
        // Progress counts earlier items plus new ones: 4 existing items and a third result report
        // 7.
        FindEmptyFoldersTask.reportProgress(((TaskListener) listener).task, new Integer[]{existingItems.size() + results.size()});
    }
}
