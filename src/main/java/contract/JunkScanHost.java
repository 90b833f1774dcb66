/*
 * Progress arrives as a SparseArray of trackers keyed by junk type. The finish callback gives the
 * groups found and the keys of the selected items, and two more callbacks bracket a wait for usage
 * access.
 */
package contract;

import android.util.SparseArray;

import java.util.List;
import java.util.Set;

import app.backup.model.ItemGroup;
import app.backup.model.ProgressTracker;
import app.cachekey.CacheKey;
import mvp.BaseView;

/**
 * Junk scan screen: the progress of each junk category and the junk found.
 */
public interface JunkScanHost extends BaseView {
    void onScanProgress(SparseArray<ProgressTracker> statusByType);

    void onScanFinished(List<ItemGroup> junkGroups, Set<CacheKey> selectedItems);

    void onUsageAccessPending();

    void onUsageAccessResolved();
}
