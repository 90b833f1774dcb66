/*
 * Holds a PhotoViewActivity as the photo pager's page-tap listener and adds no methods of its own.
 */
package fileexplorer.activity;

public final class PhotoViewListener implements PhotoViewActivity.PhotoPagerAdapter.PageTapListener {
    public final PhotoViewActivity activity;

    public PhotoViewListener(PhotoViewActivity activity) {
        this.activity = activity;
    }
}
