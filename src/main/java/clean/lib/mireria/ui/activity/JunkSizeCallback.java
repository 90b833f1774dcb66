/*
 * Sums the accessCount value of every CacheKey in the adapter's current selection and passes the
 * total to the scan screen so its clean button can show it; an empty selection passes 0.
 */
package clean.lib.mireria.ui.activity;

import java.util.HashSet;
import java.util.Iterator;

import mireria.adapter.JunkAdapter;

import app.core.Logger2;

import app.cachekey.CacheKey;

public final class JunkSizeCallback implements JunkAdapter.SelectionListener {

    public final ScanJunkActivity activity;

    public JunkSizeCallback(ScanJunkActivity activity) {
        this.activity = activity;
    }

    public final void onSelectionChanged(HashSet selectedItems) {
        long totalSize = 0;
        Iterator<CacheKey> itr = ((HashSet<CacheKey>) selectedItems).iterator();
        while (itr.hasNext()) {
            totalSize += itr.next().accessCount.get();
        }

        Logger2 scanJunkLog = ScanJunkActivity.logger;

        activity.updateCleanButton(totalSize);
    }
}
