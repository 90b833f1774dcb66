/*
 * Callback contract for recycle-bin items: thumbnails and bitmaps keyed by path, scan progress and
 * completion, and name or path changes from an old value to a new one.
 */
package app.screenshot.contract;

import android.graphics.Bitmap;

import presenter.BasePresenter;

public interface RecycleItemView extends BasePresenter {
    void showRecycleThumbnail(String key, String path, Bitmap decodeUri);

    void onBitmapLoaded(String path, Bitmap bitmap);

    void onIconLoaded(String path, Bitmap bitmap);

    void onProgress(long key);

    void onScanFinished();

    void onNameChanged(String oldPath, String newPath);

    void onPathChanged(String oldPath, String newPath);
}
