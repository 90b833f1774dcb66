/*
 * Presenter for a browser screen that reads its context from the view in attachView and keeps the
 * resulting stores there, so attachView must run before the other callbacks. onScanFinished pushes
 * a fixed site list into a subject, and the chain built in attachView moves it off the main thread
 * and hands it to SiteListConsumer on the main scheduler. The remaining callbacks do four jobs:
 * enqueue system downloads, record history and visit times, cache favicons and bitmaps on
 * short-lived threads, and delete bookmarks. showRecycleThumbnail starts a FaviconSaveTask whose
 * completion refreshes the view. onDetachView ends the subscription and cancels the latest save
 * task.
 */
package clean.lib.securebrowser.ui.presenter;

import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import app.browser.AppInstanceHolder;
import app.browser.BitmapUtils;
import app.browser.FavIconCache;
import app.browser.WebUrlStore;
import app.screenshot.contract.RecycleBinView;
import app.screenshot.contract.RecycleItemView;
import app.database.DatabaseHelper;
import app.util2.CollectionUtils2;
import app.core.Logger2;
import app.task.LogUtil;
import consumers.SiteListConsumer;
import scheduler.MainSchedulers;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import fileexplorer.filemanager.ds.R;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class WebBrowserPresenter extends mvp.BasePresenter2 implements RecycleItemView {

	public static final Logger2 LOG = Logger2.forClass(WebBrowserPresenter.class);

	public WebUrlStore bookmarkStore;
	public history.HistoryRepository historyRepository;
	public DownloadManager downloadManager;
	/**
	 * Holds only the most recent task; a second showRecycleThumbnail call replaces it, and the
	 * earlier task is then not reachable for cancelling.
	 */
	public FaviconSaveTask faviconTask;
	public AppInstanceHolder defaultSites;

	public LambdaObserver disposable;
	/**
	 * A PublishSubject only passes on items emitted after subscription, so a site list posted
	 * before attachView subscribes is lost.
	 */
	public final PublishSubject<List<model.RecycleBinItem>> bookmarksSubject = PublishSubject.create();

	@Override
	public final void onDetachView() {
		if (disposable != null && !disposable.isDisposed()) {
			disposable.dispose();
		}
		if (faviconTask != null) {
			faviconTask.cancel(true);
			// Cleared so a later onDetachView does not cancel the same task again.
			faviconTask = null;
		}
	}

	public final FaviconListener faviconListener = new FaviconListener(this);
	/**
	 * SaveCallback declares no methods, so FaviconSaveTask.onPostRun casts its listener back to
	 * this class to reach presenter.view; any other SaveCallback type would fail that cast.
	 */
	private static final class FaviconListener implements FaviconSaveTask.SaveCallback {

		final WebBrowserPresenter presenter;
		FaviconListener(WebBrowserPresenter presenter) { this.presenter = presenter; }
	}

	@Override
	public final void attachView(mvp.BaseView view0) {
		RecycleBinView view = (RecycleBinView) view0;
		view.getContext();
		// Double-checked lazy creation: the class lock ensures only one shared AppInstanceHolder
		// is ever built, even when attachView runs on several threads.
		if (AppInstanceHolder.instance == null) {
			synchronized (AppInstanceHolder.class) {
				if (AppInstanceHolder.instance == null) {
					AppInstanceHolder.instance = new AppInstanceHolder();
				}
			}
		}
		this.defaultSites = AppInstanceHolder.instance;
		this.bookmarkStore = WebUrlStore.getInstance(view.getContext());
		// Each attach builds a fresh history repository, while the bookmark store comes from a
		// shared getInstance.
		this.historyRepository = new history.HistoryRepository(view.getContext());
		this.downloadManager = (DownloadManager) view.getContext().getSystemService(Context.DOWNLOAD_SERVICE);

		// Deliver the site list in the background and hand it to the view on the main thread
		Observable<List<model.RecycleBinItem>> source = bookmarksSubject;
		Scheduler backgroundScheduler = Schedulers.io();
		if (backgroundScheduler == null) {
			throw new NullPointerException("scheduler is null");
		}
		Observable<List<model.RecycleBinItem>> subscribedSource = source.subscribeOn(backgroundScheduler);
		Scheduler mainScheduler = MainSchedulers.getMainScheduler();
		int bufferSize = Flowable.bufferSize();
		ObjectHelper.verifyPositive(bufferSize, "bufferSize");
		// With delayError false an error is delivered ahead of any lists still queued; the buffer
		// uses the library's default size.
		Observable<List<model.RecycleBinItem>> observedSource = subscribedSource.observeOn(mainScheduler, false, bufferSize);
		SiteListConsumer consumer = new SiteListConsumer(this);
		// With ON_ERROR_MISSING, an error reaching this observer is not handled here and goes to
		// RxJavaPlugins' global error handling.
		LambdaObserver<List<model.RecycleBinItem>> subscriber = new LambdaObserver<>(consumer, Functions.ON_ERROR_MISSING,
				Functions.EMPTY_ACTION, Functions.emptyConsumer());
		observedSource.subscribe(subscriber);
		// Kept so onDetachView can dispose the subscription when the view goes away.
		disposable = subscriber;
	}

	@Override
	public final void onPathChanged(String url, String mimeType) {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		String filename = url.replaceAll("/+$", "");
		int index = filename.lastIndexOf("/");
		if (index >= 0) {
			if (index < filename.length())
				filename = filename.substring(index + 1);
			else
				filename = filename.substring(index);
		}

		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI |
				DownloadManager.Request.NETWORK_MOBILE);
		request.setTitle(filename);
		request.setMimeType(mimeType);

		request.setVisibleInDownloadsUi(true);
		request.allowScanningByMediaScanner();
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


		File downloadFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		downloadFolder.mkdir();
		// The file name from the URL is used as is under the public Downloads folder, with
		// completion shown as a notification.
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
		// downloadManager is set in attachView, so this needs attachView to have run first.
		downloadManager.enqueue(request);
	}

	@Override
	public final void onNameChanged(String currentUrl, String title) {
		// Runs on a new thread because history and database writes block; the view is read when
		// the thread runs, so a view detached by then ends the work early.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					RecycleBinView view = (RecycleBinView) WebBrowserPresenter.this.view;
					if (view == null)
						return;

					// An unparsable URL ends in the catch below, which logs it and records
					// nothing.
					final URL url = new URL(currentUrl);
					historyRepository.add(url, title);
					FavIconCache.getInstance();
					view.getContext();
					FavIconCache.commitFile(url.getHost());

					// Only a URL already stored as a bookmark gets its visit time updated; any
					// other URL is still added to history above.
					model.BookmarkItem item = bookmarkStore.urlTable.findByUrl(currentUrl);
					if (item != null)
						bookmarkStore.updateLastVisitTime(item.id, System.currentTimeMillis());
				} catch (MalformedURLException error) {
					LOG.error(null, error);
				}
			}
		}).start();
	}

	@Override
	public final void onProgress(long id) {
		// Runs on the calling thread, so the delete below is synchronous.
		RecycleBinView view = (RecycleBinView) this.view;
		if (view == null)
			return;
		WebUrlStore store = bookmarkStore;
		((DatabaseHelper) store.urlTable.dbHelper).getWritableDatabase()
				.delete("web_url", "_id=?", new String[]{String.valueOf(id)});
		// Reset the stored favicon colour of the removed bookmark
		String key = LogUtil.concat("BookmarkFavColor_", id);
		store.colorPrefs.putInt(store.context, 0, key);
		view.showEmpty();
	}

	@Override
	public final void onIconLoaded(String url, Bitmap icon) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Taken before the lookup and compared with the bookmark's last visit time below.
				long now = System.currentTimeMillis();
				model.BookmarkItem item = bookmarkStore.urlTable.findByUrl(url);
				if (item == null)
					return;

				byte[] bestIcon = bookmarkStore.urlTable.getCachedIcon(item.id);
				// Store the icon if none is cached yet or the bookmark is older than a day
				if (icon != null && (bestIcon == null || now - item.lastVisitTimeUtc > 24 * 60 * 60 * 1000)) {
					bookmarkStore.urlTable.saveCachedIcon(item.id, icon);
					// For id 42 this key is "BookmarkFavColor_42"; the same 0 is written as in
					// onProgress.
					String key = "BookmarkFavColor_" + item.id;
					bookmarkStore.colorPrefs.putInt(bookmarkStore.context, 0, key);
				}
			}
		}).start();

	}

	@Override
	public final void onBitmapLoaded(final String urlString, final Bitmap bitmap) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					RecycleBinView view = (RecycleBinView) WebBrowserPresenter.this.view;
					if (view == null)
						return;

					final URL url = new URL(urlString);

					if (bitmap != null) {
						// Hosts that already have history visits go through saveBitmap, others
						// through writeBitmap; a null bitmap is ignored.
						if (historyRepository.countVisits(url.getHost()) > 0) {
							FavIconCache.getInstance();
							view.getContext();
							FavIconCache.saveBitmap(url.getHost(), bitmap);
						} else {
							FavIconCache.getInstance();
							view.getContext();
							FavIconCache.writeBitmap(url.getHost(), bitmap);
						}
					}
				} catch (MalformedURLException error) {
					LOG.error(null, error);
				}
			}
		}).start();
	}

	@Override
	public final void showRecycleThumbnail(String currentUrl, String title, Bitmap bitmap) {
		RecycleBinView view = (RecycleBinView) this.view;

		if (view == null)
			return;

		Context context = view.getContext();
		// The store is fetched again from the view's context rather than reusing the one set in
		// attachView.
		this.faviconTask = new FaviconSaveTask();
		this.faviconTask.store = WebUrlStore.getInstance(context);
		this.faviconTask.url = currentUrl;
		this.faviconTask.title = title;
		this.faviconTask.icon = bitmap;
		this.faviconTask.listener = faviconListener;
		CollectionUtils2.executeTask(faviconTask, new Void[0]);
	}

	public static final class FaviconSaveTask extends app.core.BaseAsyncTask {
		public WebUrlStore store;
		public String url;
		public String title;
		public Bitmap icon;
		public SaveCallback listener;

		public interface SaveCallback {
		}

		@Override
		public final Object runInBackground(Object[] params) {
			model.BookmarkItem item = new model.BookmarkItem();
			item.url = url;
			// The bitmap is converted to PNG bytes only when present; otherwise the page is
			// inserted with a null favicon.
			byte[] favicon = (icon == null) ? null : BitmapUtils.toPngBytes(icon);
			item.title = title;
			// A new page starts with the same creation and last visit time.
			item.createTimeUtc = item.lastVisitTimeUtc = System.currentTimeMillis();
			// Every page saved by this task is given type 1.
			item.type = 1;
			store.insertPage(item, favicon);
			return null;
		}

		@Override
		public final void onPostRun(Object result) {
			// With no listener, completion has no visible effect; the presenter's view is read at
			// completion time, so a detached view gets no refresh.
			SaveCallback callback = this.listener;
			if (callback != null) {
				// Refresh the presenter's view once the bookmark is saved
				RecycleBinView view = (RecycleBinView) ((FaviconListener) callback).presenter.view;
				if (view != null)
					view.showEmpty();
			}
		}

	}

	/**
	 * Posts the same fixed four-site list on every call. Subscribers receive it through the chain
	 * set up in attachView.
	 */
	@Override
	public final void onScanFinished() {
		// Built-in shortcut sites
		ArrayList<model.RecycleBinItem> sites = new ArrayList<>();
		// A new list is built on each call, in the order Google, YouTube, Facebook, Amazon, and
		// that order reaches the consumer unchanged.
		model.RecycleBinItem google = new model.RecycleBinItem();
		google.name = "Google";
		google.url = "http://www.google.com/";
		google.iconRes = R.drawable.ic_vector_google;
		sites.add(google);
		model.RecycleBinItem youtube = new model.RecycleBinItem();
		youtube.name = "Youtube";
		youtube.url = "https://www.youtube.com/";
		youtube.iconRes = R.drawable.ic_vector_youtube;
		sites.add(youtube);
		model.RecycleBinItem facebook = new model.RecycleBinItem();
		facebook.name = "Facebook";
		facebook.url = "http://www.facebook.com/";
		facebook.iconRes = R.drawable.ic_vector_facebook;
		sites.add(facebook);
		model.RecycleBinItem amazon = new model.RecycleBinItem();
		amazon.name = "Amazon";
		amazon.url = "http://www.amazon.com/";
		amazon.iconRes = R.drawable.ic_vector_amazon;
		sites.add(amazon);
		// Reaches SiteListConsumer only between attachView subscribing and onDetachView disposing
		// that subscription.
		bookmarksSubject.onNext(sites);
	}
}
