package app.screenshot.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

import clean.lib.screenshotclean.ui.activity.ScreenshotRecycleBinActivity;

/**
 * This is the reverse of MainSpanSizeLookup. The activity's adapter and gridLayoutManager must be
 * set before the grid lays out, because they are read on every call.
 */
public final class RecycleBinSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final ScreenshotRecycleBinActivity activity;

    public RecycleBinSpanSizeLookup(ScreenshotRecycleBinActivity activity) {
        this.activity = activity;
    }

    // Items of view type 2 fill the whole row, all others take a single span.
    @Override
    public final int getSpanSize(int position) {
        ScreenshotRecycleBinActivity activity = this.activity;
        return activity.adapter.getItemViewType(position) == 2 ? activity.gridLayoutManager.getSpanCount() : 1;
    }
}
