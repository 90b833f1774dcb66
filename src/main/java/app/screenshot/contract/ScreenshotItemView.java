/*
 * Callback contract for screenshot list items: items added or deleted by long key, the list being
 * cleared, and thumbnails being shown.
 */
package app.screenshot.contract;

import android.graphics.Bitmap;

import presenter.BasePresenter;

public interface ScreenshotItemView extends BasePresenter {
    void onItemAdded(long key, String title, String path);

    void onItemDeleted(long key);

    void onListCleared();

    void showThumbnail(String key, String path, Bitmap decodeUri);
}
