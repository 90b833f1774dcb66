/*
 * Callbacks for the two phases of the similar-photo cleaner. The scan reports progress as scanned
 * out of total and ends with either a result or an abort. The clean is identified by a task id,
 * reports how many photos are deleted, and ends with either a result or a cancellation.
 */
package contract;

import java.util.ArrayList;
import java.util.List;

import alvavel.model.PhotoGroup;
import mvp.BaseView;

/**
 * Screen of the similar-photo cleaner: the search's progress and groups, and the clean's progress
 * and result.
 */
public interface SimilarPhotoMainView extends BaseView {
    void showScanningState();

    /** The photos are loaded and their comparison starts. */
    void onStatisticReady();

    void onScanProgress(int total, int scanned);

    void showScanResult(long totalSize, List groups);

    void onScanAborted();

    void showPhotoGroups(List<PhotoGroup> groups);

    void notifyPhotosChanged();

    void showDeleteProgressDialog(int totalCount, String taskId);

    void updateDeleteProgress(int deleted);

    void showDeleteResult(ArrayList groups, long totalSize, int deletedCount);

    void onCleanCancelled(int count, String taskId);
}
