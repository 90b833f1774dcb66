/*
 * View contract that displays a list of bookmark items and exposes a Context.
 */
package app.screenshot.contract;

import android.content.Context;

import java.util.List;

import model.BookmarkItem;
import mvp.BaseView;

public interface ScreenshotListView extends BaseView {

    void showItems(List<BookmarkItem> bookmarkItems);

    Context getContext();
}
