/*
 * Delete and restore each open with the file count and a task id, receive progress values, and
 * close through their own dismiss method.
 */
package contract;

import java.util.List;

import app.scan.model.RecycledFileGroup;
import mvp.BaseView;

/**
 * File recycle bin screen: the recycled files by days left, and one progress dialog each for a
 * delete and a restore (opened with the count and the task id).
 */
public interface ListCallback extends BaseView {
    void showRecycledFiles(List<RecycledFileGroup> recycledFileGroups);

    void showDeleteProgressDialog(int filesCount, String taskId);

    void updateDeleteProgress(int progress);

    void dismissDeleteProgressDialog();

    void showRestoreProgressDialog(int filesCount, String taskId);

    void updateRestoreProgress(int progress);

    void dismissRestoreProgressDialog();
}
