/*
 * Deletes the user's chosen duplicate files on a background thread and gives the updated groups to
 * the duplicate-files presenter. groups must be set before execution; filesToDelete and listener
 * are read as well. doInBackground works on copies, so the caller's groups and selections are not
 * modified, and it stores the copies in resultGroups even when nothing is to be deleted.
 * onPostExecute then passes resultGroups to the presenter's fileItems and its view, but only when
 * both a listener and a view exist.
 */
package app.duplicates;

import android.text.TextUtils;

import app.core.BaseAsyncTask;
import app.elvifen.group.FileGroup;
import app.core.Logger2;
import duplicatecontract.DuplicateFilesView;
import app.task.LogUtil;
import clean.lib.elvifen.model.FileInfo;
import clean.lib.duplicatefiles.ui.presenter.DuplicateFilesMainPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class DuplicateCleanTask extends BaseAsyncTask {
    public static final Logger2 logger = Logger2.forClass(DuplicateCleanTask.class);

    public Set<FileInfo> filesToDelete;

    public ArrayList resultGroups;

    public List<FileGroup> groups;

    public CleanListener listener;

    public DuplicateCleanTask() {
        throw null;
    }

    public DuplicateCleanTask(int i) {}

    public interface CleanListener {
        DuplicateFilesMainPresenter presenter();
    }

    @Override
    public final void onPreExecute() {
        if (listener != null) {
            LogUtil.appendAndLog(new StringBuilder("==> onCleanStart, taskId: "), taskId, DuplicateFilesMainPresenter.logger);
        }
    }

    // Works on copies of the groups, deletes the chosen files and drops groups left with fewer than two files
    @Override
    public final Object doInBackground(Object[] params) {
        final List<FileGroup> origin = groups;
        final ArrayList<FileGroup> groups = new ArrayList<>(origin.size());
        for (FileGroup fileGroup : origin) {
            FileGroup clone = new FileGroup(fileGroup.size, new ArrayList<>(fileGroup.files));
            for (FileInfo info : fileGroup.selected) {
                clone.selected.add(info);
            }
            groups.add(clone);
        }
        resultGroups = groups;

        final Set<FileInfo> fileToDeletes = filesToDelete;
        if (fileToDeletes == null || fileToDeletes.isEmpty()) {
            return null;
        }

        for (FileInfo fileInfo : fileToDeletes) {
            String path = fileInfo.path;
            // Entries with no path, or whose path no longer names an existing regular file, are
            // skipped and stay in their groups.
            if (TextUtils.isEmpty(path)) continue;
            File file = new File(path);
            if (!file.exists() || !file.isFile()) continue;
            try {
                boolean deleted = file.delete();
                logger.debug("File " + file.getName() + " is deleted " + deleted);
                // A file that could not be deleted stays listed.
                if (!deleted) continue;
                final Iterator<FileGroup> iterator = groups.iterator();
                while (iterator.hasNext()) {
                    final FileGroup group = iterator.next();
                    // Only the first group holding an equal FileInfo is updated, and that group's
                    // selection drops the file too.
                    if (group.files.remove(fileInfo)) {
                        group.selected.remove(fileInfo);
                        break;
                    }
                }
            } catch (Exception e) {
                logger.error(null, e);
            }
        }

        final Iterator<FileGroup> iterator = groups.iterator();
        while (iterator.hasNext()) {
            final FileGroup group = iterator.next();
            // A group left with one file or none has no duplicates; for example, a group of three
            // with two files deleted is dropped.
            if (group.files.size() < 2) {
                iterator.remove();
            }
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object result) {
        final CleanListener cleanListener = listener;
        if (cleanListener != null) {
            final ArrayList cleanedGroups = resultGroups;
            final DuplicateFilesMainPresenter presenter = cleanListener.presenter();
            final DuplicateFilesView view = presenter.view;
            if (view != null) {
                presenter.fileItems = cleanedGroups;
                view.onDataLoaded(cleanedGroups);
            }
        }
    }
}
