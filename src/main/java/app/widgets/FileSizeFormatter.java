/*
 * Holds a logger and one helper that widens a view's tap target through its parent.
 */
package app.widgets;

import android.view.View;

import androidx.profileinstaller.nvJULBLc_2;

import app.core.Logger2;

/**
 * View helpers shared by list rows.
 */
public final class FileSizeFormatter {
    public static final Logger2 LOG = Logger2.forClass(FileSizeFormatter.class);

    /**
     * Makes a small view easier to tap: once laid out, its parent hands touches within the given
     * extra pixels around it to the view.
     */
    public static void expandTouchArea(int extraPx, View view) {
        // A view not yet added to a parent has none, and then nothing happens.
        View parent = (View) view.getParent();
        if (parent != null) {
            // Posted to the parent's queue rather than run now, so it runs later on the UI thread.
            parent.post(new nvJULBLc_2(view, extraPx, parent, 2));
        }
    }
}
