/*
 * Consumer that applies a chosen age filter to ScanElviFenActivity, given its index as an Integer.
 * It resets currentFilterId, stores the index in sizeFilterIndex, sets the time filter label, and
 * asks the presenter to update with typeFilterIndex and sizeFilterIndex, so the new index is the
 * second argument.
 */
package app.elvifen.callback;

import android.util.ArrayMap;

import androidx.core.util.Consumer;

import clean.lib.elvifen.ui.activity.ScanElviFenActivity;

import app.core.Logger2;

import fileexplorer.filemanager.ds.R;

public final class TimeCategorySelectedCallback implements Consumer {
    public final /* synthetic */ ScanElviFenActivity activity;

    public /* synthetic */ TimeCategorySelectedCallback(ScanElviFenActivity scanElviFenActivity) {
        this.activity = scanElviFenActivity;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        int intValue = ((Integer) obj).intValue();
        Logger2 logger = ScanElviFenActivity.logger;
        ScanElviFenActivity scanElviFenActivity = this.activity;
        scanElviFenActivity.getClass();
        ScanElviFenActivity.logger.debug("==> onTimeCategorySelected: " + intValue);
        scanElviFenActivity.currentFilterId = -1;
        scanElviFenActivity.sizeFilterIndex = intValue;
        ArrayMap arrayMap = ResourceCache.Holder.cache;
        // 0 is all time, and 1 to 5 are older than one week, one month, three months, six months
        // and one year. Any other value shows unknown. For example, 3 shows the three-month
        // string.
        scanElviFenActivity.timeFilterText.setText(intValue != 0 ? intValue != 1 ? intValue != 2 ? intValue != 3 ? intValue != 4 ? intValue != 5 ? scanElviFenActivity.getString(R.string.unknown) : scanElviFenActivity.getString(R.string.text_longer_than_1year) : scanElviFenActivity.getString(R.string.text_longer_than_6month) : scanElviFenActivity.getString(R.string.text_longer_than_3month) : scanElviFenActivity.getString(R.string.text_longer_than_1month) : scanElviFenActivity.getString(R.string.text_longer_than_1week) : scanElviFenActivity.getString(R.string.text_all_time));
        // Both indices are re-read from the activity, so this call also carries the latest value
        // stored by SizeCategorySelectedCallback.
        scanElviFenActivity.presenterDelegate.getPresenter().updateProgress(scanElviFenActivity.typeFilterIndex, scanElviFenActivity.sizeFilterIndex);
    }
}
