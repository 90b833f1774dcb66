/*
 * Loads a directory listing from a documents content provider off the main thread and delivers it
 * as a DirectoryResult. loadInBackground picks a sort order from saved state or the document's
 * flags, then takes rows from DocumentCache or from an unstable provider client. It turns each
 * cursor row into a DocumentInfo and sorts the list. It also registers for content-change
 * notifications and, for some authorities, EventBus refresh events. Either signal drops the cache
 * entry and marks content changed, so onStartLoading reloads instead of redelivering lastResult.
 * onReset cancels the load and removes both listeners.
 */
package app.manager;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.OperationCanceledException;

import app.base.FileUtil;
import app.cursor.RootCursorWrapper;
import cursor.FilteringCursor;
import app.util.DlnaUtils;
import app.documents.DirectoryResult;
import app.documents.DocumentOperations;
import events.FileNeedRefreshEvent;
import fileexplorer.application.MainApplication;
import fileexplorer.model.DocumentInfo;
import fileexplorer.model.RootInfo;
import fileexplorer.provider.RecentsProvider;
import app.io.StreamUtils;
import app.core.Logger2;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import util.AsyncLoader;
import app.util3.ProviderExecutor;

public final class DocumentLoader extends AsyncLoader {
    public static final Logger2 LOG = Logger2.forClass(DocumentLoader.class);
    public static final String[] EMPTY_STRINGS = new String[0];
    /**
     * Registered again on each load that gets past the sort; it is removed only in onReset.
     */
    public final ContentChangeObserver contentObserver = new ContentChangeObserver();
    public DocumentInfo document;
    /**
     * Last delivered result, replayed by onStartLoading when no change is pending.
     */
    public DirectoryResult lastResult;
    public final RootInfo root;
    public final boolean refresh;
    /**
     * Non-null only while loadInBackground runs and always read or written under this object's
     * lock.
     */
    public CancellationSignal cancellationSignal;
    // 1 lists a directory (cached for external storage), 2 reloads the root document first.
    public final int type;
    public final Uri uri;

    public DocumentLoader(Context context, int type, RootInfo rootInfo, DocumentInfo documentInfo, Uri uri, boolean refresh) {
        // Background work runs on the executor obtained for the root's authority.
        super(context, ProviderExecutor.getInstance(rootInfo.authority));
        this.type = type;
        root = rootInfo;
        document = documentInfo;
        this.uri = uri;
        this.refresh = refresh;
    }

    @Override // util.AsyncLoader
    public final Object loadInBackground() {
        // Checking and creating under the lock means cancelLoadInBackground sees either null or
        // this signal; a load already canceled throws before any query.
        synchronized (this) {
            if (!isLoadInBackgroundCanceled()) {
                cancellationSignal = new CancellationSignal();
            } else {
                throw new OperationCanceledException();
            }
        }
        ContentResolver resolver = context.getContentResolver();
        String authority = uri.getAuthority();
        DirectoryResult result = new DirectoryResult();
        RootInfo rootInfo = root;
        // With no root the result carries neither documents nor an exception.
        if (rootInfo == null) {
            return result;
        }
        // Type 2 replaces document with the root's own document; if it cannot be found, the
        // failure is returned through result.exception.
        if (type == 2) {
            try {
                document = DocumentInfo.fromUri(context, DocumentOperations.buildDocumentUri(rootInfo.authority, rootInfo.documentId));
            } catch (FileNotFoundException e) {
                LOG.warn("Failed to query", e);
                result.exception = e;
                return result;
            }
        }
        Cursor cursor = null;
        int i = 0;
        // The saved sort order comes from the recents state for this root and document; the cursor
        // is closed even if reading fails.
        try {
            cursor = context.getContentResolver().query(RecentsProvider.buildStateUri(root.authority, root.rootId, document.documentId), null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                i = DocumentInfo.getCursorInt(cursor, "sortOrder");
            }
        } finally {
            StreamUtils.closeQuietly(cursor);
        }
        // 0 means nothing was saved: documents with flag bit 32 set get 6, all others 1. Example:
        // flags 0x20 with no saved order gives sortOrder 6.
        if (i == 0) {
            if ((document.flags & 32) != 0) {
                i = 6;
            } else {
                i = 1;
            }
        }
        result.sortOrder = i;
        LOG.debug("Load cursor, uri: " + uri + ", sortOrder: " + result.sortOrder + ", doc: " + document + ", root: " + root + ", type: " + type);
        ContentProviderClient contentProviderClient = null;
        Cursor query = null;
        try {
            // A cache hit is used only when refresh is false. With refresh set, the entry is
            // dropped and result.documents stays null, so the provider is queried and the fresh
            // list is cached again below.
            if (type == 1 && "fileexplorer.filemanager.ds.externalstorage.documents".equals(uri.getAuthority())) {
                ArrayList list = DocumentCache.getInstance().getCache(uri);
                if (list != null) {
                    if (refresh) {
                        DocumentCache.getInstance().dropCache(uri);
                    } else {
                        LOG.debug("Hit cache, uri: " + uri);
                        result.documents = list;
                    }
                }
            }
            if (result.documents == null) {
                // Closed in the finally block whatever happens.
                contentProviderClient = MainApplication.acquireUnstableProviderClient(resolver, authority);
                query = contentProviderClient.query(uri, null, null, null, null);
                RootCursorWrapper wrapper = new RootCursorWrapper(uri.getAuthority(), root.rootId, query, -1);
                query = wrapper;
                if (type == 0) {
                    // For this special folder, list the children of every entry as one merged cursor.
                    if (DlnaUtils.getFolderPath(context).equals(document.path)) {
                        ArrayList files = new ArrayList();
                        // Child cursors opened so far are closed before the exception is rethrown.
                        // The merge replaces the wrapper only when at least one child exists, and
                        // the wrapper is then closed because query no longer refers to it.
                        if (query.moveToFirst()) {
                            try {
                                do {
                                    DocumentInfo info = DocumentInfo.fromCursor(query, DocumentInfo.getCursorString(query, "android:authority"));
                                    Uri childrenUri = DocumentOperations.buildChildDocumentsUri(info.authority, info.documentId);
                                    Cursor children = contentProviderClient.query(childrenUri, null, null, null, null);
                                    files.add(new RootCursorWrapper(childrenUri.getAuthority(), root.rootId, children, -1));
                                } while (query.moveToNext());
                            } catch (Exception e) {
                                for (Object child : files) {
                                    StreamUtils.closeQuietly((Cursor) child);
                                }
                                throw e;
                            }
                            if (files.size() > 0) {
                                query = new MergeCursor((Cursor[]) files.toArray(new Cursor[0]));
                                StreamUtils.closeQuietly(wrapper);
                            }
                        }
                    }
                } else if (type == 2) {
                    // Type 2 reads through a FilteringCursor over the wrapper, built with an empty
                    // string array.
                    query = new FilteringCursor(wrapper, EMPTY_STRINGS);
                }
                // Each row is converted using its own authority column, so rows from merged child
                // cursors keep their source authority.
                ArrayList arrayList = new ArrayList(query.getCount());
                if (query.moveToFirst()) {
                    do {
                        arrayList.add(DocumentInfo.fromCursor(query, DocumentInfo.getCursorString(query, "android:authority")));
                    } while (query.moveToNext());
                }
                result.documents = arrayList;
                // Every type-1 listing is stored, whatever its authority.
                if (type == 1) {
                    DocumentCache.getInstance().putCache(uri, arrayList);
                }
            }
            // Sorts in place; for a fresh type-1 list this is the same object held by
            // DocumentCache, so the cached list ends up sorted too.
            Collections.sort(result.documents, new DocumentComparator(result));
            context.getContentResolver().registerContentObserver(uri, true, contentObserver);
            if (FileUtil.supportsRefreshEvents(uri) || (uri != null && "fileexplorer.filemanager.ds.nonmedia.documents".equalsIgnoreCase(uri.getAuthority()))) {
                // Guarded because every reload reaches this point and EventBus rejects a second
                // registration of the same subscriber.
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
            }
        } catch (Exception e) {
            // Any failure is returned in result.exception. The finally block clears the signal and
            // closes whichever cursor query last referred to, plus the client.
            LOG.error(null, e);
            result.exception = e;
        } finally {
            synchronized (this) {
                cancellationSignal = null;
            }
            StreamUtils.closeQuietly(query);
            if (contentProviderClient != null) {
                contentProviderClient.close();
            }
        }
        return result;
    }

