package app.screenshot.adapter;

import title.TitleProvider;

import group.GroupAdapter;
import app.screenshot.ScreenshotAdapter;
import clean.lib.screenshotclean.ui.activity.ScreenshotMainActivity;

public final class MainTitleProvider implements TitleProvider {
    public final ScreenshotMainActivity activity;

    public MainTitleProvider(ScreenshotMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final String getTitle(int i) {
        ScreenshotMainActivity activity = this.activity;
        GroupAdapter groupAdapter = activity.adapter;
        // Resolves the flat position through the adapter's groups to a key, then fetches the item
        // under that key. The cast assumes every such item is a ScreenshotAdapter.
        ScreenshotAdapter screenshotAdapter = (ScreenshotAdapter) groupAdapter.getItem(GroupAdapter.ItemLookup.find(i, groupAdapter.groups).key);
        // If there is no item for that key, the title is null.
        if (screenshotAdapter != null) {
            return screenshotAdapter.name;
        }
        return null;
    }
}
