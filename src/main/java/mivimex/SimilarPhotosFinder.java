/*
 * Background task that runs a SimilarPhotoFinder once. It pages in all photos, sorts them, and
 * drops every photo that has no neighbour taken within 90 seconds. It then pads the run to at
 * least 4 seconds and posts FinishRunnable so the view can show statistics. After that it runs the
 * parallel FinderTask comparison, recycles the loaded thumbnails and returns the groups and total
 * size. Progress arrives through postProgress and onProgressUpdate; onPostRun stores the groups on
 * the presenter and shows them.
 */
package mivimex;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.SystemClock;

import clean.lib.similarphoto.ui.presenter.SimilarPhotoMainPresenter;

import com.google.firebase.perf.metrics.Trace;

import contract.SimilarPhotoMainView;

import app.core.Logger2;
import app.core.ParallelTaskRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import alvavel.model.PhotoGroup;
import alvavel.model.PhotoItem;

import com.google.firebase.perf.FirebasePerformance;

import recycle.FinderTask;
import recycle.SimilarPhotoFinder;

import app.core.BaseAsyncTask;

public final class SimilarPhotosFinder
        extends BaseAsyncTask {

    public FinderListener listener;

    public Handler handler;

    @SuppressLint("StaticFieldLeak")
    public SimilarPhotoFinder finder;

    // 供其他类通过本任务回报进度
    public static void postProgress(SimilarPhotosFinder task, Object[] values) {
        task.publishProgress(values);
    }

    @Override
    public final void onPostRun(Object result) {
        SimilarPhotoFinder.Result findResult = (SimilarPhotoFinder.Result) result;
        FinderListener listener = this.listener;
        if (listener != null) {
            List<PhotoGroup> groups = findResult.groups;
            SimilarPhotoMainPresenter presenter = ((SimilarPhotoMainPresenter.FinderCallback) listener).this$0;
            SimilarPhotoMainView view = (SimilarPhotoMainView) presenter.view;
            if (view != null) {
                // The groups are stored on the presenter only when a view exists.
                presenter.photoGroups = groups;
                view.showScanResult(findResult.totalSize, groups);
            }
        }
    }

    @Override
    public final Object runInBackground(Object[] params) {
        SimilarPhotoFinder finder = this.finder;
        Trace trace = FirebasePerformance.startTrace("FindSimilarPhotos");
        Logger2 log = SimilarPhotoFinder.LOG;
        log.debug("==> findSimilarPhotos");
        AtomicBoolean started = finder.started;
        // A second run on the same finder throws; the trace is stopped first so that it is not
        // left open.
        if (started.get()) {
            IllegalStateException e = new IllegalStateException("One instance of SimilarPhotosFinder can only find once!");
            trace.stop();
            throw e;
        }
        started.set(true);
        long startTime = SystemClock.elapsedRealtime();
        LinkedList photos = new LinkedList<>();
        // The loop body is empty: each loadPhotos call appends to photos and returns the next
        // offset until hasMore is false.
        for (SimilarPhotoFinder.LoadResult loadResult = finder.loadPhotos(0, photos); loadResult.hasMore;
                loadResult = finder.loadPhotos(loadResult.nextOffset, photos)) {
            // 分页加载照片
        }
        // The filter below compares only adjacent items, so it depends on this order.
        Collections.sort(photos);

        // 只保留与相邻照片拍摄时间相差不到 90 秒的照片
        int i = 0;
        // Removing an item makes the next one take index i with the last kept item as its previous
        // one. For example, with times 0, 60, 200, 400 and 430 s, only 200 is dropped, because it
        // is 140 s from 60 and, after 400 moves up, 400 is still within 30 s of 430.
        while (i < photos.size()) {
            PhotoItem photo = (PhotoItem) photos.get(i);
            PhotoItem previous = i > 0 ? (PhotoItem) photos.get(i - 1) : null;
            PhotoItem next = i < photos.size() - 1 ? (PhotoItem) photos.get(i + 1) : null;
            boolean closeToPrevious = previous != null && photo.dateTime - previous.dateTime < 90000L;
            boolean closeToNext = next != null && next.dateTime - photo.dateTime < 90000L;
            if (!closeToPrevious && !closeToNext) {
                photos.remove(i);
            } else {
                i++;
            }
        }

        // 至少耗时 4 秒
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        if (elapsed < 4000L) {
            try {
                // For example, an elapsed time of 1500 ms gives a sleep of 2500 ms; an interrupt
                // is only logged and the scan goes on.
                Thread.sleep(4000L - elapsed);
            } catch (InterruptedException e) {
                log.error(null, e);
            }
        }
        // finder.listener must be a RecycleBinPresenterHolder, or the cast throws; posting to the
        // presenter's handler runs the view call on that handler's thread.
        RecycleBinPresenterHolder callback = (RecycleBinPresenterHolder) finder.listener;
        callback.presenter.handler.post(new FinishRunnable(callback));

        finder.executor = Executors.newFixedThreadPool(5);
        // For example, 8 cores give 12 threads and 4 cores give max(4, 5) = 5. waitForCompletion
        // blocks this thread until the comparison ends.
        int threadCount = Math.max(Runtime.getRuntime().availableProcessors() * 2 - 4, 5);
        new ParallelTaskRunner<>(threadCount, new FinderTask(finder, photos)).waitForCompletion();
        finder.executor.shutdown();
        try {
            // After two minutes the code continues even if executor tasks are still running.
            finder.executor.awaitTermination(2L, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            log.error(null, e);
        }

        // 释放比对时加载的 Bitmap
        for (PhotoItem photo : (ArrayList<PhotoItem>) finder.processedPhotos) {
            Bitmap bitmap = photo.thumbnail;
            if (bitmap != null && !bitmap.isRecycled()) {
                photo.thumbnail.recycle();
            }
        }
        long endTime = SystemClock.elapsedRealtime();
        log.info("Finish find similar photos, size: " + photos.size() + ", usedTime: "
                + (endTime - startTime) / 1000L + "s");
        ArrayList groups = finder.groups;
        long totalSize = finder.totalSize;
        SimilarPhotoFinder.Result result = new SimilarPhotoFinder.Result(0);
        result.groups = groups;
        result.totalSize = totalSize;
        trace.stop();
        // Cleared so that the task does not hold on to the finder after returning.
        this.finder = null;
        return result;
    }

    @Override
    public final void onProgressUpdate(Object[] os) {
        Integer[] values = (Integer[]) os;
        FinderListener listener = this.listener;
        if (listener != null) {
            int finishedCount = values[0];
            int totalCount = values[1];
            SimilarPhotoMainView view = (SimilarPhotoMainView) ((SimilarPhotoMainPresenter.FinderCallback) listener).this$0.view;
            if (view != null) {
                // The stored order is finished then total, while the view takes total first.
                view.onScanProgress(totalCount, finishedCount);
            }
        }
    }

    @Override
    public final void onTaskCancelled() {
        FinderListener listener = this.listener;
        if (listener != null) {
            SimilarPhotoMainView view = (SimilarPhotoMainView) ((SimilarPhotoMainPresenter.FinderCallback) listener).this$0.view;
            if (view != null) {
                view.onScanAborted();
            }
        }
    }

    public interface FinderListener {
    }
}
