/*
 * Background task that moves each selected photo into the recycle-bin directory under a random
 * UUID name and records it in the recycle database. If the insert fails, it moves the file back.
 * It works on the groups returned by PhotoGroup.copyGroups(sourceGroups), taking each processed
 * photo out of its group and dropping groups left with fewer than two photos. It then adds the
 * sizes of the photos still in those groups to savedBytes. onProgressUpdate sends the processed
 * count to the view, and onPostRun hands the groups, the byte total and the success count to the
 * presenter and the view. recycler, photos and sourceGroups must be set before the task runs.
 */
package mivimex;

import android.annotation.SuppressLint;
import android.content.Context;

import clean.lib.similarphoto.model.RecycledPhoto;
import clean.lib.similarphoto.ui.presenter.SimilarPhotoMainPresenter;

import contract.SimilarPhotoMainView;

import app.main.MediaScanner;
import app.main.RecycleBinFiles;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import alvavel.model.PhotoGroup;
import alvavel.model.PhotoItem;

import app.alvavel.recycle.RecycledPhotoManager;

import app.task.LogUtil;

import app.core.BaseAsyncTask;

/** 相似照片清理器 */
public final class SimilarPhotosCleaner
        extends BaseAsyncTask {

    /**
     * Used as the lock around each move and insert; its context gives the recycle-bin directory
     * and its dbHelper stores the records.
     */
    public RecycledPhotoManager recycler;
    @SuppressLint("StaticFieldLeak")
    public Context context;
    // 修改后的 Group 列表
    public ArrayList remainingGroups;
    /**
     * Together with successCount, this counts every photo in photos exactly once, so their sum is
     * the processed count that gets reported.
     */
    public int failCount;
    /**
     * Added to in runInBackground and never reset there, so it is not cleared if the task runs
     * again.
     */
    public long savedBytes;
    public CleanerListener listener;
    public List<PhotoGroup> sourceGroups;
    public int successCount;
    /**
     * The PhotoItems to recycle; its size is what onTaskCancelled reports.
     */
    public HashSet photos;

    public interface CleanerListener {
    }


    /**
     * The groups are stored on the presenter even when the view is gone, but the result is shown
     * and logged only when a view exists; any failure is logged as an error instead of a debug
     * line.
     */
    @Override
    public final void onPostRun(Object result) {
        CleanerListener listener = this.listener;
        if (listener != null) {
            ArrayList groups = remainingGroups;
            long savedBytes = this.savedBytes;
            int successCount = this.successCount;
            int failCount = this.failCount;
            SimilarPhotoMainPresenter presenter = ((SimilarPhotoMainPresenter.CleanerCallback) listener).this$0;
            presenter.photoGroups = groups;
            SimilarPhotoMainView view = presenter.view;
            if (view != null) {
                view.showDeleteResult(groups, savedBytes, successCount);

                if (failCount <= 0) {
                    SimilarPhotoMainPresenter.LOG.debug("Success to clean similar photos, successCount: " + successCount);
                } else {
                    SimilarPhotoMainPresenter.LOG.error(LogUtil.join(
                            "Fail to clean similar photos, successCount: ", successCount,
                            ", failedCount: ", failCount), null);
                }
            }
        }
    }

    @Override
    public final Object runInBackground(Object[] params) {
        // Every removal below acts on this list; sourceGroups itself is only read here.
        remainingGroups = PhotoGroup.copyGroups(sourceGroups);

        List<String> recycledPaths = new ArrayList<>();

        for (PhotoItem photo : (HashSet<PhotoItem>) photos) {
            String path = photo.file.getAbsolutePath();
            RecycledPhotoManager recycler = this.recycler;

            // 删除并入库
            boolean moveSuccess = false;
            // The lock makes the existence check, the rename and the database insert one step
            // against other code that synchronizes on the same manager.
            synchronized (recycler) {
                File file = new File(path);
                if (!file.exists()) {
                    RecycledPhotoManager.LOG.error("File does not exist, path: " + path, null);
                } else {
                    // A random name keeps photos that share a file name from overwriting each
                    // other in the bin.
                    String recycledName = UUID.randomUUID().toString();
                    File recycledFile = new File(RecycleBinFiles.getRecycleBinDir(recycler.context), recycledName);
                    if (!file.renameTo(recycledFile)) {
                        RecycledPhotoManager.LOG.error("Fail to move file, " + path + " -> "
                                + recycledFile.getAbsolutePath(), null);
                    } else {
                        RecycledPhoto recycledPhoto = new RecycledPhoto(path, recycledName, 0L, System.currentTimeMillis());
                        // Only an insert result above zero counts as success. On failure the file
                        // is renamed back so that it does not sit in the bin without a record; if
                        // that rename also fails, it is only logged and the photo is still counted
                        // as failed.
                        moveSuccess = recycler.dbHelper.insert(recycledPhoto) > 0L;
                        if (!moveSuccess) {
                            RecycledPhotoManager.LOG.error("Fail to insert record to db, " + recycledPhoto, null);
                            if (!recycledFile.renameTo(file)) {
                                RecycledPhotoManager.LOG.error("Fail to move file back, " + recycledFile.getAbsolutePath()
                                        + " -> " + path, null);
                            }
                        }
                    }
                }
            }

            if (moveSuccess) {
                successCount++;
                // 加入待扫描集合
                recycledPaths.add(path);

                // Paths are scanned in batches of 100. For example, 250 successes trigger scans at
                // 100 and 200, and the last 50 are scanned after the loop.
                if (recycledPaths.size() >= 100) {
                    MediaScanner.scanFiles(context, recycledPaths.toArray(new String[0]));
                    recycledPaths.clear();
                }
            } else {
                failCount++;
            }
            // 从 remainingGroups 中清除该元素
            for (PhotoGroup group : (ArrayList<PhotoGroup>) remainingGroups) {
                // The photo is removed only from the first group whose photos list contains it,
                // and from that group's photoSet too.
                if (group.photos.remove(photo)) {
                    group.photoSet.remove(photo);
                    break;
                }
            }

            // 回报进度
            publishProgress(new Integer[]{successCount + failCount});
        }

        // 最后扫描剩余的已回收文件
        if (!recycledPaths.isEmpty()) {
            MediaScanner.scanFiles(context, recycledPaths.toArray(new String[0]));
            recycledPaths.clear();
        }

        // 剔除空白分组
        Iterator<PhotoGroup> iter = remainingGroups.iterator();
        while (iter.hasNext()) {
            // 依据规则，一个分组内至少需要有2张媒体文件；故对于只剩下1个媒体文件的分组，
            // 我们将认为不合法(同理，0个是无意义存在的)，而需要将之剔除
            if (iter.next().photos.size() < 2) {
                iter.remove();
            }
        }

        // 累计剩余分组中照片的总大小
        iter = remainingGroups.iterator();
        // Only photos in groups that survived the size-2 filter are summed. For example, one
        // remaining group of 3 MB and 2 MB adds 5 MB to whatever savedBytes already held.
        while (iter.hasNext()) {
            for (PhotoItem item : iter.next().photos) {
                savedBytes += item.size;
            }
        }

        // onPostRun ignores this value and reads the fields instead.
        return null;
    }

    @Override
    public final void onProgressUpdate(Object[] os) {
        Integer[] values = (Integer[]) os;
        CleanerListener listener = this.listener;
        if (listener != null) {
            photos.size();
            // This is successCount + failCount at the time of publishing.
            int finishedCount = values[0];
            SimilarPhotoMainView view = ((SimilarPhotoMainPresenter.CleanerCallback) listener).this$0.view;
            if (view != null) {
                view.updateDeleteProgress(finishedCount);
            }
        }
    }

    @Override
    public final void onTaskCancelled() {
        CleanerListener listener = this.listener;
        if (listener != null) {
            int size = photos.size();
            SimilarPhotoMainView view = ((SimilarPhotoMainPresenter.CleanerCallback) listener).this$0.view;
            if (view != null) {
                // The view is given the number of selected photos and this task's id.
                view.onCleanCancelled(size, taskId);
            }
        }
    }
}
