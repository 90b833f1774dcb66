/*
 * Keeps the activity's currentPhoto in step with the pager; InfoClickListener reads that field.
 */
package photoui.listener;

import androidx.viewpager.widget.ViewPager;

import clean.lib.alvavel.ui.activity.AlvaVelImageViewActivity;

/**
 * Follows the similar-photo viewer's pages: the title shows the position and the select button the
 * page's photo.
 */
public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final AlvaVelImageViewActivity activity;

    public PageChangeListener(AlvaVelImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        activity.currentPhoto = activity.photoGroup.photos.get(position);
        // Positions start at 0, so the title adds 1: the third of 8 photos shows 3 / 8.
        // currentPhoto is set above, so updateSelection works on the photo now shown.
        activity.titleBar.getConfigure().setTitle(position + 1 + " / " + activity.photoGroup.photos.size()).apply();
        activity.updateSelection();
    }
}
