package app.screenshot.adapter;

import title.TitleProvider;

import adapters.GroupAdapter;
import sectioned.SectionedAdapter;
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
        SectionedAdapter groupAdapter = activity.adapter;
        // Resolves the adapter position (less the header row) through the adapter's groups to
        // its group. The cast assumes every group is a ScreenshotAdapter.
        int flatPosition = i - (groupAdapter.hasHeader() ? 1 : 0);
        ScreenshotAdapter screenshotAdapter = (ScreenshotAdapter) groupAdapter.getGroup(GroupAdapter.ItemLookup.lookup(flatPosition, groupAdapter.groups).groupIndex);
        // If there is no such group, the title is null.
        if (screenshotAdapter != null) {
            return screenshotAdapter.name;
        }
        return null;
    }
}
