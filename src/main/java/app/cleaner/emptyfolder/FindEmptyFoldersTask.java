package app.cleaner.emptyfolder;

import app.core.BaseAsyncTask;
import callbacks.EmptyFolderMainView;
import app.core.Logger2;
import scan.DocumentResultHandler;
import scan.DocumentScanTask;
import app.storage.scan.EmptyFolderScanner;
import scan.ListenerCallback;
import scan.ScanFinisher;
import app.storage.scan.ScanListener;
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

/**
 * Scans external storage for empty folders. On Android 11 and later it also scans Android/data
 * through the document tree.
 */
public final class FindEmptyFoldersTask extends BaseAsyncTask {

    public static final Logger2 logger = Logger2.forClass(FindEmptyFoldersTask.class);

    public final EmptyFolderScanner finder;

    public ResultCallback callback;

    public long startTimeMillis;

    public final ScanListener listener = new ScanListener() {};

    public FindEmptyFoldersTask(Context context) {
        super();
        finder = new EmptyFolderScanner(context);
    }

    public interface ResultCallback {}

    @Override
    public final void onPreExecute() {
        if (callback != null) {
            // callback is only checked for null here; the logged ID comes from the task.
            LogUtil.appendAndLog(new StringBuilder("onFindEmptyFolderStart, taskId: "), taskId, EmptyFolderMainPresenter.logger);
        }
        // Taken on the calling thread before doInBackground, and used there to enforce the minimum
        // run time.
        startTimeMillis = System.currentTimeMillis();
    }

    @Override
    public final Object doInBackground(Object[] params) {
        Trace trace = FirebasePerformance.startTrace("FindEmptyFolders");
        ArrayList result = new ArrayList<>();
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        // This File walk and the document scan below both add to the same result list.
        finder.collectEmptyFolders(externalStorageDirectory, result, listener);
        // Android 11+: also scan Android/data through its document tree
        if (Build.VERSION.SDK_INT >= 30 && finder.hasAndroidDataAccess) {
            // The pool has twice the core count plus two threads; for example, 8 cores gives 18
            // threads.
            ExecutorService executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2 + 2);
            // Synchronized because several pool threads may add to it at once.
            List documentResults = Collections.synchronizedList(new LinkedList<>());
            Uri androidDataUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata");
            DocumentFile androidDataDir = DocumentFile.OcRIrQdF(finder.context, androidDataUri);
            ListenerCallback listenerCallback = new ListenerCallback(listener, 0);
            DocumentResultHandler resultHandler = new DocumentResultHandler(documentResults, listener, result);
            ScanFinisher finisher = new ScanFinisher(result, documentResults, executor);
            executor.execute(new DocumentScanTask(finder, listenerCallback, androidDataDir, executor, resultHandler, finisher, 0));
            try {
                // Waits at most 10 minutes. If interrupted, it logs and returns whatever was
                // collected so far.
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
                // For example, an elapsed time of 1500 ms sleeps for 2500 ms.
                Thread.sleep(4000L - elapsed);
            } catch (InterruptedException e) {
                logger.error(null, e);
            }
        }
        return result;
    }

    @Override
    public final void onPostExecute(Object result) {
        List folders = (List) result;
        if (callback != null) {
            // callback must be an EmptyFolderMainPresenter.FindTaskCallback; any other
            // implementation throws ClassCastException.
            EmptyFolderMainView view = (EmptyFolderMainView) ((EmptyFolderMainPresenter.FindTaskCallback) callback).this$0.view;
            if (view != null) {
                view.showEmptyFolders(folders);
            }
        }
    }

    @Override
    public final void onProgressUpdate(Object[] progress) {
        Integer[] values = (Integer[]) progress;
        if (callback != null) {
            // Only the first progress value is used, and a null element would fail when unboxed.
            int progressValue = values[0];
            EmptyFolderMainView view = (EmptyFolderMainView) ((EmptyFolderMainPresenter.FindTaskCallback) callback).this$0.view;
            if (view != null) {
                view.showScanProgress(progressValue);
            }
        }
    }
}
