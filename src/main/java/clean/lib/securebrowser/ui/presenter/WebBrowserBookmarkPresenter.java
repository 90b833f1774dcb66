/*
 * Keeps a bookmark list view in sync with the web_url table: each write path ends in
 * onListCleared, which reads all rows and pushes them into bookmarksSubject, and attachView
 * subscribes that subject so the list reaches BookmarkListConsumer on the main scheduler. Edits
 * and additions run in BaseAsyncTask subclasses whose callbacks trigger that refresh after the
 * write finishes, while deletion writes directly on the calling thread. BookmarkIconInitTask
 * separately downloads missing favicons, caches them and reports through its callback whether
 * anything changed. attachView must run before any refresh because it sets database, and onDestroy
 * disposes the subscription and cancels pending tasks.
 */
package clean.lib.securebrowser.ui.presenter;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import app.browser.BitmapUtils;
import app.browser.WebUrlStore;
import app.screenshot.contract.ScreenshotItemView;
import app.screenshot.contract.ScreenshotListView;
import app.database.DatabaseHelper;
import app.core.Logger2;
import model.BookmarkItem;
import mvp.BasePresenter2;
import mvp.BaseView;
import scheduler.MainSchedulers;
import app.core.BaseAsyncTask;
import app.util2.CollectionUtils2;
import app.browserdb.UrlDbHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

public class WebBrowserBookmarkPresenter extends BasePresenter2 implements ScreenshotItemView {

    public static final Logger2 LOG = Logger2.forClass(WebBrowserBookmarkPresenter.class);

    /**
     * PublishSubject keeps no history, so a list pushed before attachView has subscribed is
     * dropped rather than replayed.
     */
    public final PublishSubject<List<BookmarkItem>> bookmarksSubject = PublishSubject.create();

    /**
     * Set in attachView and read by onListCleared and onItemDeleted, which throw a
     * NullPointerException if attachView has not run.
     */
    public WebUrlStore database;

    /**
     * Task handles are kept only so onDestroy can cancel them; starting a new task overwrites the
     * handle without cancelling the previous one.
     */
    public BookmarkUpdateTask updateTask;

    public BookmarkAddTask addTask;

    public BookmarkIconInitTask initIconTask;

    public LambdaObserver subscriber;

    /**
     * Skips the refresh when no view is attached, so a task finishing after detach pushes no list.
     */
    public final BookmarkUpdateTask.Callback updateListener = new BookmarkUpdateTask.Callback() {

        @Override
        public void onBookmarkUpdated() {
            if (view != null) {
                onListCleared();
            }
        }
    };

    public final BookmarkAddTask.Callback addListener = new BookmarkAddTask.Callback() {

        @Override
        public void onBookmarkAdded() {
            if (view != null) {
                onListCleared();
            }
        }
    };

    /**
     * Refreshes whenever the icon task reports a change, without checking view first.
     */
    public final BookmarkIconInitTask.Callback initListener = new BookmarkIconInitTask.Callback() {

        @Override
        public void onFavIconsLoaded() {
            onListCleared();
        }
    };

    @Override
    public final void attachView(BaseView baseView) {
        // Shared store for the view's context; the tasks obtain the same instance again through
        // getInstance.
        this.database = WebUrlStore.getInstance(baseView.getContext());
        Observable<List<BookmarkItem>> stubsFlowable = bookmarksSubject;
        Scheduler ioScheduler = Schedulers.io();
        // Fails fast with the same message RxJava uses for a null scheduler.
        if (ioScheduler == null) {
            throw new NullPointerException("scheduler is null");
        }
        // subscribeOn only moves the subscription work; because the source is a PublishSubject,
        // onNext still runs on whichever thread calls onListCleared, so the database read there
        // happens on the caller's thread.
        Observable<List<BookmarkItem>> subscribedFlowable = stubsFlowable.subscribeOn(ioScheduler);
        Scheduler mainScheduler = MainSchedulers.getMainScheduler();
        int bufferSize = Flowable.bufferSize();
        // verifyPositive throws IllegalArgumentException for a zero or negative size; the value is
        // the capacity hint for observeOn's internal queue.
        ObjectHelper.verifyPositive(bufferSize, "bufferSize");
        // With delayError false, an error would be delivered ahead of lists still queued for the
        // main thread.
        Observable<List<BookmarkItem>> observedFlowable = subscribedFlowable.observeOn(mainScheduler, false, bufferSize);
        BookmarkListConsumer consumer = new BookmarkListConsumer(this);
        // Only onNext is handled; with ON_ERROR_MISSING an error reaching this observer is
        // reported to RxJavaPlugins instead of the view.
        LambdaObserver<List<BookmarkItem>> listSubscriber = new LambdaObserver<>(consumer, Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION, Functions.emptyConsumer());
        observedFlowable.subscribe(listSubscriber);
        // Stored so onDestroy can dispose it.
        subscriber = listSubscriber;
    }

