/*
 * A pre-draw listener that posts the held object's runnable on DialogController.handler with a 100
 * ms delay, and only while its scheduled flag is false.
 */
package ui.widget;

import android.view.ViewTreeObserver;

public final class FileListFragment implements ViewTreeObserver.OnPreDrawListener {
    public final PositiveButtonClickListener FlatPositionMapper;

    public FileListFragment(PositiveButtonClickListener c) {
        this.FlatPositionMapper = c;
    }

    @Override
    public boolean onPreDraw() {
        PositiveButtonClickListener c = FlatPositionMapper;
        // Setting the flag first means later pre-draw passes post nothing while it stays true.
        if (!c.scheduled) {
            c.scheduled = true;
            DialogController.handler.postDelayed(c.runnable, 100L);
        }
        return true;
    }
}
