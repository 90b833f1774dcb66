package clean.lib.similarphoto.ui.activity;

import clean.lib.alvavel.ui.activity.AlvaVelImageViewActivity;

/**
 * Pager listener bound to one AlvaVelImageViewActivity, which is passed in at construction.
 */
public final class ImageViewActivityCallback implements AlvaVelImageViewActivity.PhotoPagerAdapter.PhotoPagerListener {
    public final AlvaVelImageViewActivity imageViewActivity;

    public ImageViewActivityCallback(final AlvaVelImageViewActivity imageViewActivity){
        this.imageViewActivity = imageViewActivity;
    }

}