    @Override // util.AsyncLoader
    public final void cancelLoadInBackground() {
        synchronized (this) {
            if (cancellationSignal != null) {
                cancellationSignal.cancel();
            }
        }
    }

    @Override // util.AsyncLoader
    public final void deliverResult(Object obj) {
        // Results reaching an abandoned loader are discarded; otherwise the result is kept for
        // replay and passed on only while started.
        DirectoryResult data = (DirectoryResult) obj;
        if (isAbandoned()) {
            return;
        }
        lastResult = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override // util.AsyncLoader
    public final void onStartLoading() {
        // Calling takeContentChanged clears the pending flag. Without a change and with a kept
        // result, it is redelivered and no reload runs; otherwise a new load is forced.
        boolean changed = takeContentChanged();
        if (!changed) {
            DirectoryResult result = lastResult;
            if (result != null) {
                if (isAbandoned()) {
                    return;
                }
                lastResult = result;
                if (isStarted()) {
                    super.deliverResult(result);
                    return;
                }
                return;
            }
        }
        forceLoad();
    }

    @Override // util.AsyncLoader
    public final void onCanceled(Object obj) {
        DirectoryResult result = (DirectoryResult) obj;
    }

    /**
     * Runs on the main thread; it drops the event's Uri from the cache before flagging a content
     * change so the next load queries the provider.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileNeedRefreshEvent(FileNeedRefreshEvent event) {
        LOG.debug("==> onFileNeedRefreshEvent, uri: " + event.uri);
        DocumentCache.getInstance().dropCache(event.uri);
        onContentChanged();
    }

    @Override // util.AsyncLoader
    public final void onReset() {
        cancelLoad();
        lastResult = null;
        context.getContentResolver().unregisterContentObserver(contentObserver);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override // util.AsyncLoader
    public final void onStopLoading() {
        cancelLoad();
    }

    public final class ContentChangeObserver extends ContentObserver {

        public ContentChangeObserver() {
            // The no-argument Handler binds to the Looper of the thread creating the loader, and
            // fails if that thread has none.
            super(new Handler());
        }

        @Override // android.database.ContentObserver
        public final boolean deliverSelfNotifications() {
            return true;
        }

        @Override // android.database.ContentObserver
        public final void onChange(boolean selfChange) {
            // Forwards with a null uri, so the cache drop removes only an entry stored under a
            // null key.
            onChange(selfChange, null);
        }

        @Override // android.database.ContentObserver
        public final void onChange(boolean selfChange, Uri uri) {
            LOG.debug("==> onContentChange, uri: " + uri);
            // With descendant notifications this uri may be a child rather than the loaded
            // directory, so the directory's own cache entry can survive.
            DocumentCache.getInstance().dropCache(uri);
            DocumentLoader.this.onContentChanged();
        }
    }
}
