/*
 * Receives a bookmark list, shows it on the presenter's current view, and may start a favicon
 * fetch for those bookmarks. The fetch starts only when the list is non-empty, the
 * "secure_browser" preference flag is not true, and the network is available. The new task is
 * stored on the presenter and reports to the presenter's initListener.
 */
package clean.lib.securebrowser.ui.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import app.screenshot.contract.ScreenshotListView;
import app.util.DeviceUtils;
import util.function.ThrowingConsumer;
import app.util2.CollectionUtils2;

import java.util.List;

public final class BookmarkListConsumer implements ThrowingConsumer {

	public final WebBrowserBookmarkPresenter presenter;

	public BookmarkListConsumer(WebBrowserBookmarkPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void accept(Object o) throws Exception {
		// The incoming object must be a List or this cast throws. A null list is still passed to
		// showItems but skips the favicon step.
		List items = (List) o;
		ScreenshotListView view = (ScreenshotListView) presenter.view;
		if (view == null)
			return;

		view.showItems(items);

		if (items != null && items.size() > 0) {
			SharedPreferences secure = view.getContext().getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
			// If no preferences object comes back, the flag check is skipped and the task can
			// still start.
			if (secure != null) {
				boolean has_donwload_fav_icon_for_init_bookmark = secure.getBoolean("has_donwload_fav_icon_for_init_bookmark", false);
				if (has_donwload_fav_icon_for_init_bookmark)
					return;
			}

			Context context = view.getContext();
			if (!DeviceUtils.isNetworkAvailable(context)) {
				return;
			}
			// Fetch favicons for the initial bookmarks once
			WebBrowserBookmarkPresenter.BookmarkIconInitTask task = new WebBrowserBookmarkPresenter.BookmarkIconInitTask();
			task.context = context.getApplicationContext();
			presenter.initIconTask = task;

			task.callback = presenter.initListener;
			CollectionUtils2.executeTask(presenter.initIconTask, new Void[0]);
		}
	}


}
