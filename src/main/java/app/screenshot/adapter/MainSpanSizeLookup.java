package app.screenshot.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

import clean.lib.screenshotclean.ui.activity.ScreenshotMainActivity;

/**
 * Sets span sizes for the main screenshot grid. It reads the activity's adapter and layoutManager
 * on every call, so both must be set before the grid lays out.
 */
public final class MainSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final ScreenshotMainActivity activity;

    public MainSpanSizeLookup(ScreenshotMainActivity activity) {
        this.activity = activity;
    }

    // Items of view type 2 take a single span, all others fill the whole row.
    @Override
    public final int getSpanSize(int i) {
        ScreenshotMainActivity activity = this.activity;
        return activity.adapter.getItemViewType(i) == 2 ? 1 : activity.layoutManager.getSpanCount();
    }
}
