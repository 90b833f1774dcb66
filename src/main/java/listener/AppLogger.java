/*
 * Keeps the image viewer in step with its pager: a selected page's file becomes current, the title
 * shows its place, and the select button is redrawn for it.
 */
package listener;

import androidx.viewpager.widget.ViewPager;

import clean.lib.whatsappcleaner.ui.activity.WhatsAppCleanerImageViewActivity;

/**
 * Follows the image viewer's pages: the title shows the position and the select button the page's
 * file.
 */
public final class AppLogger extends ViewPager.SimpleOnPageChangeListener {
    public final WhatsAppCleanerImageViewActivity activity;

    public AppLogger(WhatsAppCleanerImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        activity.currentFile = activity.photoGroup.files.get(position);
        // Positions start at zero and the title at one, so position 0 of 5 files reads "1 / 5".
        activity.titleBar.getConfigure().setTitle(position + 1 + " / " + activity.photoGroup.files.size()).apply();
        activity.updateSelectionState();
    }
}