    @Override
    public final void onItemAdded(long id, String title, String url) {
        // A null view means the presenter is detached, so nothing is written.
        ScreenshotListView itemView = (ScreenshotListView) view;
        if (itemView == null) {
            return;
        }
        Context context = itemView.getContext();
        // Writes title and url onto the existing row with this id in the background; the refresh
        // follows in updateListener once the write completes.
        BookmarkUpdateTask task = new BookmarkUpdateTask();
        task.database = WebUrlStore.getInstance(context);
        task.id = id;
        task.title = title;
        task.url = url;
        updateTask = task;
        task.listener = updateListener;
        CollectionUtils2.executeTask(task, new Void[0]);
    }

    @Override
    public final void onItemDeleted(long id) {
        if (view == null) {
            return;
        }
        // Unlike edits and additions, the delete runs synchronously on the calling thread before
        // the refresh, so the following getAll already excludes the row.
        WebUrlStore store = database;
        ((DatabaseHelper) store.urlTable.dbHelper).getWritableDatabase()
                .delete("web_url", "_id=?", new String[]{String.valueOf(id)});
        // Resets the colour stored for this bookmark to 0, e.g. id 42 writes 0 under
        // BookmarkFavColor_42.
        String favColorKey = "BookmarkFavColor_" + id;
        store.colorPrefs.putInt(store.context, 0, favColorKey);

        onListCleared();
    }

    /**
     * Background update of one web_url row by _id; if no row has that id the update matches zero
     * rows and raises no error.
     */
    public static final class BookmarkUpdateTask extends BaseAsyncTask {

        public WebUrlStore database;

        public long id;

        public String title;

        public String url;

        public Callback listener;

        @Override
        public final Object runInBackground(Object[] params) {
            UrlDbHelper dao = database.urlTable;
            ContentValues values = new ContentValues();
            values.put("title", title);
            values.put("url", url);
            ((DatabaseHelper) dao.dbHelper).getWritableDatabase()
                    .update("web_url", values, "_id=?", new String[]{String.valueOf(id)});
            return null;
        }

        @Override
        public final void onPostRun(Object result) {
            if (listener != null) {
                listener.onBookmarkUpdated();
            }
        }

        public interface Callback {

            void onBookmarkUpdated();
        }
    }

    @Override
    public final void onListCleared() {
        final List<BookmarkItem> items = database.urlTable.getAll();

        bookmarksSubject.onNext(items);
    }

    @Override
    public final void showThumbnail(String title, String url, Bitmap favIcon) {
        ScreenshotListView itemView = (ScreenshotListView) view;
        if (itemView == null) {
            return;
        }
        Context context = itemView.getContext();
        BookmarkAddTask task = new BookmarkAddTask();
        task.database = WebUrlStore.getInstance(context);
        task.title = title;
        task.url = url;
        task.favIcon = null;
        addTask = task;
        task.listener = addListener;
        CollectionUtils2.executeTask(task, new Void[0]);
    }

    /**
     * Inserts one new bookmark through WebUrlStore.insertPage, passing the icon as PNG bytes or
     * null when no icon is set.
     */
    public static final class BookmarkAddTask extends BaseAsyncTask {

        public WebUrlStore database;

        public String title;

        public String url;

        public Bitmap favIcon;

        public Callback listener;

        @Override
        public final Object runInBackground(Object[] params) {
            final byte[] bytes;

            BookmarkItem item = new BookmarkItem();
            item.title = title;
            if (favIcon != null) {
                bytes = BitmapUtils.toPngBytes(favIcon);
            } else {
                bytes = null;
            }
            item.url = url;
            // Both timestamps share one clock reading, so a new bookmark starts with createTimeUtc
            // equal to lastVisitTimeUtc.
            item.createTimeUtc = item.lastVisitTimeUtc = System.currentTimeMillis();
            item.type = 1;

            database.insertPage(item, bytes);

            return null;
        }

        @Override
        public final void onPostRun(Object result) {
            if (listener != null) {
                listener.onBookmarkAdded();
            }
        }

        public interface Callback {

            void onBookmarkAdded();
        }
    }

    @Override
    public final void onDestroy() {
        if (subscriber != null && !subscriber.isDisposed()) {
            subscriber.dispose();
        }
        if (addTask != null) {
            addTask.cancel(true);
            addTask = null;
        }
        if (updateTask != null) {
            updateTask.cancel(true);
            updateTask = null;
        }
        if (initIconTask != null) {
            initIconTask.cancel(true);
            initIconTask = null;
        }
    }

    /**
     * Backfills favicons for bookmarks with no cached icon, using its own UrlDbHelper built from
     * context; the Boolean result tells onPostRun whether at least one lookup finished without
     * throwing.
     */
    public static final class BookmarkIconInitTask extends BaseAsyncTask {

        public Callback callback;

        @SuppressLint("StaticFieldLeak")
        public Context context;

