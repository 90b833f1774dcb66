/*
 * Keeps a named list of screenshots and a set of selected paths, and reports the list's size as
 * the item count.
 */
package app.screenshot;

import clean.lib.screenshotclean.model.Screenshot;

import java.util.ArrayList;
import java.util.HashSet;

public final class ScreenshotAdapter implements adapters.GroupAdapter.Counted {

    public final String name;
    public final ArrayList screenshots;
    public final HashSet selectedPaths;

    public ScreenshotAdapter(String str) {
        this.screenshots = new ArrayList();
        this.name = str;
        this.selectedPaths = new HashSet();
    }

    @Override
    public final int getItemCount() {
        return this.screenshots.size();
    }

    /**
     * Returns null rather than throwing for an index outside 0 to size minus one.
     */
    public final Screenshot getScreenshot(int i) {
        if (i < 0 || i >= this.screenshots.size()) {
            return null;
        }
        return (Screenshot) this.screenshots.get(i);
    }
}
