/*
 * The interface a presenter drives: it lists recycled photos, and it opens, advances and closes a
 * separate progress dialog for each restore and each delete.
 */
package recyclebin;

import alvavel.model.RecycledPhotoList;

import mvp.BaseView;

import java.util.List;

/**
 * The photo recycle bin screen as its presenter and tasks see it: the recycled photos by day, and
 * one progress dialog each for a restore and a delete (opened with the count and the task id).
 */
public interface PhotoRecycleBinView extends BaseView {
    void showRecycledPhotos(List<RecycledPhotoList> recycledPhotoGroupList);

    void showRestoreProgressDialog(int totalCount, String taskId);

    void setRestoreProgress(int progress);

    void dismissRestoreProgressDialog();

    void showDeleteProgressDialog(int totalCount, String taskId);

    void setDeleteProgress(int progress);

    void dismissDeleteProgressDialog();
}