        @Override
        public final void onPostRun(Object result) {
            // The result is unboxed, so runInBackground must return a non-null Boolean; only true
            // triggers the callback.
            if ((Boolean) result && callback != null) {
                callback.onFavIconsLoaded();
            }
        }

        @Override
        public final Object runInBackground(Object[] params) {
            // failed controls the stored flag and modified the return value, so one bookmark can
            // fail while another still counts as modified.
            boolean failed = false;
            boolean modified = false;
            final UrlDbHelper database = new UrlDbHelper(context);
            final List<BookmarkItem> items = database.getAll();
            if (items.size() > 0) {
                for (BookmarkItem item : items) {
                    // Only bookmarks without a stored icon are downloaded.
                    if (database.getCachedIcon(item.id) == null) {
                        String url = null;
                        try {
                            url = item.favIconUrl;
                            if (TextUtils.isEmpty(url)) {
                                url = buildFaviconUrl(item.url);
                            }
                            Bitmap bitmap = downloadBitmap(url);
                            if (bitmap != null) {
                                database.saveCachedIcon(item.id, bitmap);
                            }
                            // Set even when the bitmap is null (non-200 reply or undecodable
                            // bytes), so a completed attempt counts as a change.
                            modified = true;
                        } catch (IOException e) {
                            LOG.error("Download bookmark favIcon web site " +
                                    item.url +
                                    "  failed, favIconUrl " +
                                    url, e);
                            failed = true;
                        } catch (Exception e) {
                            LOG.error("Download bookmark favIcon web site " +
                                    item.url +
                                    " unknown exception happend, favIconUrl " +
                                    url, e);
                            failed = true;
                        }
                    }
                }
                // Remember that the bookmark icons were downloaded.
                if (!failed) {
                    // The flag is written only when no download threw; a run with any failure
                    // leaves the stored value as it was.
                    final SharedPreferences preferences = context.getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = null;
                    if (preferences != null) {
                        editor = preferences.edit();
                    }
                    if (editor != null) {
                        editor.putBoolean("has_donwload_fav_icon_for_init_bookmark", true);
                        editor.apply();
                    }
                } else {
                    LOG.error("Init bookmark icon failed.", null);
                }
                // Reached for any non-empty list, even when every item already had an icon, in
                // which case modified stays false and the flag is still set.
                return modified;
            }
            // An empty bookmark list skips the loop and the flag and reports no change.
            return Boolean.FALSE;
        }

        public static String buildFaviconUrl(String url) {
            final StringBuilder sb = new StringBuilder();
            int index1 = url.indexOf("://") + 3;
            sb.append(url.substring(0, index1));
            url = url.substring(index1);
            index1 = url.indexOf("/");
            if (index1 > 0) {
                sb.append(url.substring(0, index1));
            } else {
                sb.append(url);
            }
            sb.append("/").append("favicon.ico");
            return sb.toString();
        }

        /**
         * Returns null for an empty url or a non-200 reply, and the null from BitmapFactory when
         * the bytes are not a decodable image; I/O failures propagate as IOException after
         * cleanup.
         */
        public static Bitmap downloadBitmap(String url) throws IOException {
            Bitmap bitmap = null;
            LOG.verbose("Download favIcon Url: " + url);
            if (TextUtils.isEmpty(url)) {
                return bitmap;
            }
            HttpURLConnection urlConnection = null;
            InputStream inputStream = null;
            ByteArrayOutputStream outputStream = null;
            try {
                final URL imageUrl = new URL(url);
                // instrument wraps the connection so Firebase Performance Monitoring records the
                // request; the cast expects an http or https URL.
                urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(imageUrl.openConnection());
                // Five-second limits on connecting and on each read bound how long one slow host
                // can stall the icon loop.
                urlConnection.setConnectTimeout(5000);
                urlConnection.setReadTimeout(5000);
                urlConnection.connect();

                final int responseCode = urlConnection.getResponseCode();
                // Any status other than 200, including other 2xx codes, is logged and yields null.
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    final String msg = "Server returned HTTP " + urlConnection.getResponseCode()
                            + " " + urlConnection.getResponseMessage();
                    LOG.error(msg, null);
                    return bitmap;
                }
                int contentLength = urlConnection.getContentLength();
                inputStream = urlConnection.getInputStream();
                // getContentLength is -1 when unknown; a positive value presizes the buffer, which
                // still grows if more bytes arrive.
                if (contentLength > 0) {
                    outputStream = new ByteArrayOutputStream(contentLength);
                } else {
                    outputStream = new ByteArrayOutputStream();
                }
                byte[] buffer = new byte[4096];
                int length;
                // read returns -1 only at end of stream; each pass copies just the number of bytes
                // actually read.
                while ((length = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, length);
                }

                final byte[] bytes = outputStream.toByteArray();
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        // no-op
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        // no-op
                    }
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return bitmap;
        }

        public interface Callback {

            void onFavIconsLoaded();
        }
    }
}
