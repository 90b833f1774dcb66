/*
 * Searches external storage for empty folders on a background thread and hands the list to a view
 * when finished. The scanner fills one shared result list, starting from the storage root. On
 * Android 11 and later, when the scanner asks for it, the Android/data tree is also walked through
 * document URIs on a thread pool, and its findings are merged into the same list. Progress values
 * reach the view through onProgressUpdate, and the whole run is stretched to last at least four
 * seconds.
 */
package app.cleaner.emptyfolder;

import app.core.BaseAsyncTask;
import app.callbacks.ItemListView;
import app.core.Logger2;
import app.storage.scan.DocumentCountConsumer;
import app.storage.scan.ScanAndAdTask;
import app.storage.scan.EmptyFolderScanner;
import app.storage.scan.MergeConsumer;
import app.storage.scan.ScanListener;
import app.storage.scan.ValueSupplier;
import app.task.LogUtil;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.documentfile.provider.DocumentFile;

import clean.lib.emptyfolder.ui.presenter.EmptyFolderMainPresenter;

import com.google.firebase.perf.metrics.Trace;

import com.google.firebase.perf.FirebasePerformance;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class FindEmptyFoldersTask extends BaseAsyncTask {

    public static final Logger2 logger = Logger2.forClass(FindEmptyFoldersTask.class);

    public final EmptyFolderScanner finder;

    /**
     * Optional; when null the task still scans, but nothing is logged at start and no view is
     * updated.
     */
    public ResultCallback callback;

    /**
     * Set in onPreExecute and used at the end of doInBackground to work out how long to sleep.
     */
    public long startTimeMillis;

    public final TaskListener listener = new TaskListener(this);

    /** Lets the scanners see whether this task was cancelled and report progress through it. */
    public static final class TaskListener implements ScanListener {
        public final FindEmptyFoldersTask task;

        public TaskListener(FindEmptyFoldersTask task) {
            this.task = task;
        }
    }

    /**
     * Lets scanners outside this class publish progress for a given task; the first value becomes
     * the view's selected position.
     */
    public static void reportProgress(FindEmptyFoldersTask task, Integer[] values) {
        task.publishProgress(values);
    }

    public FindEmptyFoldersTask(Context context) {
        super();
        finder = new EmptyFolderScanner(context);
    }

    public interface ResultCallback {
        ItemListView view();
    }

    @Override
    public final void onPreExecute() {
        if (callback != null) {
            LogUtil.appendAndLog(new StringBuilder("onFindEmptyFolderStart, taskId: "), taskId, EmptyFolderMainPresenter.LOG);
        }
        startTimeMillis = System.currentTimeMillis();
    }

    @Override
    public final Object doInBackground(Object[] params) {
        Trace trace = FirebasePerformance.startTrace("FindEmptyFolders");
        ArrayList result = new ArrayList<>();
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        finder.scanDirectory(externalStorageDirectory, result, listener);
        // Android 11+: also scan Android/data through its document tree
        if (Build.VERSION.SDK_INT >= 30 && finder.needsAndroidScan) {
            // Pool size grows with the core count; for example, 4 cores give 4 * 2 + 2 = 10
            // threads.
            ExecutorService executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2 + 2);
            // Synchronized because scan workers on several pool threads add to it at the same
            // time.
            List documentResults = Collections.synchronizedList(new LinkedList<>());
            Uri androidDataUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata");
            DocumentFile androidDataDir = DocumentFile.fromTreeUri(finder.context, androidDataUri);
            ValueSupplier listenerCallback = new ValueSupplier(listener, 0);
            DocumentCountConsumer resultHandler = new DocumentCountConsumer(documentResults, listener, result);
            MergeConsumer finisher = new MergeConsumer(result, documentResults, executor);
            executor.execute(new ScanAndAdTask(finder, listenerCallback, androidDataDir, executor, resultHandler, finisher, 0));
            try {
                // Blocks until the pool terminates or ten minutes pass; the result list is
                // returned in either case.
                executor.awaitTermination(10L, TimeUnit.MINUTES);
            } catch (InterruptedException e) {
                EmptyFolderScanner.logger.warn(null, e);
            }
        }
        trace.stop();
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = currentTimeMillis - startTimeMillis;
        // Let the task run for at least 4 seconds
        if (startTimeMillis < currentTimeMillis
                && elapsed < 4000L) {
            try {
                // Sleeps only for the remainder, so a 1500 ms scan sleeps 2500 ms; if the clock
                // did not move forward, the sleep is skipped.
                Thread.sleep(4000L - elapsed);
            } catch (InterruptedException e) {
                logger.error(null, e);
            }
        }
        return result;
    }

    @Override
    public final void onPostExecute(Object result) {
        // This is the list built in doInBackground, passed as is to the view.
        List folders = (List) result;
        if (callback != null) {
            ItemListView view = callback.view();
            if (view != null) {
                view.setItems(folders);
            }
        }
    }

    @Override
    public final void onProgressUpdate(Object[] progress) {
        Integer[] values = (Integer[]) progress;
        if (callback != null) {
            // Only the first progress value is used.
            int progressValue = values[0];
            ItemListView view = callback.view();
            if (view != null) {
                view.setSelectedPosition(progressValue);
            }
        }
    }
}
